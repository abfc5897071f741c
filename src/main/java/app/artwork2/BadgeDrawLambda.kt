/*
 * Runs one badge drawing step for a stored density, chosen by kind. Kind 2 receives a c0.F and
 * calls p, a and f on it. Every other kind receives an e0.d_2 and makes a single drawScope.r call.
 * That call takes ColorTokens.borderColor, a c2.a_2.g value built from density.w(-4f) on both
 * coordinates, each drawScope.e() component plus density.w(8f), equal corner radii, and an e0.g
 * value holding density.w(1.5f). These branches differ only in the corner radius, 10f or 12f
 * before density.w. No state is kept apart from density and kind.
 */
package app.artwork2

import app.theme.ColorTokens

class BadgeDrawLambda(
    val density: K0.b_2,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * arg must match the kind: a c0.F for kind 2 and an e0.d_2 for every other kind, or the cast
     * throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        // Kinds 0, 4, 6, 7 and 10, and any unlisted value including negatives, use radius 10f;
        // kinds 1, 3, 5, 8 and 9 use 12f.
        when (kind) {
            0 -> {
                val drawScope = arg as e0.d_2
                // Every value is computed again from density on each call, so a different density
                // gives different sizes with no cached result.
                val inset = density.w(-4f)
                // growth is added to both components of drawScope.e() alike, so the same amount is
                // added whatever the scope's own values are.
                val growth = density.w(8f)
                // Kind 0 uses 10f, and the scaled value is passed as both radii to U4.b_2.b.
                val cornerRadius = density.w(10f)
                // Each drawScope.r branch uses density.w(1.5f); the other e0.g arguments are fixed
                // literals.
                val strokeWidth = density.w(1.5f)
                // A worked case: if density.w(8f) returns 16 and density.w(-4f) returns -8,
                // components 100 and 40 become 116 and 56, and c2.a_2.g gets -8 and -8.
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                // Returns Unit because invoke is typed to return Any?.
                return Unit
            }

            // Same call as kind 0, with radius 12f instead of 10f.
            1 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                // The 12f radius is the only difference from kind 0.
                val cornerRadius = density.w(12f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // The only branch that does not call drawScope.r.
            2 -> {
                // Takes a c0.F and not a draw scope, so passing an e0.d_2 here throws
                // ClassCastException.
                val layerScope = arg as c0.F
                layerScope.p(density.w(4f))
                // 0.3f is passed as is, unlike the density.w values given to p and f.
                layerScope.a(0.3f)
                // Both arguments of c0.l_2 come from density.w(8f), so they are equal.
                layerScope.f(
                    c0.l_2(
                        density.w(8f),
                        density.w(8f)
                    )
                )
                return Unit
            }

            // Identical to kind 1, radius 12f.
            3 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                // Radius 12f, matching kinds 1, 5, 8 and 9.
                val cornerRadius = density.w(12f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // Identical to kind 0, radius 10f.
            4 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                // Radius 10f, matching kinds 0, 6, 7 and 10.
                val cornerRadius = density.w(10f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // Same as kinds 1 and 3, radius 12f.
            5 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                val cornerRadius = density.w(12f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // Same as kinds 0 and 4, radius 10f.
            6 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                val cornerRadius = density.w(10f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // Matches kinds 0, 4 and 6, radius 10f.
            7 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                val cornerRadius = density.w(10f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // Matches kinds 1, 3 and 5, radius 12f.
            8 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                val cornerRadius = density.w(12f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // Another 12f branch, giving the same call as kind 8.
            9 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                val cornerRadius = density.w(12f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            // Radius 10f, the same call as the else branch makes.
            10 -> {
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                val cornerRadius = density.w(10f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                return Unit
            }

            else -> {
                // Reached by any kind not listed, including negatives and values above 10, and it
                // makes the 10f call.
                val drawScope = arg as e0.d_2
                val inset = density.w(-4f)
                val growth = density.w(8f)
                val cornerRadius = density.w(10f)
                val strokeWidth = density.w(1.5f)
                drawScope.r(
                    ColorTokens.borderColor,
                    c2.a_2.g(inset, inset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(
                        strokeWidth,
                        0.0f,
                        0,
                        0,
                        30
                    )
                )
                // Returns Unit, as every branch does.
                return Unit
            }
        }
    }
}
