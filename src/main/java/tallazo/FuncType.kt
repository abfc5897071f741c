package tallazo

import com.syvefen.android.R

/**
 * The editor's functions, one tab each in the control panel (ZenmeNiaList), in this order;
 * FuncViewRouter picks the panel by ordinal. tabTitleResIds are the fixed tabs a panel shows
 * before its categories.
 */
enum class FuncType(val titleRes: Int, private val tabs: List<Int>) {
    ARTWORK_FUNC(R.string.func_artwork, listOf(R.string.liked, R.string.all)),
    SCENE_FUNC(R.string.func_scene, listOf(R.string.liked, R.string.classic, R.string.artistic)),
    FRAMING_STYLE_FUNC(R.string.func_framing_style, listOf(R.string.liked, R.string.classic, R.string.artistic)),
    OUTER_FRAME_FUNC(R.string.func_outer_frame, listOf(R.string.liked, R.string.tab_custom)),
    OUTER_MATTE_FUNC(R.string.func_outer_mat, listOf(R.string.liked, R.string.tab_presets, R.string.tab_custom)),
    INNER_FRAME_FUNC(R.string.func_inner_frame, listOf(R.string.liked, R.string.tab_custom)),
    INNER_MATTE_FUNC(R.string.func_inner_mat, listOf(R.string.liked, R.string.tab_presets, R.string.tab_custom)),
    BACKGROUND_FUNC(R.string.func_background, listOf(R.string.liked, R.string.tab_presets, R.string.tab_gradients, R.string.tab_custom));

    fun tabTitleResIds(): List<Int> = tabs

    /** The name the control panel's analytics give the function: "artwork", "outer_frame", ... */
    val analyticsKey: String get() = name.removeSuffix("_FUNC").lowercase()

    companion object {
        val orderedTypes: List<FuncType> = entries
    }
}
