/*
 * Casts the first argument to a Composer and re-runs NavHostKt.AppNavHost with it. The second
 * argument must be a Number, but its value is never used.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.navigation.NavHostKt
import kotlin.jvm.internal.Lambda

/**
 * Recompose callback that calls the navigation host again with the given composer.
 */
class KeyboardCallbackLambda(arity: Int, val caseIndex: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(controller: Any?, keyCode: Any?) {
        val composer = controller as Composer
        (keyCode as Number).toInt()
        // Both branches make the same call, so caseIndex does not change what happens.
        when (caseIndex) {
            0 -> {
                NavHostKt.AppNavHost(updateChangedFlags(1), composer)
            }
            else -> {
                NavHostKt.AppNavHost(updateChangedFlags(1), composer)
            }
        }
    }
}
