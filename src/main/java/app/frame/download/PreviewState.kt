/*
 * Builds a PreviewLoader from the given frame strings on Dispatchers.Default, suspending the
 * caller meanwhile.
 */
package app.frame.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewState {
    suspend fun load(frames: List<String>): PreviewLoader = withContext(Dispatchers.Default) {
        PreviewLoader(frames)
    }
}
