/*
 * After a short pause, refreshes the home view model's shadow and navigates to the route
 * "home_screen". ArtworkImportCoroutine launches it on Dispatchers.Main.
 */
package app.display

import androidx.navigation.NavHostController
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.delay

class DelayedRefreshCoroutine(private val homeViewModel: HomeViewModel, private val navController: NavHostController) {
    suspend fun run() {
        // Waits 150 ms before refreshShadow and opening the editor.
        delay(150)
        homeViewModel.refreshShadow()
        navController.navigate("home_screen")
    }

}
