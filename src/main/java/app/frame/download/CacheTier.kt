/*
 * Builds a CacheTierLoader from the given strings on Dispatchers.Default, suspending the caller
 * meanwhile.
 */
package app.frame.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheTier {
    suspend fun load(models: List<String>): CacheTierLoader = withContext(Dispatchers.Default) { CacheTierLoader(models) }
}
