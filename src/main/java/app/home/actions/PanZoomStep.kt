/*
 * Applies one transformable gesture step to shared zoom and pan state, and does nothing while
 * isEnabled is false. The zoom multiplies the current scale, clamped to 1..4. The old offset is
 * rescaled by the same ratio and the pan is added, then the result is clamped to half the scaled
 * overhang.
 */
package app.home.actions

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlin.math.max

internal class PanZoomStep(
    private val isEnabled: State<Boolean>,
    private val scaleState: MutableFloatState,
    private val scaleAppliedFlag: MutableState<Boolean>,
    private val scaleSetter: MutableFloatState,
    private val onScaleChanged: State<(() -> Unit)?>,
    private val offsetState: MutableState<Offset>,
    private val horizontalScale: State<Float>,
    private val horizontalInset: State<Float>,
    private val verticalScale: State<Float>,
    private val verticalInset: State<Float>
) : (Float, Offset, Float) -> Unit {
    override fun invoke(zoom: Float, pan: Offset, rotation: Float) {
        if (!isEnabled.value) return
        val scaledZoom = scaleState.floatValue * zoom
        val newScale = scaledZoom.coerceIn(1f, 4f)
        // On the first real zoom, stores the pre-zoom scale in scaleSetter and fires the callback.
        // This happens once, until scaleAppliedFlag is cleared.
        if (abs(zoom - 1f) > 0.001f && !scaleAppliedFlag.value) {
            scaleSetter.floatValue = scaleState.floatValue
            scaleAppliedFlag.value = true
            onScaleChanged.value?.invoke()
        }
        // Example: going from scale 2 to 3 turns an offset of 100 into 150 before the pan is
        // added.
        val ratio = if (scaleState.floatValue > 0f) newScale / scaleState.floatValue else 1f
        scaleState.floatValue = newScale
        val adjusted = pan + (offsetState.value * ratio)
        // The offset may only move the scaled content as far as it overhangs the container
        val horizontalLimit = max(0f, (horizontalScale.value * newScale - horizontalInset.value) / 2f)
        val verticalLimit = max(0f, (verticalScale.value * newScale - verticalInset.value) / 2f)
        val clampedOffset = Offset(
            x = adjusted.x.coerceIn(-horizontalLimit, horizontalLimit),
            y = adjusted.y.coerceIn(-verticalLimit, verticalLimit)
        )
        offsetState.value = clampedOffset
    }
}
