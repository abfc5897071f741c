/*
 * Wraps a callback and a fixed Boolean, passing that value when run.
 */
package app.export

private class BooleanCallbackJob(
    private val callback: (Boolean) -> Unit,
    private val value: Boolean,
) {
    fun run() {
        callback(value)
    }
}
