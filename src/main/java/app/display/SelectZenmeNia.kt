/*
 * Installs a list of framing styles into the view model state. It clamps the stored index into
 * range and prefers an exported ZenmeNia, which it reads from DisplayStorage on the IO dispatcher.
 */
package app.display

import com.syvefen.android.data.DisplayStorage
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.display.DisplayViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectZenmeNia(private val viewModel: DisplayViewModel, private val styles: List<ZenmeNia>) {
    suspend fun run() {
        val current = viewModel.state
        // coerceAtLeast(0) keeps the upper bound valid: index 4 with three styles becomes 2, and
        // with an empty list every index becomes 0, so getOrNull yields null and DEFAULT is used.
        val index = current.value.zenmeNiaIndex.coerceIn(0, (styles.size - 1).coerceAtLeast(0))
        val exported = withContext(Dispatchers.IO) { DisplayStorage.loadDisplayZenmeNia(viewModel.context) }

        viewModel.update(
            current.value.copy(
                displayZenmeNia = exported ?: styles.getOrNull(index) ?: ZenmeNia.DEFAULT,
                displayFramingStyles = styles,
                zenmeNiaIndex = index,
                useExportedZenmeNiaOnly = exported != null,
            )
        )
        if (exported != null) viewModel.markFirstImportDone()
    }
}
