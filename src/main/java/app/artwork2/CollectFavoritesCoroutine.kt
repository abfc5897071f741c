package app.artwork2

import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

/** Keeps the view model's favourite artworks in step with the artworks table. */
class CollectFavoritesCoroutine(private val viewModel: ArtworkViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.artworkDao.getFavoriteArtworks().collect(ArtworkListCollector(viewModel, 1))
    }
}
