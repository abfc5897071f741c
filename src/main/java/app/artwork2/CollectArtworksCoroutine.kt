package app.artwork2

import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

/** Keeps the view model's artwork list in step with the artworks table. */
class CollectArtworksCoroutine(private val viewModel: ArtworkViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.artworkDao.getAllArtworks().collect(ArtworkListCollector(viewModel, 0))
    }
}
