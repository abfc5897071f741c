/*
 * Kind 0 runs the owner's onAction, any other kind its optional onCancel; invoking always returns
 * true.
 */
package app.actions

class ActionLambda(
    private val owner: ActionOwner,
    private val kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        when (kind) {
            0 -> owner.onAction()
            else -> owner.onCancel?.invoke()
        }
        return true
    }
}
