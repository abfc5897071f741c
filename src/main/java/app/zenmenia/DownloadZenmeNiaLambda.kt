/*
 * Runs a category download action as a no-argument callback. It dispatches DownloadSuccessLambda
 * for the category and then launches LoadStylesCoroutine on the model. With caseIndex 0 it also
 * logs a start event before those two steps and a success event after them; any other index skips
 * the logging.
 */
package app.zenmenia

import app.media.AnalyticsLogger
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel

class DownloadZenmeNiaLambda(
    val model: ZenmeNiaFuncViewModel,
    val category: ZenmeNiaCategory,
    val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                AnalyticsLogger.logEvent(
                    "fx_zenmenia_dl_start",
                    ZenmeNiaFuncUi.analyticsParams()
                )
                model.dispatch(DownloadSuccessLambda(category))
                model.launch(LoadStylesCoroutine(model))
                AnalyticsLogger.logEvent(
                    "fx_zenmenia_dl_success",
                    ZenmeNiaFuncUi.analyticsParams()
                )
            }
            else -> {
                model.dispatch(DownloadSuccessLambda(category))
                model.launch(LoadStylesCoroutine(model))
            }
        }
    }
}
