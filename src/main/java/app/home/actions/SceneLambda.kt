/*
 * Wraps a no-argument callback as a tap handler, ignoring position.
 */
package app.home.actions

import androidx.compose.ui.geometry.Offset

// 点击回调：忽略点击位置，直接调用 onTap
class SceneLambda(private val onTap: () -> Unit) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        onTap()
    }
}
