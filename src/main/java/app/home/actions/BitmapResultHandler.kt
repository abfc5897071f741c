/*
 * Handles a delivered bitmap by launching its work in a new coroutine scope on the IO dispatcher,
 * so invoke returns at once.
 */
package app.home.actions

import android.graphics.Bitmap
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BitmapResultHandler(
    private val kind: Int,
    private val artworkViewModel: ArtworkViewModel
) : (Bitmap) -> Unit {
    override operator fun invoke(bitmap: Bitmap) {
        // kind 0 imports the bitmap as artwork; any other value passes it to ArtworkSaveCoroutine.
        when (kind) {
            0 -> CoroutineScope(Dispatchers.IO).launch { ArtworkBitmapLoader(artworkViewModel, bitmap) }
            else -> CoroutineScope(Dispatchers.IO).launch { ArtworkSaveCoroutine(artworkViewModel, bitmap) }
        }
    }
}
