package app.export

import kotlinx.coroutines.CoroutineScope

/**
 * Helper class to invoke callback with boolean parameter
 */
internal class BooleanCallbackInvoker(
    private val callback: (Boolean) -> Unit,
    private val flag: Boolean
) : suspend CoroutineScope.() -> Unit {
    /**
     * The scope is ignored, and the stored flag is passed to the callback unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(flag)
    }
}
