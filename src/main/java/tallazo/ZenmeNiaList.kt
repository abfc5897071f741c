package tallazo

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import arrangement.Arrangements
import arrangement.RowPolicies
import common.FuncSelector
import composeops.ComposeOps
import dispatch.DispatchLambda
import funcui.FuncTabs
import kotlin.jvm.internal.Lambda
import layout.Materializers
import runtime.Composer
import runtime.RuntimeHelpers
import runtime.SkippableUpdater
import runtime.SlotDefaults
import scrolling.ScrollState
import ui.Alignments
import ui.ModifierCompanion
import uiext.ComposeExt
import uinode.UiNodeSetters

/**
 * Horizontally scrollable row with one tab per FuncType, taken in FuncType.orderedTypes order.
 */
class ZenmeNiaList(
    val listPanel: ScrollState,
    val itemSpacing: Float,
    val listWidth: Float,
    val selectedItem: FuncType,
    val isFramingEnabled: Boolean,
    val onItemSelect: FuncSelector) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Under mask 0xb, a value of 2 means nothing relevant changed; only then, and only while
        // the composer is skipping, is the row skipped.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            val modifier = a_2.m(a_2.m(a_2.l(ComposeExt.horizontalScroll(d_2.c(ModifierCompanion.INSTANCE,
                    1.0f), listPanel), itemSpacing, 0.0f, 2), 0.0f, 6f, 0.0f, 0.0f, 13), 0.0f, 0.0f, 0.0f, 0f, 7)
            val start = Arrangements.start
            // Tabs are spaced listWidth apart and centred vertically within the row.
            val spacing = Arrangements.spacedBy(listWidth)
            val alignment = Alignments.centerVertically
            composer.startReplaceGroup(693286680)
            val measurePolicy = RowPolicies.rowMeasurePolicy(spacing, alignment, composer)
            composer.startReplaceGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val nodeFactory = UiNodeSetters.nodeFactory
            val materializer = Materializers.modifierMaterializer(modifier)
            // Row node: create it while inserting, otherwise reuse the existing one
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.applyUpdate(composer, UiNodeSetters.setMeasurePolicy, measurePolicy)
            RuntimeHelpers.applyUpdate(composer, UiNodeSetters.setLocals, locals)
            val setKeyHash = UiNodeSetters.setKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // value, which saves a redundant node update.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeOps.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeOps.materialize(0, materializer, SkippableUpdater(composer), composer, 2058660585)
            composer.startReplaceGroup(1863804180)
            // One tab per function; the framing style tab can be highlighted
            for (itemType in FuncType.orderedTypes) {
                val title = ComposeExt.stringResource(itemType.titleRes, composer)
                // enabled holds only for the tab equal to selectedItem; enabled2 holds only for
                // FRAMING_STYLE_FUNC, and only while isFramingEnabled.
                val enabled = selectedItem == itemType
                val enabled2 = itemType == FuncType.FRAMING_STYLE_FUNC && isFramingEnabled
                composer.startReplaceGroup(-1174064109)
                val selector = this.onItemSelect
                // The click lambda is cached per tab and rebuilt only when the selector instance
                // or itemType changes, or when the slot is still empty; otherwise funcTab receives
                // the same instance.
                val invalid = composer.changedInstance(selector) or composer.changed(itemType)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === SlotDefaults.EMPTY) {
                    remembered = DispatchLambda(selector, 22, itemType)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceGroup(false)
                FuncTabs.funcTab(title, enabled, enabled2, onClick, null, composer, 0)
            }
            // Closes the node and groups opened above; it must stay paired with startReusableNode
            // and the preceding group starts.
            ComposeOps.endNodeGroups(composer, false, false, true, false)
            composer.endReplaceGroup(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
