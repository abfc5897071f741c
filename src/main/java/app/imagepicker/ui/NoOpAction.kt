package app.imagepicker.ui

/**
 * A shared action that does nothing when invoked, for places that need a () -> Unit.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
