/*
 * Holds layout pieces for content that has a single-line slot and a two-line slot. Kind 0 measures
 * the single-line slot and falls back to the two-line slot when the widest child exceeds the width
 * limit. It then centers the result. Kind 2 builds a composable lambda around a kind 1 instance,
 * which emits the optional leading content and then the main content. The default kind emits a box
 * whose modifier and alignment are written through the composer before the main content is
 * invoked.
 */
package app.lambdas

import K.A0_2
import kotlin.jvm.internal.Lambda

/**
 * Two-argument lambdas selected by [kind]:
 * - kind 0: measure policy that uses the single-line slot when it fits and the two-line slot otherwise.
 * - kind 1: emits the optional leading content, then the main content.
 * - kind 2: wraps kind 1 in a composable lambda.
 * - kind default: a full-width box, padded when leading content exists, around the main content.
 */
class TwoLineLayoutLambda(val singleLine: S.b_2?, val twoLines: S.b_2, val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as p0.b0_2
                val constraints = (p2 as K0.a_2).a
                // The single-line slot gets Int.MAX_VALUE as its second argument, so its measured
                // width can be compared with K0.a_2.h(constraints) below.
                val singleLineConstraints = C5.d_2.f(0, Int.MAX_VALUE, 0, K0.a_2.g(constraints))
                var placeables: List<p0.S_2> = (scope.Y(TwoLineSlot.SingleLine, singleLine) as Iterable<p0.I_2>).map { measurable -> measurable.b(singleLineConstraints) }
                val singleLineWidth = placeables.maxOfOrNull { it.n }
                // too wide for one line: measure the two-line slot instead
                if ((singleLineWidth ?: 0) > K0.a_2.h(constraints)) {
                    val twoLineConstraints = K0.a_2.a(constraints, 0, 0, 0, 0, 10)
                    placeables = (scope.Y(TwoLineSlot.TwoLines, twoLines) as Iterable<p0.I_2>).map { measurable -> measurable.b(twoLineConstraints) }
                }
                val layoutWidth = K0.a_2.h(constraints)
                val layoutHeight = K0.a_2.g(constraints)
                val maxWidth = placeables.maxOfOrNull { it.n } ?: 0
                val maxHeight = placeables.maxOfOrNull { it.o_3 } ?: 0
                // Centering offsets are clamped at 0; a layout width of 300 and a widest child of
                // 200 give x = 50, while a child wider than the layout gives 0.
                val x = ((layoutWidth - maxWidth) / 2).coerceAtLeast(0)
                val y = ((layoutHeight - maxHeight) / 2).coerceAtLeast(0)
                return scope.E(layoutWidth, layoutHeight, emptyMap(), CenteredPlacement(placeables, x, y, 0))
            }
            2 -> {
                val composer = p1 as K.n_2
                // When the low two bits of p2 equal 2 and composer.D() is true, composer.Q() runs
                // instead of emitting content. A p2 of 6 takes this path, while a p2 of 3 emits
                // content.
                if (((p2 as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.Q()
                } else {
                    I.E_2.a
                    // A new instance with kind 1 and the same two slots is wrapped under key
                    // -909933713.
                    I.e_2.b(S.g.b(composer, -909933713, TwoLineLayoutLambda(singleLine, twoLines, 1)), composer, 438)
                }
                return Unit
            }
            1 -> {
                val composer = p1 as K.n_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.Q()
                } else {
                    // The group opened here wraps only the optional call, so a null singleLine
                    // leaves it empty and twoLines is still invoked.
                    composer.V(-1969500671)
                    singleLine?.invoke(composer, 0)
                    composer.r(false)
                    twoLines.invoke(composer, 0)
                }
                return Unit
            }
            else -> {
                val composer = p1 as K.n_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.D()) {
                    composer.Q()
                } else {
                    // The padding value is I.D0_2.b only when singleLine is non-null, and 0f
                    // otherwise.
                    val modifier = androidx.compose.foundation.layout.a_2.m(app.style.Q_2.a(1f), if (singleLine != null) I.D0_2.b else 0f, 0f, 0f, 0f, 10)
                    composer.V(733328855)
                    val boxAlignment = u.o_2.c(W.b_2.n, false, composer)
                    composer.V(-1323940314)
                    val compositeKeyHash = composer.P
                    val localMap = composer.n()
                    val factory = r0.i_2.b
                    val skippableContent = p0.X_2.h(modifier)
                    composer.Y()
                    // When composer.O is true a node is created from factory; otherwise k0() is
                    // called.
                    if (composer.O) {
                        composer.m(factory)
                    } else {
                        composer.k0()
                    }
                    K.p_2.S(composer, r0.i_2.f, boxAlignment)
                    K.p_2.S(composer, r0.i_2.e, localMap)
                    val setCompositeKeyHash = r0.i_2.i
                    // The hash is written again when composer.O is true or when the stored value
                    // differs from compositeKeyHash.
                    if (composer.O || composer.L() != compositeKeyHash) {
                        o.c_2.j(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    o.c_2.k(0, skippableContent, A0_2(composer), composer, 2058660585)
                    twoLines.invoke(composer, 0)
                    // These r calls stay in matching order with the V and Y calls above, so adding
                    // or removing one of those calls means changing these as well.
                    composer.r(false)
                    composer.r(true)
                    composer.r(false)
                    composer.r(false)
                }
                return Unit
            }
        }
    }
}
