package funcs

import com.syvefen.android.R

/** The frames panel's function tabs (favourites, all frames) shown before its category tabs. */
enum class FrameFunc(val titleResIds: List<Int>) {
    OUTER_FRAME_FUNC(listOf(R.string.frame_tab_favorites, R.string.frame_tab_all)),
    INNER_FRAME_FUNC(listOf(R.string.frame_tab_favorites, R.string.frame_tab_all)),
}
