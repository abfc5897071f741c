/*
 * Renders the artwork off screen into a new ARGB_8888 bitmap of the requested pixel size. render
 * finds the hosting Activity and builds an invisible FrameLayout holding a ComposeView whose
 * content is ScaledArtworkContent. It attaches the frame to the window's root view, forces an
 * exact measure and layout, waits briefly for composition, then draws the frame into a canvas. The
 * frame is detached afterwards in every outcome, which disposes the composition, and a missing
 * Activity or any non-cancellation exception yields null.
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Shared logic for rendering FXArtworkView to a Bitmap.
 */
class ArtworkRenderer(
    private val context: Context,
    private val widthPx: Float,
    private val density: Float,
    private val heightPx: Float,
    private val scale: Float,
    private val bitmap: Bitmap,
    private val style: ZenmeNia,
    private val color: Offset,
    private val shadow: ShadowFactor,
) {
    suspend fun render(): Bitmap? {
        // Walks the baseContext chain until it reaches an Activity or a context that is not a
        // wrapper, since a themed or otherwise wrapped context may sit in front of the Activity.
        val activity =
            (context as? Activity) ?: (context as? ContextWrapper)?.let { wrapper ->
                var base: Context? = wrapper.baseContext
                while (base is ContextWrapper) { if (base is Activity) break; base = base.baseContext }
                base as? Activity
            }

        if (activity == null) {
            Log.e("ExportManager", "Context is not an Activity, cannot render ComposeView")
            return null
        }

        // Fractional sizes truncate toward zero, so 1080.9 becomes 1080, and this integer size is
        // used alike for the layout params, the measure specs, the layout bounds and the output
        // bitmap.
        val widthInt = widthPx.toInt()
        val heightInt = heightPx.toInt()

        try {
            // We use a FrameLayout to wrap the ComposeView to ensure it is attached to the visual hierarchy
            // and can perform measure/layout/draw passes correctly.
            val frameLayout = FrameLayout(activity)
            frameLayout.layoutParams = ViewGroup.LayoutParams(widthInt, heightInt)
            // Hide it completely but keep it in window/hierarchy
            frameLayout.visibility = View.INVISIBLE
            frameLayout.alpha = 0f
            // Prevent clipping of children to ensure shadows/bounds respect full content
            frameLayout.clipChildren = false
            frameLayout.clipToPadding = false

            val composeView = ComposeView(activity)
            // Match parent of the FrameLayout
            composeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            composeView.clipChildren = false

            // ComposeView looks up these owners from the view tree when attached, and setting them
            // from the Activity lets the composition find a lifecycle, view model store and saved
            // state registry directly on the view.
            if (activity is LifecycleOwner) composeView.setViewTreeLifecycleOwner(activity)
            if (activity is ViewModelStoreOwner) composeView.setViewTreeViewModelStoreOwner(activity)
            if (activity is SavedStateRegistryOwner) composeView.setViewTreeSavedStateRegistryOwner(activity)

            // With this strategy, removing the frame in the finally block disposes the
            // composition, so each render leaves no live composition behind.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

            composeView.setContent {
                ScaledArtworkContent(
                    activity = activity,
                    width = widthInt,
                    bitmap = bitmap,
                    style = style,
                    size = density,
                    color = color,
                    shadow = shadow
                ).invoke()
            }

            frameLayout.addView(composeView)

            // Attach to visible window to ensure proper measure/draw passes.
            val container = activity.window.decorView.rootView as? ViewGroup
            // If the decor root is not a ViewGroup, the frame is never attached but is still
            // measured, laid out and drawn below.
            container?.addView(frameLayout)
            try {
                // Trigger measure and layout explicitly to be safe
                val widthSpec = View.MeasureSpec.makeMeasureSpec(widthInt, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(heightInt, View.MeasureSpec.EXACTLY)
                frameLayout.measure(widthSpec, heightSpec)
                frameLayout.layout(0, 0, widthInt, heightInt)

                // Delay to let Compose settle before drawing.
                delay(200L)

                val bitmap = Bitmap.createBitmap(widthInt, heightInt, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // Draw the ViewGroup (which draws its children)
                frameLayout.draw(canvas)

                return bitmap
            } finally {
                container?.removeView(frameLayout)
            }
        } catch (e: CancellationException) {
            // Cancellation of the suspending delay is rethrown so the caller's coroutine stops,
            // instead of being logged and turned into null by the generic catch below.
            throw e
        } catch (e: Exception) {
            Log.e("ExportManager", "Failed to render FXArtworkView", e)
            return null
        }
    }

}
