/*
 * Calls PreviewComposables.settingCard with the ten values captured at construction and the given
 * composer; the bits argument is not used.
 */
package app.framex.preview

import K.n_2
import S.b_2

internal class ButtonRowLambda(
    private val label: String,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val loading: Boolean,
    private val leadingIcon: () -> Unit,
    private val trailingIcon: () -> Unit,
    private val checked: Boolean,
    private val content: b_2,
    private val changedFlags: Int,
    private val defaultsFlags: Int
) : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, bits: Int) {
        // Bit 1 is forced on in changedFlags before K.p_2.U converts it, so a changedFlags of 6 is
        // passed in as 7.
        val bit = K.p_2.U(changedFlags or 1)
        PreviewComposables.settingCard(label, enabled, selected, loading, leadingIcon, trailingIcon, checked, content, composer, bit, defaultsFlags)
    }
}
