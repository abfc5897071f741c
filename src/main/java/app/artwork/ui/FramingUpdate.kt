package app.artwork.ui

import app.home.actions.HomeUiState
import com.syvefen.android.data.ZenmeNia

/**
 * A state update posted to a view model, chosen by kind: 18 puts [value] in as the editor's framing
 * styles (HomeCallback's artwork scaling). The other kinds are the scene and category lists' updates
 * (SceneListCollector kind 8, CategoryRowContent kind 7), which their areas build.
 */
class FramingUpdate(private val kind: Int, private val value: Any?) : (HomeUiState) -> HomeUiState {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: HomeUiState): HomeUiState = when (kind) {
        18 -> state.copy(framingStyles = value as List<ZenmeNia>)
        else -> throw IllegalArgumentException("FramingUpdate kind $kind")
    }
}
