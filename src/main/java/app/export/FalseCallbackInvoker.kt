package app.export

import kotlinx.coroutines.CoroutineScope

/**
 * Helper class to invoke callback with false
 */
internal class FalseCallbackInvoker(
    private val callback: (Boolean) -> Unit
) : suspend CoroutineScope.() -> Unit {
    /**
     * The scope is ignored, and the callback always receives false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(false)
    }
}
