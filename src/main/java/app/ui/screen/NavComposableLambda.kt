package app.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.display.DisplayScreen
import app.display.HomeScreen

/**
 * Content of the "home" and "home_screen" navigation destinations.
 */
class NavComposableLambda(
    val navController: NavHostController,
    val caseIndex: Int
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * Case 0 renders DisplayScreen; any other case renders HomeScreen.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, accessibilityState: NavBackStackEntry) {
        when (caseIndex) {
            0 -> {
                DisplayScreen(navController, accessibilityState)
            }
            else -> {
                var entry: NavBackStackEntry? = accessibilityState
                // If reading the current back-stack entry throws, the entry passed by the navigation host is used
                // instead.
                try {
                    entry = navController.currentBackStackEntry
                } catch (e: Exception) {
                    // Fall back to the entry passed in.
                }
                HomeScreen(navController, entry)
            }
        }
    }
}
