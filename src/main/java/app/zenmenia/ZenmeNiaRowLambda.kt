package app.zenmenia

import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyListScope
import app.card.ZenmeNiaCard
import app.lists.ListIndexLambda
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import app.display.HomeActionLambda

/**
 * Adds one lazy-list item per style, each drawn as a ZenmeNiaCard.
 */
class ZenmeNiaRowLambda : (LazyListScope) -> Unit {
    constructor(styles: List<ZenmeNia>, callback: StyleCallbackLambda, selectedStyle: String, categoryCount: Boolean, viewModel: ZenmeNiaFuncViewModel, onSelect: StyleSelectLambda, onToggleFavorite: ZenmeNiaStateLambda, onDeleteDiy: (ZenmeNia) -> Unit) {
        this.styles = styles
        this.selectedStyle = selectedStyle
        this.categoryCount = categoryCount
        this.viewModel = viewModel
        this.onSelect = onSelect
        this.onToggleFavorite = onToggleFavorite
        this.onDeleteDiy = onDeleteDiy
    }
    private val styles: List<ZenmeNia>
    private val selectedStyle: String
    /**
     * A card shows the DIY badge only when this is true and the style has the DIY category.
     */
    private val categoryCount: Boolean
    private val viewModel: ZenmeNiaFuncViewModel
    private val onSelect: StyleSelectLambda
    private val onToggleFavorite: ZenmeNiaStateLambda
    private val onDeleteDiy: (ZenmeNia) -> Unit
    override fun invoke(items: LazyListScope) {
        // Each item's key is localId, or zenmeNiaId_imageName when localId is null. It is the
        // same key used for favorites. selectedStyle is compared with it to mark the selected
        // card. The thumbnail is resolved again only when that key changes.
        items.items(
            count = styles.size,
            key = ListIndexLambda(styles, 10),
            contentType = ListIndexLambda(styles, 11),
            itemContent = { index ->
                val style = styles[index]
                val localId = style.localId ?: "${style.zenmeNiaId}_${style.zenmeNiaImageName}"
                // Thumbnail is resolved again only when the style key changes
                val thumbnail = remember(localId) { viewModel.resolveThumbnail(style) }
                ZenmeNiaCard(
                    style,
                    thumbnail,
                    selectedStyle == localId,
                    categoryCount && style.zenmeNiaCategories.contains(ZenmeNiaCategory.DIY),
                    HomeActionLambda(onSelect, 21, style),
                    HomeActionLambda(onToggleFavorite, 22, style),
                    HomeActionLambda(onDeleteDiy, 23, style)
                )
            }
        )
    }
}
