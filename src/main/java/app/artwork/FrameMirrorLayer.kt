/*
 * Sets the frame image's layer scale to -1 on each axis whose flag is true, then shifts that axis
 * by the negated, scaled difference of its opposite insets; an axis whose flag is false keeps
 * scale 1 and no shift.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.syvefen.android.data.FrameInsets

/** The frame image's mirror layer (kind 0 of FrameEffectAction, moved here). */
class FrameMirrorLayer(
    val state: Any?,
    val scale: Float,
    val target: Any?,
    val callback: Any?,
) : (GraphicsLayerScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: GraphicsLayerScope) {
        val scope = arg as GraphicsLayerScope
        val mirrorX = target as MutableState<Boolean>
        val mirrorY = callback as MutableState<Boolean>
        scope.scaleX = if (mirrorX.value) -1f else 1f
        scope.scaleY = if (mirrorY.value) -1f else 1f
        val insets = state as FrameInsets
        // With left 10, right 30 and scale 2, a horizontal flip gives translationX -(30 - 10) * 2
        // = -40.
        scope.translationX = if (mirrorX.value) -(insets.right - insets.left) * scale else 0f
        scope.translationY = if (mirrorY.value) -(insets.bottom - insets.top) * scale else 0f
    }
}
