/*
 * Arms 6, 7, 8 and 13 and the three-argument constructor of the merged class ClickHandler, moved out of it as
 * they were: they are Compose / Navigation library code (lazy list and grid key-index maps, a navigator's
 * transition completion, a bring-into-view rectangle), written against compiled names. The build uses the
 * libraries, so this file is not compiled (pom.xml excludes it).
 */
package app.scene

import com.google.android.gms.internal.play_billing.t0_2

    /**
     * This constructor always selects variant 7: handler becomes first, item becomes second, and
     * flag is not stored.
     */
    constructor(handler: x1.j_2, item: x1.h_2, flag: Boolean) : this(handler, 7, item)

        return when (variant) {
            6 -> {
                val value = (first as K.C_2).value as x.e_2
                val state = second as x.x_2
                val keyIndexMap = E.j_2((state.a.u as w.z_2).value as X4.d_2, value)
                x.g(state, value, keyIndexMap)
            }
            7 -> {
                val item = second as x1.h_2
                (first as x1.j_2).d(item)
                Unit
            }
            8 -> {
                val value = (first as K.C_2).value as y.o_2
                val state = second as y.D_2
                val keyIndexMap = E.j_2((state.e.f as w.z_2).value as X4.d_2, value)
                y.p_2(state, value, keyIndexMap)
            }
            13 -> {
                // 未给出区域时，用已附着布局的尺寸构造区域
                var rect = first as b0.d_2?
                if (rect == null) {
                    var coordinates: p0.r_2? = (second as z.g).B
                    // Coordinates count only when s() holds. Otherwise they are treated as absent.
                    if (coordinates == null || !coordinates.s()) {
                        coordinates = null
                    }
                    if (coordinates != null) {
                        val size = G3.b_2.A0(coordinates.B())
                        rect = t0_2.f(b0.c_2.b, size)
                    }
                }
                // The result is null when no rect was given and no usable coordinates exist.
                rect
            }
        }
