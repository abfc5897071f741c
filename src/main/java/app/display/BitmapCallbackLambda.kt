package app.display

import android.graphics.Bitmap
import androidx.navigation.NavHostController
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BitmapCallbackLambda(
    private val artworkViewModel: ArtworkViewModel,
    private val displayViewModel: DisplayViewModel,
    private val homeViewModel: HomeViewModel,
    private val navController: NavHostController,
    private val actionId: Int
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        when (actionId) {
            // Each call launches in a fresh IO scope, so the import is not cancelled with any
            // screen. Both ids import the same way.
            0 -> CoroutineScope(Dispatchers.IO).launch { ArtworkImportCoroutine(artworkViewModel, bitmap, displayViewModel, homeViewModel, navController).run() }
            else -> CoroutineScope(Dispatchers.IO).launch { ArtworkImportCoroutine(artworkViewModel, bitmap, displayViewModel, homeViewModel, navController).run() }
        }
    }
}
