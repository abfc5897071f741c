/*
 * Listens for taps within a pointer input scope and calls onTap for each one through SceneLambda.
 */
package app.home.actions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class SceneFlowCollector(private val onTap: () -> Unit) {
    // 监听点击手势，点击时调用 onTap
    suspend fun scene(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = SceneLambda(onTap))
    }
}
