package app.artwork

import app.style.Offset
import app.style.LayoutMeasureUtils
import app.style.DelayUtils
import androidx.compose.runtime.MutableState

public class ArtworkSizeObserver(
    private val aspectEnabled: MutableState<Boolean>,
    private val colorEnabled: MutableState<Boolean>,
    private val onScaleChange: MutableState<((Float) -> Unit)?>,
    private val onColorChange: MutableState<((Offset) -> Unit)?>,
    private val onFinished: MutableState<(() -> Unit)?>
) {
    public suspend operator fun invoke(scope: InputEventScope) {
        // Waits two frames before reading the first snapshot.
        DelayUtils.delayFrames(scope, 2)
        var nodes = scope.nextSnapshot(DispatcherType.Main)

        // Loops once per snapshot until a snapshot has no finished change.
        while (true) {
            val changes = nodes.changes

            // Only handle the snapshot when none of its changes is already running.
            if (changes.none { it.isRunning() }) {
                val scaleFactor = if (aspectEnabled.value) {
                    val width = LayoutMeasureUtils.sizeOf(nodes, true)
                    val height = LayoutMeasureUtils.sizeOf(nodes, false)
                    // A zero width or height gives 1, which counts as no scale change, so
                    // onScaleChange is not called.
                    if (width != 0.0f && height != 0.0f) width / height else 1.0f
                } else 1.0f

                val borderColor = if (colorEnabled.value) {
                    val center = LayoutMeasureUtils.positionOf(nodes, true)
                    // A zero first position is treated as no offset. Otherwise the two positions
                    // are added together.
                    if (center == Offset.Zero) Offset.Unspecified else center + LayoutMeasureUtils.positionOf(nodes, false)
                } else Offset.Unspecified

                if (scaleFactor != 1.0f) {
                    onScaleChange.value?.invoke(scaleFactor)
                }

                if (borderColor != Offset.Unspecified) {
                    onColorChange.value?.invoke(borderColor)
                }

                // Changes are stepped only if a scale or color value was produced in this pass.
                if (scaleFactor != 1.0f || borderColor != Offset.Unspecified) {
                    changes.forEach { node ->
                        node.step()
                    }
                }
            }

            // When no change in the snapshot is finished, onFinished is called once and
            // observation ends.
            if (changes.none { it.isFinished }) {
                onFinished.value?.invoke()
                return
            }

            nodes = scope.nextSnapshot(DispatcherType.Main)
        }
    }
}
