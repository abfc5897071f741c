/*
 * Calls block and ignores the c5.x_2 argument it receives.
 */
package app.artwork2

class ArtworkLoadCoroutine(
    val block: suspend () -> Unit
) : suspend (c5.x_2) -> Unit {

    override suspend fun invoke(scope: c5.x_2) {
        block()
    }
}
