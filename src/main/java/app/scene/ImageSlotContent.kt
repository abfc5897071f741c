/*
 * Supplies a four-argument composable lambda whose two variants both ignore the slot and state
 * arguments and run renderSlot. The instances therefore differ only in their variant value.
 * renderSlot issues a fixed series of composer calls around the FillElement modifier d_2.c, the
 * alignment W.b_2.r and a policy from u.o_2.c.
 */
package app.scene

import K.A0_2
import androidx.compose.foundation.layout.FillElement

/**
 * 场景图的占位内容（双变体），两者都绘制一个填满的 Box。
 * fillImageSlot  — 第一种图片状态。
 * altImageSlot   — 第二种图片状态，逻辑相同。
 */
class ImageSlotContent(private val variant: Int) : (O1.t_2, Any, K.n_2, Int) -> Unit {

    // @formatter:off
    override fun invoke(slot: O1.t_2, state: Any, composer: K.n_2, flags: Int) {
        when (variant) {
            0 -> renderSlot(composer, flags)
            else -> renderSlot(composer, flags)
        }
    }

    private fun renderSlot(composer: K.n_2, flags: Int) {
        // This skip test compares flags masked with 0x281 against 128, rather than the 0xb and 2
        // pair used in IconContent.
        val skip = (flags and 0x281) == 128 && composer.D()
        if (skip) { composer.Q() } else {
            val modifier: FillElement = androidx.compose.foundation.layout.d_2.c; val alignment = W.b_2.r; composer.V(733328855)
            val measurePolicy = u.o_2.c(alignment, false, composer)
            composer.V(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.n()
            val factory = r0.i_2.b
            val materialized = p0.X_2.h(modifier)
            composer.Y()
            // composer.O decides whether composer.m receives the factory or composer.k0() runs
            // instead.
            if (composer.O) composer.m(factory) else composer.k0()
            K.p_2.S(composer, r0.i_2.f, measurePolicy)
            K.p_2.S(composer, r0.i_2.e, localMap)
            val setHash = r0.i_2.i
            // The hash call runs when composer.O is set or when L() differs from the P value read
            // earlier. An unchanged hash skips it.
            if (composer.O || composer.L() != compositeKeyHash) {
                o.c_2.j(compositeKeyHash, composer, compositeKeyHash, setHash)
            }
            o.c_2.k(0, materialized, A0_2(composer), composer, 2058660585)
            o.c_2.m(composer, false, true, false, false)
        }
    }

    companion object {
        @JvmField
        val fillImageSlot = ImageSlotContent(0)

        @JvmField
        val altImageSlot = ImageSlotContent(1)
    }
}
