package app.home.actions

import android.graphics.Bitmap
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

/** BitmapResultHandler's other kind (the camera's picture): saved as a new artwork, which becomes the current one. */
suspend fun ArtworkSaveCoroutine(artworkViewModel: ArtworkViewModel, bitmap: Bitmap) {
    artworkViewModel.importArtwork(bitmap, null)
}
