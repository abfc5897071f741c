package app.artwork

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.runtime.State

public class ArtworkSizeObserver(
    private val aspectEnabled: State<Boolean>,
    private val colorEnabled: State<Boolean>,
    private val onScaleChange: State<((Float) -> Unit)?>,
    private val onColorChange: State<((Offset) -> Unit)?>,
    private val onFinished: State<(() -> Unit)?>
) {
    public suspend fun AwaitPointerEventScope.observe() {
        // Waits for the first finger, consumed or not, before reading the first event.
        awaitFirstDown(requireUnconsumed = false)
        var nodes = awaitPointerEvent(PointerEventPass.Main)

        // Loops once per snapshot until a snapshot has no finished change.
        while (true) {
            val changes = nodes.changes

            // Only handle the snapshot when none of its changes is already consumed.
            if (changes.none { it.isConsumed }) {
                val scaleFactor = if (aspectEnabled.value) {
                    val width = nodes.calculateCentroidSize(true)
                    val height = nodes.calculateCentroidSize(false)
                    // A zero width or height gives 1, which counts as no scale change, so
                    // onScaleChange is not called.
                    if (width != 0.0f && height != 0.0f) width / height else 1.0f
                } else 1.0f

                val borderColor = if (colorEnabled.value) {
                    val center = nodes.calculateCentroid(true)
                    // A zero first position is treated as no offset. Otherwise the pan is the
                    // current position minus the previous one.
                    if (center == Offset.Zero) Offset.Unspecified else center - nodes.calculateCentroid(false)
                } else Offset.Unspecified

                if (scaleFactor != 1.0f) {
                    onScaleChange.value?.invoke(scaleFactor)
                }

                if (borderColor != Offset.Unspecified) {
                    onColorChange.value?.invoke(borderColor)
                }

                // Changes are consumed only if a scale or color value was produced in this pass.
                if (scaleFactor != 1.0f || borderColor != Offset.Unspecified) {
                    changes.forEach { node ->
                        node.consume()
                    }
                }
            }

            // When no pointer in the snapshot is still down, onFinished is called once and
            // observation ends.
            if (changes.none { it.pressed }) {
                onFinished.value?.invoke()
                return
            }

            nodes = awaitPointerEvent(PointerEventPass.Main)
        }
    }
}
