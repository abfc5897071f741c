package app.export

import kotlinx.coroutines.CoroutineScope

/**
 * Helper to invoke callback with false flag
 */
internal class FalseFlagCallbackInvoker(
    private val callback: (Boolean) -> Unit
) : suspend CoroutineScope.() -> Unit {
    /**
     * The scope is unused, and the callback always receives false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback(false)
    }
}
