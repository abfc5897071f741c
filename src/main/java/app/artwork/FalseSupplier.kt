/*
 * A shared function object that always returns false.
 */
package app.artwork

class FalseSupplier : () -> Boolean {
    override operator fun invoke(): Boolean {
        return false
    }

    companion object {
        val instance: FalseSupplier = FalseSupplier()
    }
}
