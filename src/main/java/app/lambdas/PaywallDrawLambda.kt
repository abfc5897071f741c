/*
 * A single (Any) -> Unit class serves five callbacks, picked by variant: a graphics-layer update
 * from a state, a sheet-anchor rebuild, a scaled size tracker, an animation step and a rounded
 * outline. Both public constructors forward to the private one. The target's type must match the
 * variant, or the cast in invoke throws.
 */
package app.lambdas

import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class PaywallDrawLambda private constructor(
    private val variant: Int,
    private val scale: Float,
    private val target: Any?,
) : (Any) -> Unit {

    constructor(scale: Float, state: State<*>, variant: Int) : this(variant, scale, state)

    constructor(target: Any?, scale: Float, variant: Int) : this(variant, scale, target)

    override fun invoke(p1: Any) {
        when (variant) {
            0 -> {
                val h = p1 as GraphicsLayerScope
                val alpha = target as State<*>
                // The state value goes to a and (1 - value) * scale goes to p; with value 0.25 and
                // scale 40 these are 0.25 and 30.
                h.a((alpha.value as Number).toFloat())
                h.p((1f - (alpha.value as Number).toFloat()) * scale)
            }

            // Rebuilds the sheet anchors for the new size and moves the sheet to a matching value
            1 -> {
                val size = (p1 as K0.k_2).a
                val sheetState = target as SheetState
                val config = I.k0_2()
                I.f1_2(scale, size, sheetState).invoke(config)
                val anchorMap = config.a
                val newAnchors = I.x0_2(anchorMap)
                // Hidden stays Hidden. An open sheet prefers PartiallyExpanded, then Expanded, and
                // becomes Hidden only when the new anchors have neither.
                val newTarget = when (sheetState.b.g_2.value as SheetValue) {
                    SheetValue.Hidden -> SheetValue.Hidden
                    SheetValue.Expanded, SheetValue.PartiallyExpanded -> {
                        when {
                            anchorMap.containsKey(SheetValue.PartiallyExpanded) ->
                                SheetValue.PartiallyExpanded

                            anchorMap.containsKey(SheetValue.Expanded) ->
                                SheetValue.Expanded

                            else -> SheetValue.Hidden
                        }
                    }
                }
                val draggableState = sheetState.b
                // Nothing changes when the anchors are equal, so a resize that keeps the same
                // anchors does not move the sheet.
                if (draggableState.d() != newAnchors) {
                    draggableState.l.value = newAnchors
                    val payload = A2.a_2(draggableState, 7, newTarget)
                    val mutex = draggableState.d.b
                    // When e returns true, the payload runs and f(null) follows in finally, even
                    // if the payload throws; otherwise newTarget goes straight to h.
                    val locked = mutex.e()
                    if (locked) {
                        try {
                            payload.invoke()
                        } finally {
                            mutex.f(null)
                        }
                    }
                    if (!locked) {
                        draggableState.h(newTarget)
                    }
                }
            }

            2 -> {
                val incoming = (p1 as b0.f_2).a_3
                // Each incoming dimension is multiplied by scale; 200 x 100 with scale 0.5 gives
                // 100 x 50.
                val scaledWidth = b0.f_2.d(incoming) * scale
                val scaledHeight = b0.f_2.b(incoming) * scale
                @Suppress("UNCHECKED_CAST")
                val sizeHolder = target as MutableState<b0.f_2>
                // The holder is written only when a dimension changed, so repeating the same size
                // creates no new state value.
                if (b0.f_2.d(sizeHolder.value.a_3) != scaledWidth ||
                    b0.f_2.b(sizeHolder.value.a_3) != scaledHeight
                ) {
                    sizeHolder.value = b0.f_2(k3.a_2.i(scaledWidth, scaledHeight))
                }
            }

            3 -> {
                val elapsed = (p1 as Number).toLong()
                val anim = target as p.f0_2
                // The step is skipped once anim.d() is true; otherwise scale and the elapsed value
                // are forwarded.
                if (!anim.d()) {
                    anim.e(scale, elapsed)
                }
            }

            // drawBehind: rounded outline around the content
            else -> {
                val drawScope = p1 as DrawScope
                val density = target as K0.b_2
                // The outline starts 4 units up and left of the content and is 8 units larger in
                // each dimension, so it extends 4 on every side; scale sets the corner radius.
                val offset = density.w(-4)
                val growth = density.w(8)
                val cornerRadius = density.w(scale)
                val strokeWidth = density.w(1.5f)

                drawScope.r(
                    D2.a_2.y,
                    c2.a_2.g(offset, offset),
                    k3.a_2.i(
                        b0.f_2.d(drawScope.e()) + growth,
                        b0.f_2.b(drawScope.e()) + growth
                    ),
                    U4.b_2.b(cornerRadius, cornerRadius),
                    e0.g(strokeWidth, 0f, 0, 0, 30)
                )
            }
        }
    }
}
