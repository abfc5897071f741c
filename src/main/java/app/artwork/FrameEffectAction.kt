/*
 * Implements a one-argument function whose invoke casts its stored fields and its argument to
 * concrete types. Kind 2 takes the first branch, and every other kind takes the second. Each call
 * compares the argument's e value with the progress kept in the shared Ref.FloatRef and passes the
 * difference to the target's a method. It forwards a's result to the callback and updates the ref,
 * so successive calls work in increments.
 */
package app.artwork

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.syvefen.android.data.FrameInsets
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Shared callback whose behaviour is picked by [kind] (kind 0, the frame mirror layer, is
 * FrameMirrorLayer; kind 1, the preset colour row, is app.colorpanel.PresetSwatches):
 * 2 and 3 step a scroll animation towards [scale].
 */
class FrameEffectAction(
    val state: Any?,
    val scale: Float,
    val target: Any?,
    val callback: Any?,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Both secondary constructors map (scale, previousValue, scrollScope, onStep) onto state,
     * scale, target and callback, differing only in kind and callback type.
     */
    constructor(scale: Float, previousValue: Ref.FloatRef, scrollScope: r.L0_2, onStep: (Float) -> Unit) :
        this(previousValue, scale, scrollScope, onStep, 3)

    constructor(scale: Float, previousValue: Ref.FloatRef, scrollScope: r.L0_2, onStep: s.c_2) :
        this(previousValue, scale, scrollScope, onStep, 2)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?) {
        when (kind) {
            2 -> {
                val sliderState = arg as p.k_2
                val previousValue = state as Ref.FloatRef
                val onStep = callback as s.c_2
                val scrollScope = target as r.L0_2
                if (abs((sliderState.e.value as Number).toFloat()) >= abs(scale)) {
                    // Reached the target: consume the last clamped step and stop.
                    val finalValue = s.k_2.c((sliderState.e.value as Number).toFloat(), scale)
                    val delta = finalValue - previousValue.element
                    val spilled = scrollScope.a(delta)
                    onStep.invoke(spilled)
                    if (abs(delta - spilled) > 0.5f) sliderState.a()
                    sliderState.a()
                    previousValue.element = finalValue
                } else {
                    // Example: previous 10 and e value 25 give a delta of 15. If a returns 14, the
                    // 1.0 gap exceeds 0.5, so a() is called on the argument. Previous then becomes
                    // 25 regardless of the shortfall.
                    val delta = (sliderState.e.value as Number).toFloat() - previousValue.element
                    val spilled = scrollScope.a(delta)
                    onStep.invoke(spilled)
                    if (abs(delta - spilled) > 0.5f) sliderState.a()
                    previousValue.element = (sliderState.e.value as Number).toFloat()
                }
            }
            else -> {
                val sliderState = arg as p.k_2
                val clampedRatio = s.k_2.c((sliderState.e.value as Number).toFloat(), scale)
                val accumulated = state as Ref.FloatRef
                val requested = clampedRatio - accumulated.element
                val applied = (target as r.L0_2).a(requested)
                (callback as (Float) -> Unit).invoke(applied)
                if (abs(requested - applied) > 0.5f || clampedRatio != (sliderState.e.value as Number).toFloat()) {
                    sliderState.a()
                }
                // Progress grows by what a returned, not by what was requested. For example,
                // clamped 40 with 30 accumulated requests 10, and a return of 8 leaves 38 for the
                // next call to continue from.
                accumulated.element += applied
            }
        }
    }
}
