package app.home.actions

import com.syvefen.android.data.ZenmeNia

/**
 * The editor's state (HomeViewModel): framingStyles[0] is the style being edited,
 * displayFramingStyles the styles of the display list, subTitle the name shown under the title.
 */
data class HomeUiState(
    val subTitle: String? = "None",
    val framingStyles: List<ZenmeNia> = emptyList(),
    val displayFramingStyles: List<ZenmeNia> = emptyList(),
    val isLoading: Boolean = false
)
