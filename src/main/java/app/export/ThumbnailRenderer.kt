/*
 * Renders the source bitmap as a 280-pixel-wide preview whose height follows the aspect ratio
 * ArtworkLayout gives for the style. render resolves the hosting activity and derives the pixel
 * size. It then attaches an invisible FrameLayout with a ComposeView to the decor view, measures
 * and lays it out exactly, waits 200 ms, draws into a new bitmap and detaches. A missing activity,
 * a zero size or any exception other than cancellation gives null.
 */
package app.export

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.artwork.ArtworkLayout
import app.size.SizeFactory
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Renders a 280px-wide thumbnail for the artwork
 */
internal class ThumbnailRenderer(
    private val context: Context,
    private val source: Bitmap,
    private val style: ZenmeNia,
    private val backgroundColor: Offset,
    private val shadow: ShadowFactor
) {

    suspend fun render(): Bitmap? {
        // An Activity is needed for the window and view-tree owners; a wrapper chain is walked to
        // its first Activity, otherwise the result is null.
        val activity: Activity? = if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            // Walk the wrapper chain looking for the hosting activity
            var baseContext = context.baseContext
            var found: Activity? = null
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
            Log.e("ExportManager", "Context is not an Activity, cannot render thumbnail")
            return null
        }

        return try {
            val imageSize = SizeFactory.pack(source.width, source.height)
            // The layout combines the source's pixel size with the style, and only its aspect
            // ratio is used below.
            val previewSize = ArtworkLayout(
                artworkSize = imageSize,
                zenmeNia = style
            )

            val targetWidth = 280f
            val aspect = previewSize.aspectRatio()
            // The ratio is treated as width over height: an aspect of 1.4 gives 280 / 1.4 = 200
            // pixels tall, and 0.5 gives 560.
            val targetHeight = targetWidth / aspect

            val w = targetWidth.toInt()
            val h = targetHeight.toInt()
            // Truncation can give zero, for example when an aspect above 280 makes the height less
            // than one pixel; such a size returns before any view is attached.
            if (w <= 0 || h <= 0) return null

            val parent = FrameLayout(activity).apply {
                layoutParams = ViewGroup.LayoutParams(w, h)
                // Hidden and fully transparent so the attached view never shows on screen.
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

                (activity as? LifecycleOwner)?.let {
                    // Each owner is set only when the activity implements that interface, so that
                    // Compose can find it on the view tree.
                    setViewTreeLifecycleOwner(it)
                }
                (activity as? ViewModelStoreOwner)?.let {
                    setViewTreeViewModelStoreOwner(it)
                }
                (activity as? SavedStateRegistryOwner)?.let {
                    setViewTreeSavedStateRegistryOwner(it)
                }


                // The composition is disposed when the finally block detaches the parent.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

                setContent {
                    // The source bitmap is the image shown; the style goes in as payload, and the
                    // background colour and shadow come from the constructor.
                    ScaledArtworkPreviewContent(
                        mode = 1,
                        activity = activity,
                        width = w,
                        bitmap = source,
                        color = backgroundColor,
                        shadow = shadow,
                        payload = style
                    ).invoke()
                }
            }

            parent.addView(composeView)

                // Attach to window
                val rootView = activity.window.decorView.rootView
                val windowRoot = rootView as? ViewGroup
                // Attaching gives the ComposeView a window to compose in; with a non-ViewGroup
                // root, nothing is attached, but drawing still proceeds.
                windowRoot?.addView(parent)
                
                try {
                    // Measure & layout
                    parent.measure(
                        View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
                    )
                    // EXACTLY specs pin the view to w by h, and layout places it at the origin.
                    parent.layout(0, 0, w, h)
                    
                    // Wait for composition
                    delay(200)
                    
                    // Draw
                    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    // Drawing runs only after the fixed wait, so content composed later is missing
                    // from the thumbnail.
                    parent.draw(Canvas(bitmap))

                    bitmap
                } finally {
                    // Runs on success, on exception and on cancellation, so the parent never stays
                    // in the window.
                    windowRoot?.removeView(parent)
                }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates instead of being caught by the general
            // handler below.
            throw e
        } catch (e: Exception) {
            // Other failures are logged and reported as null.
            Log.e("ExportManager", "Failed to render thumbnail", e)
            null
        }
    }
}
