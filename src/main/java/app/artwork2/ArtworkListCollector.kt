package app.artwork2

import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

/**
 * Mode 0 replaces the artwork list and keeps the selection. Any other mode updates only
 * favoriteArtworks.
 */
class ArtworkListCollector(
    val viewModel: ArtworkViewModel,
    val mode: Int,
) : f5.g<Any?> {

    override suspend fun a(value: Any?) {
        val list = value as List<ArtworkEntity>
        val state = viewModel.state.value
        when (mode) {
            0 -> {
                ArtworkViewModel.seedMutex
                viewModel.updateState(
                    state.copy(
                        artworks = list,
                        currentArtwork = if (state.currentArtwork == null && list.isNotEmpty()) {
                            G4.l_2.Q0(list) as ArtworkEntity
                        } else {
                            state.currentArtwork?.let { selected ->
                                list.find { it.id == selected.id } ?: selected
                            }
                        },
                    ),
                )
            }

            else -> {
                ArtworkViewModel.seedMutex
                viewModel.updateState(
                    state.copy(favoriteArtworks = list),
                )
            }
        }
    }
}
