package app.display

/**
 * A list item's action with no arguments, written from its callers: hands [argument] to [action].
 * [kind] names the call site (5: open an artwork of the artwork panel).
 */
class HomeActionLambda(
    private val action: (Any?) -> Any?,
    private val kind: Int,
    private val argument: Any?
) : () -> Unit {
    override fun invoke() {
        action(argument)
    }
}
