/*
 * Measures text for the field in two possible ways. It reads the last layout result without
 * observation. If every stored input and the relevant constraint values still match, it keeps that
 * paragraph. Otherwise it lays the text out again from the delegate's intrinsics. A result that
 * differs from the previous one is written back to the state and passed to `b` and `f0_2.r`. The
 * single-line height and the two alignment lines are then computed from the final result. The
 * intrinsic-width method recomputes intrinsics in the same way before reading them.
 */
package C

/**
 * Measure policy of the text field: the previous layout is reused while the text, style,
 * layout settings and constraints still match; otherwise the text is laid out again.
 */
class x_2(
    @JvmField val a: Q0_2,
    @JvmField val b: (y0.t_2) -> Unit,
    @JvmField val c: E0.v_2,
    @JvmField val d: E0.q_2,
    @JvmField val e: K0.b_2,
    @JvmField val f: Int,
) : p0.J_2 {

    override fun a(measureScope: p0.L_2, measurables: List<*>, constraints: Long): p0.K_2 {
        val state = a
        // Read the last layout result inside a non-observing snapshot.
        val current = U.o_2.a.l() as U.h_2?
        val snapshot = U.o_2.h(current, null, false)
        // `snapshot.j()` enters the snapshot. The inner `finally` restores the previous snapshot
        // before the outer `finally` disposes this one, and both run even if reading the state
        // throws.
        val previousResult = try {
            val previous = snapshot.j()
            try {
                state.d()?.a
            } finally {
                U.h_2.p(previous)
            }
        } finally {
            snapshot.c()
        }
        val textDelegate = state.a
        val layoutDirection = measureScope.getLayoutDirection()
        var maxWidth = Int.MAX_VALUE
        val softWrap = textDelegate.n
        val layoutResult = run measure@{
            if (previousResult != null) {
                val paragraph = previousResult.b
                // Reuse is skipped whenever `paragraph.a.c()` returns true.
                if (!paragraph.a.c()) {
                    val input = previousResult.a
                    // Max lines `Int.MAX_VALUE` and the value 1 are fixed by the fresh-layout
                    // path, so only inputs built with those values can be reused. The style is
                    // compared with `c(...)` rather than `==`.
                    if (input.a == textDelegate.o &&
                        input.b.c(textDelegate.p as y0.v_2) &&
                        input.c == textDelegate.s &&
                        input.d == Int.MAX_VALUE &&
                        input.e == softWrap &&
                        input.f == 1 &&
                        input.g == textDelegate.q &&
                        input.h == layoutDirection &&
                        input.i == textDelegate.r
                    ) {
                        val minWidth = K0.a_2.j(constraints)
                        val previousConstraints = input.j
                        // The min width must always match. The values read by `h` and `g` are
                        // compared only when soft wrap is on.
                        if (minWidth == K0.a_2.j(previousConstraints) &&
                            (!softWrap ||
                                K0.a_2.h(constraints) == K0.a_2.h(previousConstraints) &&
                                K0.a_2.g(constraints) == K0.a_2.g(previousConstraints))
                        ) {
                            // The copy keeps the old fields but takes the current style and the
                            // new constraints, and the old paragraph object is reused as-is.
                            val newInput = y0.s_2(
                                input.a, textDelegate.p as y0.v_2, input.c, input.d, input.e,
                                input.f, input.g, input.h, input.i, constraints,
                            )
                            // The paragraph's `d` and `e` are rounded by `f0_2.l` and packed by
                            // `G3.b_2.J`. The packed value goes to `C5.d_2.t` together with the
                            // constraints.
                            val size = C5.d_2.t(constraints, G3.b_2.J(f0_2.l(paragraph.d), f0_2.l(paragraph.e)))
                            return@measure y0.t_2(newInput, paragraph, size)
                        }
                    }
                }
            }
            // This must run before `t` is read, or the checks below throw "layoutIntrinsics must
            // be called first".
            textDelegate.d(layoutDirection)
            val minWidth = K0.a_2.j(constraints)
            // Example: with soft wrap on, `d` true and min = max = 200, `maxWidth` becomes 200 and
            // the `Z` branch is skipped. With soft wrap off, `maxWidth` stays `Int.MAX_VALUE` and
            // `Z` runs.
            if (softWrap && K0.a_2.d(constraints)) {
                maxWidth = K0.a_2.h(constraints)
            }
            if (minWidth != maxWidth) {
                val intrinsics = textDelegate.t as K.t_2?
                    ?: throw IllegalStateException("layoutIntrinsics must be called first")
                maxWidth = G3.b_2.Z(f0_2.l(intrinsics.d()), minWidth, maxWidth)
            }
            val intrinsics = textDelegate.t as K.t_2?
                ?: throw IllegalStateException("layoutIntrinsics must be called first")
            val paragraphConstraints = C5.d_2.g(maxWidth, K0.a_2.g(constraints), 5)
            val paragraph = y0.h_2(intrinsics, paragraphConstraints, Int.MAX_VALUE, false)
            val size = C5.d_2.t(constraints, G3.b_2.J(f0_2.l(paragraph.d), f0_2.l(paragraph.e)))
            val newInput = y0.s_2(
                textDelegate.o as y0.e_2,
                textDelegate.p as y0.v_2,
                textDelegate.s as List<*>,
                Int.MAX_VALUE,
                textDelegate.n,
                1,
                textDelegate.q as K0.b_2,
                layoutDirection,
                textDelegate.r as D0.d_2,
                constraints,
            )
            y0.t_2(newInput, paragraph, size)
        }
        // Width sits in the high 32 bits and height in the low 32. For example,
        // `0x000000C8_00000032` unpacks to 200 by 50.
        val packedSize = layoutResult.c
        val width = (packedSize shr 32).toInt()
        val height = (packedSize and 0xffffffffL).toInt()
        // Publishing runs in this order: set `i`, clear `p`, notify `b`, then call `f0_2.r`.
        if (previousResult != layoutResult) {
            state.i.setValue(R0_2(layoutResult))
            state.p = false
            b.invoke(layoutResult)
            f0_2.r(state, c, d)
        }
        val singleLineHeight = if (f == 1) f0_2.l(layoutResult.d(0)) else 0
        state.g.setValue(K0.e_2(e.m0(singleLineHeight)))
        return measureScope.E(
            width,
            height,
            mapOf(
                p0.c_2.a to U4.b_2.J(layoutResult.d),
                p0.c_2.b to U4.b_2.J(layoutResult.e),
            ),
            k_2.p,
        )
    }

    /**
     * Ignores `width` and `measurables`; it recomputes for the scope's direction and returns the
     * rounded `intrinsics.d()`.
     */
    override fun e(intrinsicScope: p0.o_2, measurables: List<*>, width: Int): Int {
        val state = a
        state.a.d(intrinsicScope.getLayoutDirection())
        val intrinsics = state.a.t as K.t_2?
            ?: throw IllegalStateException("layoutIntrinsics must be called first")
        return f0_2.l(intrinsics.d())
    }
}
