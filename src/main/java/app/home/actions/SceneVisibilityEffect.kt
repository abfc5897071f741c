/*
 * Mirrors whether a transform gesture is in progress into isTransforming, and snaps the view back
 * to identity when a gesture ends zoomed out below 1.
 */
package app.home.actions

import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class SceneVisibilityEffect(
    private val actionEnableQuickPanel: Boolean,
    private val transformState: TransformableState,
    private val scale: MutableState<Float>,
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val isTransforming: MutableState<Boolean>
) {
    /**
     * 启用时监听变换手势是否进行中，并同步到相关状态
     */
    suspend fun onUpdate() {
        // When disabled, this returns at once; when enabled, collect suspends until the calling
        // coroutine is cancelled.
        if (actionEnableQuickPanel) {
            snapshotFlow { transformState.isTransformInProgress }
                .distinctUntilChanged()
                .collect { inProgress ->
                    isTransforming.value = inProgress
                    // Example: releasing at scale 0.8 resets scale to 1 and both offsets to 0,
                    // while a scale of 1 or more is kept.
                    if (!inProgress && scale.value < 1f) {
                        scale.value = 1f
                        offsetX.floatValue = 0f
                        offsetY.floatValue = 0f
                    }
                }
        }
    }
}
