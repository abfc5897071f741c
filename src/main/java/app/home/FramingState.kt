package app.home

import com.syvefen.android.data.ZenmeNia

/** State of the older ui.home.HomeViewModel: all loaded styles, the exported ones, and the current name. */
data class FramingState(
    val currentStyleName: String,
    val allFramingStyles: List<ZenmeNia>,
    val exportedStyles: List<ZenmeNia>,
    val isLoading: Boolean
)
