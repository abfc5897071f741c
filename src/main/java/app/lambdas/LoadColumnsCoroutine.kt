/*
 * Supplies framing pages for a key as a suspend block, keeping the last key and its pages in
 * PaywallScreen's shared fields under PaywallScreen.LOCK so the same key returns the cached list.
 */
package app.lambdas

import android.content.Context
import kotlinx.coroutines.CoroutineScope

// Loads the columns for [key], reusing the cached ones while the key is unchanged.
class LoadColumnsCoroutine(val key: ColumnsKey, val appContext: Context, val rows: Int, val cols: Int, val scale: Float) : suspend (CoroutineScope) -> List<Any?> {
    override suspend fun invoke(p1: CoroutineScope): List<Any?> {
        val kk = key
        synchronized(PaywallScreen.LOCK) {
            if (PaywallScreen.sharedState == kk) {
                val cached = PaywallScreen.framingPages
                if (cached != null) return cached
            }
        }
        // The lock is not held here, so concurrent calls with a new key can each load; the later
        // write replaces the earlier.
        val paged = PaywallScreen.loadFramingPages(appContext, rows, cols, scale)
        synchronized(PaywallScreen.LOCK) {
            PaywallScreen.sharedState = kk
            PaywallScreen.framingPages = paged
            return paged
        }
    }
}
