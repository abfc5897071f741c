/*
 * Calls PreviewComposables.optionRow with the captured items, selection, callbacks and modifier;
 * the bits argument is not used.
 */
package app.framex.preview

import K.n_2
import W.p_2

internal class ListContentLambda(
    private val items: List<*>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
    private val flags: Int,
    private val onAction: (Int) -> Unit,
    private val modifier: p_2,
    private val changedFlags: Int
) : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, bits: Int) {
        // changedFlags gets bit 1 set before K.p_2.U, as in the other forwarding lambdas here.
        val bit = K.p_2.U(changedFlags or 1)
        PreviewComposables.optionRow(items, selectedIndex, onSelect, flags, onAction, modifier, composer, bit)
    }
}
