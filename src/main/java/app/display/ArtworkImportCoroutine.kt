/*
 * Imports a picked bitmap as artwork, marks the first import done and logs an analytics event, one
 * after another in the caller's coroutine. It then hands off to DelayedRefreshCoroutine to refresh
 * and navigate.
 */
package app.display

import android.graphics.Bitmap
import androidx.navigation.NavHostController
import app.media.AnalyticsLogger
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArtworkImportCoroutine(
    private val artworkViewModel: ArtworkViewModel,
    private val bitmap: Bitmap,
    private val displayViewModel: DisplayViewModel,
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController
) {
    suspend fun run() {
        artworkViewModel.importArtwork(bitmap, null)
        displayViewModel.markFirstImportDone()
        AnalyticsLogger.logEvent("display_first_import_completed", null)
        // The refresh gets its own Main scope, so the delay and navigation run on the main thread
        // while run returns without waiting for them.
        CoroutineScope(Dispatchers.Main).launch {
            DelayedRefreshCoroutine(homeViewModel, navController).run()
        }
    }

}
