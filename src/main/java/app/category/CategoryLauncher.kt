package app.category

/** Opens the category manager from the styles panel, with the panel's analytics parameters. */
fun interface CategoryLauncher {
    fun launch(params: Map<String, Any>)
}
