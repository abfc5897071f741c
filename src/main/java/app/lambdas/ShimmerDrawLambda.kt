/*
 * Draws shimmer effects as one-argument draw lambdas whose look is driven by a progress value in
 * the range 0 to 1. Kind 0 draws two outlined bands through the companion helper, and the default
 * kind paints a diagonal gradient stripe before drawing the wrapped content.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

/**
 * Shimmer drawing lambdas, active only while [enabled]:
 * - kind 0: drawBehind lambda drawing two bands half a cycle apart.
 * - kind default: drawWithContent lambda sweeping a highlight gradient, then drawing the content.
 */
class ShimmerDrawLambda(val enabled: Boolean, val progress: Float, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as e0.d_2
                if (enabled) {
                    drawShimmerBand(scope, progress)
                    // The second band runs half a cycle behind the first; progress 0.7 gives 0.2.
                    drawShimmerBand(scope, (progress + 0.5f) % 1.0f)
                }
            }
            else -> {
                val scope = p1 as r0.E_2
                if (enabled) {
                    val drawScope = scope.n
                    // The stripe is 0.36 of the value read from drawScope.e(); with that value at
                    // 100, progress 0 puts startX at -36 and progress 1 puts it at 64.
                    val width = b0.f_2.d(drawScope.e()) * 0.36f
                    val startX = b0.f_2.d(drawScope.e()) * progress - width
                    val edgeColor = c0.q_2.i
                    val stops = arrayOf(
                        0.0f to c0.q_2(edgeColor),
                        0.5f to c0.q_2(c0.q_2.b(0.36f, c0.q_2.e)),
                        1.0f to c0.q_2(edgeColor),
                    )
                    val start = c2.a_2.g(startX, 0.0f)
                    val end = c2.a_2.g(startX + width, b0.f_2.b(drawScope.e()))
                    val brushColors = stops.map { c0.q_2(it.second.a) }
                    val brushStops = stops.map { it.first }
                    val brush = c0.w_2(brushColors, brushStops, start, end)
                    e0.d_2.V(scope, brush, c2.a_2.g(startX, 0.0f), k3.a_2.i(width, b0.f_2.b(drawScope.e())), 0.0f, null, 120)
                }
                // This sits outside the enabled check, so it runs in both cases.
                scope.a()
            }
        }
    }

    companion object {
        // Draws one outlined rounded band that grows and fades out as alphaFrac goes from 0 to 1.
        @JvmStatic
        fun drawShimmerBand(scope: e0.d_2, alphaFrac: Float) {
            val diagonal = scope.w(3)
            // The offset grows linearly from scope.w(3) at alphaFrac 0 to scope.w(3) plus
            // scope.w(10) at alphaFrac 1.
            val bandOffset = alphaFrac * scope.w(10) + diagonal
            val highlight = 1.0f - alphaFrac
            // The stroke is twice scope.w(1.5f) at alphaFrac 0 and shrinks to one scope.w(1.5f) at
            // 1; at 0.25 the highlight is 0.75 and the alpha 0.27.
            val strokeWidth = scope.w(1.5f) + highlight * scope.w(1.5f)
            val slant = -bandOffset
            // The band starts offset units up and left, and its size adds twice the offset, so it
            // reaches offset units past every edge.
            val bandStart = c2.a_2.g(slant, slant)
            val reach = bandOffset * 2.0f
            val bandSize = k3.a_2.i(b0.f_2.d(scope.e()) + reach, b0.f_2.b(scope.e()) + reach)
            val midX = bandOffset + b0.f_2.b(scope.e()) / 2.0f
            val cornerRadius = U4.b_2.b(midX, midX)
            scope.r(c0.q_2.b(0.36f * highlight, D2.a_2.y), bandStart, bandSize, cornerRadius, e0.g(strokeWidth, 0.0f, 0, 0, 30))
        }
    }
}
