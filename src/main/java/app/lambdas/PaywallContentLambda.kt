/*
 * Composable content with three forms, chosen by constructor: a plan list, a call to I.b2_2.d, and
 * an AnimatedVisibility. Each constructor writes its arguments into the same untyped fields plus a
 * variant tag. Invoke casts the fields back to the types that constructor took. The assignment
 * order differs between constructors, so a field's meaning depends on variant.
 */
package app.lambdas

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.purchase.PackageEntry

internal class PaywallContentLambda : @Composable () -> Unit {

    /**
     * Fixed by the constructor (0, 1 or 2) and the only value invoke switches on; 2 reaches the
     * else arm.
     */
    private val variant: Int
    /**
     * Shared slots: content holds the tier list in variant 0 but a Modifier in 1 and 2, and the
     * other Any? fields shift meaning the same way.
     */
    private val content: Any?
    private val enabled: Boolean
    private val text: Any?
    private val state: Any?
    private val callback: Any?
    private val onClose: Any?
    private val changedBits: Int

    constructor(
        tiers: List<*>,
        isYearlySelected: Boolean,
        mode: String?,
        selectedTier: PackageEntry?,
        changedBits: Int,
        onSelectYearly: (Any) -> Unit,
        onToggleMode: PurchaseActionLambda,
        changed: Int,
    ) {
        this.variant = 0
        this.content = tiers
        this.enabled = isYearlySelected
        this.text = mode
        this.state = selectedTier
        this.changedBits = changedBits
        this.callback = onSelectYearly
        this.onClose = onToggleMode
    }

    /**
     * Variant 1 stores itemState in text and interaction in state, which is why branch 1 casts
     * text to I.d2_2 and state to t.l_2.
     */
    constructor(
        modifier: Modifier?,
        itemState: I.d2_2?,
        enabled: Boolean,
        interaction: t.l_2?,
        firstContent: S.b_2?,
        secondContent: S.b_2?,
        changedBits: Int,
    ) {
        this.variant = 1
        this.content = modifier
        this.text = itemState
        this.enabled = enabled
        this.state = interaction
        this.callback = firstContent
        this.onClose = secondContent
        this.changedBits = changedBits
    }

    /**
     * The constructor accepts nulls, but branch 2 casts modifier, enter, exit, label and content
     * to non-null types, so a null argument throws when invoke runs.
     */
    constructor(
        visible: Boolean,
        modifier: Modifier?,
        enter: EnterTransition?,
        exit: ExitTransition?,
        label: String?,
        content: S.b_2?,
        changed: Int,
        changedBits: Int,
    ) {
        this.variant = 2
        this.enabled = visible
        this.content = modifier
        this.state = enter
        this.callback = exit
        this.text = label
        this.onClose = content
        this.changedBits = changedBits
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke() {
        when (variant) {
            0 -> PlanList(
                content as List<*>,
                enabled,
                text as String?,
                state as PackageEntry?,
                changedBits,
                callback as (Any) -> Unit,
                onClose as PurchaseActionLambda
            )

            1 -> I.b2_2.d(
                content as Modifier?,
                text as I.d2_2?,
                enabled,
                state as t.l_2?,
                callback as S.b_2?,
                onClose as S.b_2?
            )

            else -> AnimatedVisibility(
                enabled,
                content as Modifier,
                state as EnterTransition,
                callback as ExitTransition,
                text as String,
                onClose as @Composable AnimatedVisibilityScope.() -> Unit
            )
        }
    }
}
