package app.home.actions

/**
 * The editor's secondary panels (bottom sheets), as the callbacks name them. Only the entries named so far; the
 * editor (BottomSheetKind, chosen by ordinal) sets the full list and its order.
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
}
