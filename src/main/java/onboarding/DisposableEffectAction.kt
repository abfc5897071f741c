/*
 * Holds two small function objects: one switches a ShadowController on or off for an onboarding
 * page inside a DisposableEffect, and the other inserts a collection into a list at a given
 * position.
 */
package onboarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.support.ShadowController

class DisposableEffectAction(
    private val pageIndex: Int,
    private val controller: ShadowController
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Only pages 0 and 1 enable the controller; any other index, including a negative one,
        // disables it.
        if (pageIndex != 0 && pageIndex != 1) {
            controller.disable()
        } else {
            controller.enable()
        }
        // Disposal always disables the controller, so it is never left enabled once the effect
        // leaves.
        return scope.onDispose { controller.disable() }
    }
}

class AddAllAtAction(
    private val index: Int,
    private val elements: Collection<Any?>
) : (MutableList<Any?>) -> Boolean {

    override fun invoke(list: MutableList<Any?>): Boolean = list.addAll(index, elements)
}
