package app.zenmenia

import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory

/**
 * Immutable snapshot; change it through copy so flow collectors receive a new value.
 */
data class ZenmeNiaFuncUiState(
    val styles: List<ZenmeNia>,
    val favoriteStyles: List<ZenmeNia>,
    val recommendedStyles: List<ZenmeNia>,
    val diyStyles: List<ZenmeNia>,
    val hasUnseenDiyBadge: Boolean,
    val isLoading: Boolean,
    val categoryOrder: List<ZenmeNiaCategory>,
    val downloadStates: Map<ZenmeNiaCategory, DownloadState>,
    val errorMessage: String?
) {
    /** The visible categories in the user's tab order. */
    val visibleCategories: List<ZenmeNiaCategory> get() = categoryOrder
    val categories: List<ZenmeNiaCategory> get() = categoryOrder
    val allStyles: List<ZenmeNia> get() = styles
    /** The user's saved (DIY) styles: the panel's third tab; [newStyles] is what its badge stands for. */
    val historyStyles: List<ZenmeNia> get() = diyStyles
    val newStyles: List<ZenmeNia> get() = diyStyles
    val hasUnseenDIYBadge: Boolean get() = hasUnseenDiyBadge
    val error: String? get() = errorMessage
}
