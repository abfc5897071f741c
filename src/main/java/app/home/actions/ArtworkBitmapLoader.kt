/*
 * Imports a bitmap through the artwork view model, passing null as the second argument.
 */
package app.home.actions

import android.graphics.Bitmap
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

suspend fun ArtworkBitmapLoader(
    artworkViewModel: ArtworkViewModel,
    bitmap: Bitmap
) {
    artworkViewModel.importArtwork(bitmap, null)
}
