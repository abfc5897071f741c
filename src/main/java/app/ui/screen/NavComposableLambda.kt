package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.display.DisplayScreenKt
import app.frame.ui.ComposeSupport
import kotlin.jvm.internal.Lambda

/**
 * Content of the "home" and "home_screen" navigation destinations.
 */
class NavComposableLambda(
    val navController: NavController,
    val caseIndex: Int
) : Lambda<Unit>(4), Function4<Any?, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Case 0 renders DisplayScreen; any other case renders HomeScreen.
     */
    override fun invoke(scope: Any?, accessibilityState: NavBackStackEntry, composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                DisplayScreenKt.DisplayScreen(navController, accessibilityState, composer, 520)
            }
            else -> {
                var entry: NavBackStackEntry? = accessibilityState
                // If navController.d() throws, the entry passed by the navigation host is used
                // instead.
                try {
                    entry = navController.d()
                } catch (e: Exception) {
                    // Fall back to the entry passed in.
                }
                ComposeSupport.HomeScreen(navController, entry, composer, 805306888)
            }
        }
    }
}
