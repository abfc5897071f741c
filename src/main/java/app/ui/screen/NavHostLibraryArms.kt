package app.ui.screen

import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Cases 1 and else of [NavHostLambda], moved out of it as they are: a copy of navigation-runtime's
 * NavController lambda { destination -> !backStackMap.containsKey(destination.id) } (private members).
 * The build uses the library; this file is not built.
 */
class NavHostLibraryArms(val navController: NavController, val caseIndex: Int) {
    fun invoke(graphBuilder: Any?): Any {
        when (caseIndex) {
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
