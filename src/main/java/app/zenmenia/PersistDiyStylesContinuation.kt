/*
 * Saves the given styles by running DiyStylesSaver on the IO dispatcher and suspending until it
 * returns. Any Exception is logged and dispatched as ErrorStateLambda with 2 instead of
 * propagating.
 */
package app.zenmenia

import android.util.Log
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ZenmeNiaFuncViewModel.persistDiyStyles(styles: List<ZenmeNia>) {
    try {
        withContext(Dispatchers.IO) {
            (DiyStylesSaver(null, this@persistDiyStyles, styles) as suspend CoroutineScope.() -> Unit)(this)
        }
    } catch (error: Exception) {
        Log.e("ZenmeNiaFuncVM", "Failed to persist DIY framing styles", error)
        dispatch(ErrorStateLambda(2, error))
    }
}
