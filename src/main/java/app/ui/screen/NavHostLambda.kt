package app.ui.screen

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import app.artwork.RestartableLambda
import app.ui.navigation.NavHostKt
import kotlin.jvm.internal.Lambda

/**
 * Builds the navigation graph (case 0) or tests whether a destination has no saved back stack (other cases).
 */
class NavHostLambda(val navController: NavController, val caseIndex: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(graphBuilder: Any?): Any {
        when (caseIndex) {
            0 -> {
                val composable = graphBuilder as NavGraphBuilder
                // Registers "home" and "home_screen". Both render through NavComposableLambda,
                // with case 0 for DisplayScreen and case 1 for HomeScreen.
                NavHostKt.composable(
                    composable,
                    "home",
                    RestartableLambda(NavComposableLambda(navController, 0), true, -1364755263),
                    126
                )
                NavHostKt.composable(
                    composable,
                    "home_screen",
                    RestartableLambda(NavComposableLambda(navController, 1), true, 1923459768),
                    6
                )
                return Unit
            }
            1 -> {
                // True when the destination's key is absent from navController.m. Case 1 and all
                // other cases give the same result.
                return !navController.m.containsKey((graphBuilder as NavDestination).s)
            }
            else -> {
                return !navController.m.containsKey((graphBuilder as NavDestination).s)
            }
        }
    }
}
