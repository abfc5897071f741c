/*
 * Suspend block that keeps the selection on a listed tier. When no entry's productId matches the
 * selected id, it picks the first default entry's id, or else the first entry's id.
 */
package app.lambdas

import androidx.compose.runtime.MutableState
import app.purchase.PackageEntry
import kotlinx.coroutines.CoroutineScope

internal class SelectedTierCoroutine(
    private val tiersState: MutableState<List<PackageEntry>>,
    private val selectedState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = tiersState.value
        // With an empty list, all() is true, so the selection is reset to null.
        val needDefault = current.all { it.productId != selectedState.value }
        if (needDefault) {
            selectedState.value = current.firstOrNull { it.isDefault }?.productId
                ?: current.firstOrNull()?.productId
        }
    }
}
