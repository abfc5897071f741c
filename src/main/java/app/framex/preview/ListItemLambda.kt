/*
 * Draws the list entry at index as text. The entry equal to selectedIndex gets full tint and a
 * 1.12 scale. A tap goes through HapticClickLambda mode 0, which gives haptic feedback on view and
 * then calls onSelect with the same index.
 */
package app.framex.preview

import android.view.View
import K.n_2

internal class ListItemLambda(
    private val items: List<String>,
    private val selectedIndex: Int,
    private val view: View?,
    private val onSelect: (Int) -> Unit
) : (v.a_2, Int, n_2, Int) -> Unit {

    override fun invoke(itemScope: v.a_2, index: Int, composer: n_2, bits: Int) {
        val mask = if (bits and 0xe == 0) (if (composer.f(itemScope)) 4 else 2) or bits else bits
        // The index bits are filled with 32 or 16 from composer.d(index) only when the caller left
        // bits and 0x70 at zero.
        val finalMask = if (bits and 0x70 == 0) mask or (if (composer.d(index)) 32 else 16) else mask
        if (finalMask and 0x2db == 146 && composer.D()) {
            composer.Q(); return
        }
        // index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val label = items[index]
        val isSelected = index == selectedIndex
        val headerColor = if (isSelected) c0.q_2.e else c0.q_2.b(0.6f, c0.q_2.e)
        val fontSize = J4.g.M(15)
        val weight = D0.k_2.q
        val baseMod = c2.a_2.N(W.m_2.a, if (isSelected) 1.12f else 1.0f)

        composer.V(1683815860)
        val remembered = composer.L()
        // The value from composer.L() is reused unless it is the K.j_2.a marker, in which case
        // o.c_2.i(composer) supplies one.
        val source = (if (remembered === K.j_2.a) o.c_2.i(composer) else remembered) as t.l_2
        composer.r(false)

        val clickMod = androidx.compose.foundation.a_2.d(baseMod, source, null, false, null, HapticClickLambda(view, onSelect, index, 0), 28)
        val padMod = androidx.compose.foundation.layout.a_2.k(clickMod, 12, 8)

        I.B2_2.b(
            label,
            padMod,
            headerColor,
            fontSize,
            weight,
            0L,
            null,
            0L,
            0,
            false,
            1,
            0,
            null,
            composer,
            199680,
            3072,
            122832
        )
    }
}
