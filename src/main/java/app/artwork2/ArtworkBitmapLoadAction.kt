/*
 * Suspending action that passes a bitmap to the view model to replace an artwork's image, then
 * clears the shared artwork state.
 */
package app.artwork2

import android.graphics.Bitmap
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

internal class ArtworkBitmapLoadAction(
    private val model: ArtworkViewModel,
    private val entity: ArtworkEntity,
    private val bitmap: Bitmap,
    private val artworkState: androidx.compose.runtime.MutableState<Any?>,
) {
    suspend operator fun invoke() {
        model.replaceArtworkImage(entity, bitmap)
        // This runs only after replaceArtworkImage returns, so if that call throws, the state
        // keeps its old value.
        artworkState.value = null
    }
}
