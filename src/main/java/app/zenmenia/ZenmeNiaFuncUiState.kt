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
    val hasUnseenDIYBadge: Boolean,
    val isLoading: Boolean,
    val visibleCategories: List<ZenmeNiaCategory>,
    val downloadStates: Map<ZenmeNiaCategory, DownloadState>,
    val errorMessage: String?
)
