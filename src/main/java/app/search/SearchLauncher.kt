package app.search

/** Opens the framing-style search (waterfall) screen from the styles panel, with the panel's analytics parameters. */
fun interface SearchLauncher {
    fun launch(params: Map<String, Any>)
}
