/*
 * Provides four fixed composable content lambdas, chosen by the constructor variant and exposed as
 * companion singletons. Variants 0 and 2 pass k0.c_2.O results to B2_2.b. Variant 1 passes
 * G3.b_2.l0() to r0_2.b, and any other variant passes a vector built in renderRefresh to r0_2.b.
 * Each renderer first tests its flags and composer.D(), and calls composer.Q() instead of emitting
 * when both hold.
 */
package app.scene

import I.B2_2
import I.r0_2
import K.k0_2

/**
 * 场景相关的小块内容（四变体）。
 * labelOne    — 字符串资源文本。
 * labelTwo    — 图标。
 * labelThree  — 另一段字符串资源文本。
 * refresh     — Refresh 图标。
 */
class IconContent(private val variant: Int) : (K.n_2, Int) -> Unit {

    // @formatter:off
    override fun invoke(composer: K.n_2, flags: Int) {
        // Variant 3, and any value outside 0 to 2, falls to the refresh renderer.
        when (variant) {
            0 -> renderLabelOne(composer, flags)
            1 -> renderLabelTwo(composer, flags)
            2 -> renderLabelThree(composer, flags)
            else -> renderRefresh(composer, flags)
        }
    }

    private fun renderLabelOne(composer: K.n_2, flags: Int) {
        // The Q() branch needs both conditions: flags masked with 0xb must equal 2, and D() must
        // return true. Otherwise the content is emitted.
        val skip = (flags and 0xb) == 2 && composer.D()
        if (skip) { composer.Q() } else {
            B2_2.b(k0.c_2.O(2131690349, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
    }

    private fun renderLabelTwo(composer: K.n_2, flags: Int) {
        val skip = (flags and 0xb) == 2 && composer.D()
        if (skip) { composer.Q() } else {
            r0_2.b(G3.b_2.l0(), null, null, 0L, composer, 48, 12)
        }
    }

    private fun renderLabelThree(composer: K.n_2, flags: Int) {
        val skip = (flags and 0xb) == 2 && composer.D()
        if (skip) { composer.Q() } else {
            B2_2.b(k0.c_2.O(2131691638, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
    }

    private fun renderRefresh(composer: K.n_2, flags: Int) {
        val skip = (flags and 0xb) == 2 && composer.D()
        if (skip) { composer.Q() } else {
            // 图标只构建一次，之后复用共享缓存
            val icon = run {
                // C5.l_2.b is one static field shared by all IconContent instances, and it reads
                // null until the first refresh render stores the built vector.
                val existing: g0.f_2? = C5.l_2.b
                if (existing != null) existing else {
                    // The builder gets the name "Filled.Refresh" and four 24.0f size arguments.
                    val builder = g0.e_2("Filled.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = g0.G.a
                    val p = c0.K_2(c0.q_2.b)
                    // The path commands are added to k0_2 in the order written, ending with e(),
                    // and the collected path.n list is then added to the builder with the fill p.
                    val path = k0_2(3)
                    path.l(17.65f, 6.35f); path.f(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                    path.g(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                    path.n(3.57f, 8.0f, 7.99f, 8.0f)
                    path.g(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                    path.i(-2.08f)
                    path.g(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                    path.g(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    path.n(2.69f, -6.0f, 6.0f, -6.0f)
                    path.g(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                    path.j(13.0f, 11.0f); path.i(7.0f)
                    path.q(4.0f); path.k(-2.35f, 2.35f); path.e()
                    g0.e_2.a(builder, path.n, 0, p)
                    // builder.b() produces the vector, which is stored in the cache before run
                    // returns it.
                    val m = builder.b()
                    C5.l_2.b = m
                    m
                }
            }
            // A cached or fresh vector goes to r0_2.b with the same fixed arguments the labelTwo
            // icon uses.
            r0_2.b(icon, null, null, 0L, composer, 48, 12)
        }
    }

    companion object {
        @JvmField
        val labelOne = IconContent(0)

        @JvmField
        val labelTwo = IconContent(1)

        @JvmField
        val labelThree = IconContent(2)

        @JvmField
        val refresh = IconContent(3)
    }
}
