/*
 * Captures every argument of PreviewComposables.contentList so the panel can be invoked later as a
 * composable function. The dropdown scope, items, selection and callbacks are held as they were at
 * construction.
 */
package app.framex.preview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import app.style.DropdownMenuScope

// Recomposes the panel content with the captured arguments.
internal class WaterfallPanelContent(
    private val scope: DropdownMenuScope,
    private val items: List<*>,
    private val columnIndex: Int,
    private val columnCount: Int?,
    private val idSelector: Function1<Any?, Any?>,
    private val selectedId: String?,
    private val titleSelector: Function1<Any?, Any?>,
    private val hasPrimary: Boolean,
    private val hasSecondary: Boolean,
    private val isExpanded: Boolean,
    private val onEmptyAction: Function0<Unit>?,
    private val content: ComposableLambda,
    private val changed: Int,
    private val defaults: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The runtime flags argument is not used. The captured changed value, with bit 1 set, is
        // passed through updateChangedFlags, and defaults is forwarded unchanged.
        PreviewComposables.contentList(
            scope,
            items,
            columnIndex,
            columnCount,
            idSelector,
            selectedId,
            titleSelector,
            hasPrimary,
            hasSecondary,
            isExpanded,
            onEmptyAction,
            content,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
