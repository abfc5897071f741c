package app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.ui.screen.NavHostLambda

/**
 * The app's navigation host (missing in the first commit; its restart lambda is
 * app/ui/screen/KeyboardCallbackLambda): "home" (DisplayScreen) is the start destination,
 * "home_screen" the editor; NavHostLambda case 0 builds the graph.
 */
@Composable
fun AppNavHost() {
    val navController = rememberNavController()
    @Suppress("UNCHECKED_CAST")
    NavHost(
        navController = navController,
        startDestination = "home",
        builder = NavHostLambda(navController, 0) as NavGraphBuilder.() -> Unit
    )
}
