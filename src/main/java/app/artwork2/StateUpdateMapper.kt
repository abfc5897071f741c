/*
 * A single function object whose behaviour depends on caseIndex. Depending on the case, it turns a
 * list position into an item key, returns null for a position, counts frame configs in a category,
 * or copies a UI state with items placed into one of its list fields. Every call reads the same
 * items list given at construction.
 */
package app.artwork2

// Merged lambdas picked by caseIndex: list item keys, item content placeholders and state updates.
internal class StateUpdateMapper(val items: List<Any?>, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * value is a position for key and null cases, a FrameCategory for case 5, and a UI state for
     * copy cases. A value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // The key includes the index, so two artworks with the same id still get distinct
            // keys. For example, index 3 with id "a7" gives "artwork_3_a7".
            0 -> { val index = (value as Number).toInt(); items[index].let { "artwork_${index}_${(it as com.syvefen.android.data.ArtworkEntity).id}" } }
            // items[index] is still read here, so an out-of-range index throws before null is
            // returned.
            1 -> { val index = (value as Number).toInt(); items[index].let { null } }
            2 -> { val index = (value as Number).toInt(); items[index].let { null } }
            3 -> { val index = (value as Number).toInt(); items[index].let { null } }
            4 -> { val index = (value as Number).toInt(); items[index].let { null } }
            // Counts the FrameConfig items whose frameCategories contain the selected category. An
            // empty items list gives 0.
            5 -> { val selected = value as com.syvefen.android.data.FrameCategory; items.count { category -> selected in (category as com.syvefen.android.data.FrameConfig).frameCategories } }
            // localId is used when it is not null, and frameId otherwise. For example, index 0
            // with a null localId, frameId "f1" and image "a.png" gives "frame_0_f1_a.png".
            6 -> { val index = (value as Number).toInt(); items[index].let { "frame_${index}_${(it as com.syvefen.android.data.FrameConfig).let { config -> config.localId ?: config.frameId }}_${it.frameImageName}" } }
            7 -> { val index = (value as Number).toInt(); items[index].let { null } }
            // The list cast is unchecked, so a wrong element type is not caught here. copy keeps
            // every other state field unchanged.
            8 -> { val state = value as app.frame.download.FrameUiState; state.copy(outerFrames = items as List<com.syvefen.android.data.FrameConfig>) }
            9 -> { val state = value as app.frame.download.FrameUiState; state.copy(innerFrames = items as List<com.syvefen.android.data.FrameConfig>) }
            // Uses the same key scheme as frames: localId when set, else zenmeNiaId, followed by
            // the image name.
            10 -> { val index = (value as Number).toInt(); items[index].let { "framing_style_${index}_${(it as com.syvefen.android.data.ZenmeNia).let { config -> config.localId ?: config.zenmeNiaId }}_${it.zenmeNiaImageName}" } }
            11 -> { val index = (value as Number).toInt(); items[index].let { null } }
            12 -> { val state = value as app.zenmenia.ZenmeNiaFuncUiState; state.copy(categoryOrder = items as List<com.syvefen.android.data.ZenmeNiaCategory>) }
            13 -> { val index = (value as Number).toInt(); items[index].let { null } }
            14 -> { val index = (value as Number).toInt(); items[index].let { "color_${index}_${(it as com.syvefen.android.data.ColorModel).id}" } }
            15 -> { val index = (value as Number).toInt(); items[index].let { null } }
            // Cases 16 to 21 each replace exactly one colour list of ColorUiState and leave the
            // other lists as they were.
            16 -> { val state = value as app.home.callbacks.ColorUiState; state.copy(backgroundColors = items as List<com.syvefen.android.data.ColorModel>) }
            17 -> { val state = value as app.home.callbacks.ColorUiState; state.copy(backgroundFavoriteColors = items as List<com.syvefen.android.data.ColorModel>) }
            18 -> { val state = value as app.home.callbacks.ColorUiState; state.copy(outerMatColors = items as List<com.syvefen.android.data.ColorModel>) }
            19 -> { val state = value as app.home.callbacks.ColorUiState; state.copy(outerFavoriteColors = items as List<com.syvefen.android.data.ColorModel>) }
            20 -> { val state = value as app.home.callbacks.ColorUiState; state.copy(innerMatColors = items as List<com.syvefen.android.data.ColorModel>) }
            21 -> { val state = value as app.home.callbacks.ColorUiState; state.copy(innerFavoriteColors = items as List<com.syvefen.android.data.ColorModel>) }
            // Uses the same key scheme as frames, falling back to sceneId when localId is null.
            22 -> { val index = (value as Number).toInt(); items[index].let { "scene_${index}_${(it as com.syvefen.android.data.SceneSetting).let { config -> config.localId ?: config.sceneId }}_${it.sceneImageName}" } }
            23 -> { val index = (value as Number).toInt(); items[index].let { null } }
            // Cases 24 to 27 each replace one list field of SceneUiState with items.
            24 -> { val state = value as app.scene.SceneUiState; state.copy(scenes = items as List<com.syvefen.android.data.SceneSetting>) }
            25 -> { val state = value as app.scene.SceneUiState; state.copy(recommendedScenes = items as List<com.syvefen.android.data.SceneSetting>) }
            26 -> { val state = value as app.scene.SceneUiState; state.copy(favoriteScenes = items as List<com.syvefen.android.data.SceneSetting>) }
            27 -> { val state = value as app.scene.SceneUiState; state.copy(visibleCategories = items as List<com.syvefen.android.data.SceneCategory>) }
            // Case 28, and any caseIndex outside 0 to 28 including negatives, reads the position
            // and returns null.
            28 -> { val index = (value as Number).toInt(); items[index].let { null } }
            else -> { val index = (value as Number).toInt(); items[index].let { null } }
        }
    }
}
