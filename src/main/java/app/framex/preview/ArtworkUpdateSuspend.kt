/*
 * A suspend block that takes one captured artwork and toggles its favorite state through the view
 * model; it ignores the coroutine scope argument.
 */
package app.framex.preview

import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import kotlinx.coroutines.CoroutineScope

internal class ArtworkUpdateSuspend(private val viewModel: ArtworkViewModel, private val artwork: ArtworkEntity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.toggleFavorite(artwork)
    }
}
