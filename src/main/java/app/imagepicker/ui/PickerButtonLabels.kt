package app.imagepicker.ui

import I.B2_2
import I.D2_2
import I.E2_2
import I.Z_2
import I.b0_2
import K.n_2
import W.m_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.R
import k0.c_2
import app.style.Q_2

/**
 * Implements Function3 so an instance can be passed directly where a three-argument function is
 * expected; variant picks the label.
 */
public class PickerButtonLabels(
        private val variant: Int,
    ) : Function3<
            Q_2,
            n_2,
            Int,
            Unit> {
        public companion object {
            /**
             * Shared instances for variants 0, 1 and 2; each holds nothing but variant, so one
             * instance serves every caller.
             */
            public val FIRST_VARIANT: PickerButtonLabels = PickerButtonLabels(0)
            public val SECOND_VARIANT: PickerButtonLabels = PickerButtonLabels(1)
            public val COLORED_VARIANT: PickerButtonLabels = PickerButtonLabels(2)
        }

        public override fun invoke(
            rowScope: Q_2,
            composer: n_2,
            intValue: Int,
        ) {
            // Any variant other than 0 or 1 takes the last branch, not only 2.
            when (variant) {
                0 -> {
                    // Skip when the inputs are unchanged
                    if ((intValue and 0x51) == 16 && composer.D()) {
                        composer.Q()
                    } else {
                        val t = c_2.O(R.string.btn_camera, composer)
                        // The cast throws ClassCastException if the value read is not a D2_2.
                        val bodyLarge = (composer.k(E2_2.a) as D2_2).j
                        val modifier =
                            a_2.l(d_2.c(m_2.a, 1f), 0.0f, 8f, 1)
                        // Apart from the string resource, branches 0 and 1 pass identical
                        // arguments.
                        B2_2.b(
                            t,
                            modifier,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            bodyLarge,
                            composer,
                            48,
                            0,
                            65532,
                        )
                    }
                }
                1 -> {
                    // 0x51 keeps bits 0, 4 and 6, and only 16 passes: 16 and 48 pass, but 17 and
                    // 80 do not.
                    if ((intValue and 0x51) == 16 && composer.D()) {
                        composer.Q()
                    } else {
                        val t2 = c_2.O(R.string.btn_retry, composer)
                        val bodyLarge2 = (composer.k(E2_2.a) as D2_2).j
                        val modifier2 =
                            a_2.l(d_2.c(m_2.a, 1f), 0.0f, 8f, 1)
                        B2_2.b(
                            t2,
                            modifier2,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            bodyLarge2,
                            composer,
                            48,
                            0,
                            65532,
                        )
                    }
                }
                else -> {
                    if ((intValue and 0x51) == 16 && composer.D()) {
                        composer.Q()
                    } else {
                        val t3 = c_2.O(R.string.button_gallery, composer)
                        val bodyLarge3 = (composer.k(E2_2.a) as D2_2).j
                        // Only this branch reads b0_2.a and passes it in place of 0L, and its
                        // final argument is 65528 rather than 65532.
                        val onPrimary = (composer.k(b0_2.a) as Z_2).w
                        val modifier3 =
                            a_2.l(d_2.c(m_2.a, 1f), 0.0f, 8f, 1)
                        B2_2.b(
                            t3,
                            modifier3,
                            onPrimary,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            bodyLarge3,
                            composer,
                            48,
                            0,
                            65528,
                        )
                    }
                }
            }
        }
    }
