/*
 * Wraps a Boolean callback and invokes it with false when run.
 */
package app.export

private class FalseCallbackJob(
    private val callback: (Boolean) -> Unit,
) {
    fun run() {
        callback(false)
    }
}
