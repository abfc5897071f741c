/*
 * No-op callbacks; the two shared instances differ only in their kind value.
 */
package app.framex.preview

internal class EmptyUnitAction(val kind: Int) : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val NOOP: EmptyUnitAction = EmptyUnitAction(0)
        val NOOP_ALT: EmptyUnitAction = EmptyUnitAction(1)
    }
}
