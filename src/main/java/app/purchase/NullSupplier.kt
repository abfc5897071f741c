package app.purchase

/**
 * Supplier that always returns null.
 */
object NullSupplier : () -> Any? {

    /**
     * Every call returns null, since the object keeps no state.
     */
    override fun invoke(): Any? = null
}
