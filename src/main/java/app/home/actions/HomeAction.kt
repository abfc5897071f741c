package app.home.actions

/**
 * The editor's bottom sheets (HomeScreenContent reads it as BottomSheetKind and chooses the sheet,
 * its height and its colour by it): the entries the callbacks name.
 */
enum class HomeAction {
    ADJUST_OUTER_FRAME,
    ADJUST_INNER_FRAME,
    SHADOW_ADJUST,
    FILTER_SCENE,
    FILTER_FRAMING_STYLE,
    FILTER_FRAME,
    SHARE,
    DOWNLOAD,
    ZOOM_IN,
    ZOOM_OUT;

    /** Share of the screen height the sheet's content takes; a compact screen gives the filters more. */
    fun heightFraction(isCompact: Boolean): Float = if (isCompact) 0.85f else 0.6f
}

typealias BottomSheetKind = HomeAction
