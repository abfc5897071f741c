/*
 * Copies each emitted artwork list into the view model's state. Mode 0 replaces artworks and picks
 * a new currentArtwork; any other mode replaces only favoriteArtworks. All other fields keep the
 * values read from viewModel.state at emit time.
 */
package app.artwork2

import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import kotlinx.coroutines.flow.FlowCollector

class ArtworkListCollector(
    val viewModel: ArtworkViewModel,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val list = value as List<ArtworkEntity>
        val state = viewModel.state.value
        when (mode) {
            0 -> {
                ArtworkViewModel.seedMutex
                viewModel.updateState(
                    state.copy(
                        artworks = list,
                        currentArtwork = if (state.currentArtwork == null && list.isNotEmpty()) {
                            list.first()
                        } else {
                            state.currentArtwork?.let { selected ->
                                list.find { it.id == selected.id } ?: list.firstOrNull()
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
