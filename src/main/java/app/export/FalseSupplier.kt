/*
 * Singleton function object that returns false each time it is invoked.
 */
package app.export

private object FalseSupplier : () -> Boolean { override fun invoke(): Boolean {
    return false
} }
