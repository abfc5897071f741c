package app.lambdas

import app.frameconfig.FrameConfigMapper
import app.home.callbacks.HapticAction
import com.syvefen.android.data.ColorCategory
import kotlin.jvm.internal.Lambda

/**
 * Recomposes one item composable, selected by [kind], with [changed] forced dirty.
 * - kind 0: paywall feature row.
 * - kind 1: paywall option chip.
 * - kind 2: color category chip.
 * - kind default: labelled chip.
 */
class ComposableWrapper(val value: Any?, val flag: Boolean, val arg: Any?, val changed: Int, val kind: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as K.n_2
        (p2 as Number).toInt()
        // Bit 1 is always set on top of changed; the caller's p2 is ignored.
        val changedFlags = K.p_2.U(changed or 1)
        when (kind) {
            // arg must have the type expected for its kind. A wrong pairing throws
            // ClassCastException.
            0 -> PaywallScreen.FeatureItem(value as String, flag, arg as W.p_2, composer, changedFlags)
            1 -> OptionChips.OptionChip(value as String, flag, arg as PurchaseActionLambda, composer, changedFlags)
            2 -> FrameConfigMapper.CategoryChip(value as ColorCategory, flag, arg as HapticAction, composer, changedFlags)
            else -> FrameConfigMapper.LabelChip(value as String, flag, arg as HapticAction, composer, changedFlags)
        }
    }
}
