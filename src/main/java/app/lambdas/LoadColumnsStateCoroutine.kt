package app.lambdas

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Loads the columns on a background dispatcher only when stateHolder holds none yet.
class LoadColumnsStateCoroutine(val stateHolder: K.Y_2<List<Any?>?>, val key: ColumnsKey, val appContext: Context, val rows: Int, val cols: Int, val scale: Float) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Any non-null value, even an empty list, skips loading.
        if (stateHolder.getValue() == null) {
            val pages = withContext(c5.G.a, LoadColumnsCoroutine(key, appContext, rows, cols, scale))
            // setValue runs in the caller's context after withContext returns.
            stateHolder.setValue(pages)
        }
    }
}
