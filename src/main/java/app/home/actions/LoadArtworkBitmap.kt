/*
 * Fills a Compose bitmap state from a coroutine. A null entity clears the state at once; otherwise
 * the view model's loadBitmap runs on the IO dispatcher and its result is stored once the call
 * returns.
 */
package app.home.actions

import android.graphics.Bitmap
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadArtworkBitmap(val entity: ArtworkEntity?, val artworkViewModel: ArtworkViewModel, val bitmapState: MutableState<Bitmap?>) {

    suspend fun run() {
        if (entity == null)
        {
            bitmapState.value = null
        }
        else
        {
            val loadedBitmap = withContext(Dispatchers.IO) {
                artworkViewModel.loadBitmap(entity)
            }
            bitmapState.value = loadedBitmap
        }
    }
}
