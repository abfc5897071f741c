/*
 * Calls PreviewComposables.downloadStatus with the captured row scope, state, count, texts and
 * click action; its own bits argument is not used.
 */
package app.framex.preview

import com.syvefen.android.data.DownloadState
import K.n_2

internal class ItemTitleLambda(
    private val rowScope: u.u_2,
    private val state: DownloadState,
    private val itemCount: Int,
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
    private val changedFlags: Int
) : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, bits: Int) {
        // Bit 1 is forced on before K.p_2.U, so a changedFlags of 4 becomes 5.
        val bit = K.p_2.U(changedFlags or 1)
        PreviewComposables.downloadStatus(rowScope, state, itemCount, title, subtitle, onClick, composer, bit)
    }
}
