package app.artwork2

import kotlinx.coroutines.CoroutineScope

/**
 * Runs block as a suspend function of CoroutineScope. The scope argument is never used.
 */
class ArtworkActionCoroutine(
    val block: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        block()
    }
}
