/*
 * Draws a tinted icon with a localized label, both chosen by mode. Mode 2 uses a vector built here
 * and kept in U4.b_2.c; any other mode uses the icon from t0_2.y() and a second string resource.
 */
package app.framex.preview

import K.n_2

internal class ViewModeIconLambda(
    private val mode: Int
) : (n_2, Int) -> Unit {

    override fun invoke(composer: n_2, bits: Int) {
        // When bits and 0xb equal 2 and composer.D() is true, composer.Q() runs and no icon is
        // drawn.
        if (bits and 0xb == 2 && composer.D()) {
            composer.Q(); return
        }
        val mode = this.mode
        val icon: g0.f_2
        if (mode == 2) {
            // The module icon is built once and cached
            var cached = U4.b_2.c
            if (cached == null) {
                val builder = g0.e_2("Filled.ViewModule", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = c0.K_2(c0.q_2.b)
                // The path is made of six closed subpaths, each begun with l and ended with e().
                // It is added with the fill through g0.e_2.a before builder.b() produces the icon.
                val path = K.k0_2(3)
                path.l(14.67f, 5.0f)
                path.r(6.5f)
                path.h(9.33f)
                path.q(5.0f)
                path.h(14.67f)
                path.e()
                path.l(15.67f, 11.5f)
                path.h(21.0f)
                path.q(5.0f)
                path.i(-5.33f)
                path.q(11.5f)
                path.e()
                path.l(14.67f, 19.0f)
                path.r(-6.5f)
                path.h(9.33f)
                path.q(19.0f)
                path.h(14.67f)
                path.e()
                path.l(15.67f, 12.5f)
                path.q(19.0f)
                path.h(21.0f)
                path.r(-6.5f)
                path.h(15.67f)
                path.e()
                path.l(8.33f, 12.5f)
                path.h(3.0f)
                path.q(19.0f)
                path.i(5.33f)
                path.q(12.5f)
                path.e()
                path.l(8.33f, 11.5f)
                path.q(5.0f)
                path.h(3.0f)
                path.r(6.5f)
                path.h(8.33f)
                path.e()
                g0.e_2.a(builder, path.n, 0, fill)
                cached = builder.b()
                U4.b_2.c = cached
            }
            icon = cached
        } else {
            icon = com.google.android.gms.internal.play_billing.t0_2.y()
        }
        // Mode 2 selects one string resource and every other mode selects the other, matching the
        // icon choice above.
        val label = k0.c_2.O(if (mode == 2) 2131690737 else 2131690736, composer)
        // The tint is the same for both modes: 0.65f applied with c0.q_2.e.
        val tint = c0.q_2.b(0.65f, c0.q_2.e)
        I.r0_2.b(icon, label, androidx.compose.foundation.layout.d_2.j(W.m_2.a, 19), tint, composer, 3456, 0)
    }
}
