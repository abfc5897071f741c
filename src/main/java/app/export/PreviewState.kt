package app.export

/** The export panel's choices (ExportPanelSelectAction cases 0-2 store one): quality and background. */
enum class PreviewState {
    LOW_WITH_BG,
    HIGH_WITH_BG,
    HIGH_NO_BG,
}
