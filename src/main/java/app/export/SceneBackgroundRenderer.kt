/*
 * Produces a bitmap of the current artwork's framed preview by building an offscreen Compose view
 * inside the hosting activity's window. render finds the activity, decodes the artwork file and
 * reads the shadow values from the home view model. It then attaches an invisible FrameLayout
 * holding a ComposeView to the decor view, lays it out at the given width and height, waits, draws
 * it onto a new bitmap and detaches it. A missing activity or artwork, or any exception other than
 * cancellation, gives null.
 */
package app.export

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.size.SizeFactory
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Renders the framed SceneBackgroundView to a bitmap.
 */
internal class SceneBackgroundRenderer(
    private val context: Context,
    private val artworkViewModel: ArtworkViewModel,
    private val homeViewModel: HomeViewModel,
    private val width: Float,
    private val height: Float
) {
    /**
     * Renders the background view to a bitmap using ComposeView
     */
    suspend fun render(): RenderedScene? {
        // The ComposeView needs an Activity for its window and view-tree owners. An Activity
        // context is used directly, a wrapper is unwrapped, and any other context gives null.
        val activity: Activity? = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            // Walk the wrapper chain looking for the hosting activity
            var baseContext = context.baseContext
            var found: Activity? = null
            // The walk stops at the first base context that is not a wrapper, leaving found null
            // if no Activity was met on the way.
            while (baseContext is ContextWrapper) {
                if (baseContext is Activity) {
                    found = baseContext
                    break
                }
                baseContext = baseContext.baseContext
            }
            found
        } else {
            null
        }
        if (activity == null) {
            Log.e("ExportManager", "Context is not an Activity, cannot render ComposeView")
            return null
        }

        return try {
            val currentArtwork = artworkViewModel.uiState.value.currentArtwork
            // decodeFile gives null for a missing or unreadable file; that case and a null artwork
            // both return before any view exists, so nothing needs detaching.
            val bitmap = currentArtwork?.let { 
                BitmapFactory.decodeFile(it.originalPath) 
            } ?: return null.also {
                Log.e("ExportManager", "Artwork image is null")
            }
            
            // Read once as snapshots, so later changes to these flows do not reach this render.
            val shadowOffset = homeViewModel.shadowOffsetFlow.value
            val shadowFactor = homeViewModel.shadowFactorFlow.value

            // Create ComposeView
            val parent = FrameLayout(activity).apply {
                // Sizes are truncated to Int, so 1080.7 by 1920.2 becomes 1080 by 1920. INVISIBLE
                // and zero alpha keep the parent off screen while it is attached.
                layoutParams = ViewGroup.LayoutParams(this@SceneBackgroundRenderer.width.toInt(), this@SceneBackgroundRenderer.height.toInt())
                visibility = View.INVISIBLE
                alpha = 0f
                clipChildren = false
                clipToPadding = false
            }

            val composeView = ComposeView(activity).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                clipChildren = false

                // AndroidX lifecycle bindings
                (activity as? LifecycleOwner)?.let {
                    // Each owner is set only when the activity implements that interface; Compose
                    // content looks these owners up on the view tree.
                    setViewTreeLifecycleOwner(it)
                }
                (activity as? ViewModelStoreOwner)?.let {
                    setViewTreeViewModelStoreOwner(it)
                }
                (activity as? SavedStateRegistryOwner)?.let {
                    setViewTreeSavedStateRegistryOwner(it)
                }

                // The composition is released when the parent is removed from the window in the
                // finally block below.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)


                setContent {
                    // The decoded file bitmap is the image shown, and the home view model goes in
                    // as payload.
                    ScaledArtworkPreviewContent(
                        mode = 0,
                        activity = activity,
                        width = this@SceneBackgroundRenderer.width.toInt(),
                        bitmap = bitmap,
                        color = shadowOffset,
                        shadow = shadowFactor,
                        payload = homeViewModel,
                    ).invoke()
                }
            }

            // Attaching to the decor view gives the ComposeView a window to compose in. If the
            // root is not a ViewGroup, nothing is attached, but layout and drawing still run on
            // the detached parent.
            parent.addView(composeView)
                
                // Attach to window
                val rootView = activity.window.decorView.rootView
                val windowRoot = rootView as? ViewGroup
                windowRoot?.addView(parent)
                
                // EXACTLY specs force the parent to the requested size whatever the window size
                // is, and layout then places it at the origin.
                try {
                    // Measure & layout
                    parent.measure(
                        View.MeasureSpec.makeMeasureSpec(width.toInt(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.EXACTLY)
                    )
                    parent.layout(0, 0, width.toInt(), height.toInt())
                    
                    // Wait for composition to complete
                    delay(200)
                    
                    // Draw to bitmap
                    val renderedBitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
                    // Drawing runs only after the fixed 200 ms wait, so anything not composed by
                    // then is missing from the bitmap.
                    val canvas = Canvas(renderedBitmap)
                    parent.draw(canvas)
                    
                    // The size packed here is the decoded artwork's own pixel size, not the render
                    // size.
                    RenderedScene(
                        bitmap = renderedBitmap,
                        artworkImageSize = SizeFactory.pack(
                            bitmap.width,
                            bitmap.height
                        )
                    )
                } finally {
                    // Clean up - ensure removal even if error occurs
                    windowRoot?.removeView(parent)
                }
        } catch (e: CancellationException) {
            // Rethrown so that a coroutine cancelled during the wait stays cancelled instead of
            // being logged and turned into null; the finally block has already detached the view.
            throw e
        } catch (e: Exception) {
            // Any other failure in reading state, composing or drawing is logged and reported as
            // null.
            Log.e("ExportManager", "Failed to render SceneBackgroundView", e)
            null
        }
    }
}
