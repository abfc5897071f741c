package types

/** What a panel's list does after an item is picked (PreviewComposables.artworkSection). */
fun interface ListAction {
    fun onItemSelected()
}
