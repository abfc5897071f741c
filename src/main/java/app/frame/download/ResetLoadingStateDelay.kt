/*
 * Suspends for 300 milliseconds; it has no other effect.
 */
package app.frame.download

import kotlinx.coroutines.delay

class ResetLoadingStateDelay : suspend () -> Unit {
    override suspend fun invoke() {
        delay(300)
    }
}
