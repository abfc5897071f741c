package app.artwork.ui

/**
 * What the scene panel (SceneScreen) gets as `artwork`: written from its one use, the refresh button
 * of the category tab row, which calls refresh with the selected tab index.
 */
fun interface ArtworkUiState {
    fun refresh(tabIndex: Int)
}
