package app.imagepicker.ui

object PickerPreviewContent {
        val PREVIEW = { composer: K.n_2, intValue: Int ->
            // Skip when the inputs are unchanged
            if ((intValue and 11) == 2 && composer.D()) {
                composer.Q()
            } else {
                u.o_2.a(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.d(
                            androidx.compose.foundation.layout.d_2.m(
                                androidx.compose.foundation.layout.a_2.m(W.m_2.a, 0.0f, 12f, 0.0f, 8f, 5),
                                40f,
                            ),
                            4f,
                        ),
                        c0.q_2.b(0.3f, c0.q_2.e),
                        B.e_2.a(2),
                    ),
                    composer,
                    0,
                )
            }
            Unit
        }
}
