/*
 * Wraps one of two screen-level calls in a two-argument function object, with the public
 * constructor used choosing the variant. Variant 0 forwards its four callbacks and modifier to
 * ImagePickerScreenWithBottomBar. Variant 1 forwards its arguments to G3.b_2.F. In both variants
 * only p1, cast to the composer, is used, and p2 is ignored.
 */
package app.imagepicker.ui

import imagepicker.ImagePickerKt

import kotlin.jvm.internal.Lambda

class ScreenContentLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Lambda<*>,
    @JvmField val fifth: Any?,
    @JvmField val flags: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    /**
     * The changed argument is not stored. invoke always passes K.p_2.U(7) instead, and defaults
     * travels on as flags.
     */
    constructor(
        first: Function0<*>,
        second: Function0<*>,
        third: Function0<*>,
        fourth: Function0<*>,
        modifier: W.m_2,
        changed: Int,
        defaults: Int
    ) : this(0, first, second, third, fourth as Lambda<*>, modifier, defaults)

    /**
     * Arguments are stored out of call order: exit goes into second and modifier into third.
     * invoke swaps them back, so G3.b_2.F receives enter, modifier, exit, transition and content
     * in that order.
     */
    constructor(
        enter: p.f0_2,
        modifier: W.p_2,
        exit: p.h0_2,
        transition: o.p_2,
        content: S.b_2,
        changed: Int
    ) : this(1, enter, exit, modifier, transition, content, changed)

    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val composer = p1 as K.n_2
                val changed = K.p_2.U(7)
                ImagePickerKt.ImagePickerScreenWithBottomBar(
                    first as Function0<*>,
                    second as Function0<*>,
                    third as Function0<*>,
                    fourth as Function0<*>,
                    fifth as W.m_2,
                    composer,
                    changed,
                    flags
                )
            }
            else -> {
                val composer = p1 as K.n_2
                // flags or 1 sets bit 1 in the stored changed value before it is passed through
                // K.p_2.U.
                val changed = K.p_2.U(flags or 1)
                G3.b_2.F(
                    first as p.f0_2,
                    third as W.p_2,
                    second as p.h0_2,
                    fourth as o.p_2,
                    fifth as S.b_2,
                    composer,
                    changed
                )
            }
        }
    }
}
