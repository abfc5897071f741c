/*
 * Loads the stored artwork and exported ZenmeNia on the IO dispatcher, then writes both into the
 * view model state in a single update.
 */
package app.display

import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.display.DisplayViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyArtworkState(private val viewModel: DisplayViewModel) {
    suspend fun run() {
        val (bitmap, zenmeNia) = withContext(Dispatchers.IO) { LoadArtworkTask(viewModel).run() }
        val current = viewModel.state.value

        viewModel.update(
            current.copy(
                currentArtworkBitmap = bitmap,
                displayZenmeNia = zenmeNia ?: (current.displayFramingStyles.getOrNull(current.zenmeNiaIndex) ?: ZenmeNia.DEFAULT),
                useExportedZenmeNiaOnly = zenmeNia != null,
            )
        )
        if (zenmeNia != null) viewModel.markFirstImportDone()
    }
}
