/*
 * Same 150 ms pause and refreshShadow as DelayedRefreshCoroutine, then passes the controller to
 * x1.v_2.j instead of navigating by route.
 */
package app.display

import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.delay

class DelayedRefreshCoroutine2(private val homeViewModel: HomeViewModel, private val navController: x1.v_2) {
    suspend fun run() {
        delay(150)
        homeViewModel.refreshShadow()
        x1.v_2.j(navController)
    }

}
