package app.ui.screen

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import kotlin.jvm.internal.Lambda

private typealias EnterSpec = AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?
private typealias ExitSpec = AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?

/**
 * Builds the navigation graph (case 0) or tests whether a destination has no saved back stack (other cases).
 */
class NavHostLambda(val navController: NavHostController, val caseIndex: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(graphBuilder: Any?): Any {
        when (caseIndex) {
            0 -> {
                val composable = graphBuilder as NavGraphBuilder
                // Registers "home" and "home_screen". Both render through NavComposableLambda,
                // with case 0 for DisplayScreen and case 1 for HomeScreen.
                composable.composable(
                    "home",
                    content = { NavComposableLambda(navController, 0).invoke(this, it) }
                )
                // The editor slides in from the right and out to the right on back, 300 ms with a fade
                // (TransitionSpecLambda cases 1, 3, 5, 7).
                composable.composable(
                    "home_screen",
                    enterTransition = TransitionSpecLambda.slideInFromEnd as EnterSpec,
                    exitTransition = TransitionSpecLambda.fadeInSpec as ExitSpec,
                    popEnterTransition = TransitionSpecLambda.fadeOutSpec as EnterSpec,
                    popExitTransition = TransitionSpecLambda.slideInFromTop as ExitSpec,
                    content = { NavComposableLambda(navController, 1).invoke(this, it) }
                )
                return Unit
            }
            else -> {
                // Cases 1 and else (a navigation-runtime lambda) moved to NavHostLibraryArms.kt.
                return Unit
            }
        }
    }
}
