/*
 * Suspend block that waits 150 ms, then passes each Tiers entry's one-based ordinal to tierState.h
 * in order with 140 ms between calls, then waits 1480 ms and sets visibleState to true.
 */
package app.lambdas

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class BadgeRevealCoroutine(
    private val tierState: K.c0_2,
    private val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(150L)
        // Step through the tiers, pausing between them but not after the last one
        Tiers.entries.forEachIndexed { index, tier ->
            tierState.h(tier.ordinal + 1)
            if (index < Tiers.entries.lastIndex) {
                delay(140L)
            }
        }

        // With three tiers the flag turns true 150 + 280 + 1480 = 1910 ms after start.
        delay(1_480L)
        visibleState.value = true
    }
}
