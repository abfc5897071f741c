package app.home.actions

import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import app.support.ComposeSupport
import kotlin.jvm.internal.Lambda

/**
 * Click callbacks for adding a scene or an artwork on the home view.
 * They log an analytics event and update the given states.
 */
internal class HomeAnalyticsLambda(
    private val eventParams: Map<String, Any?>,
    private val pendingItem: MutableState<Any?>,
    private val showAddDialog: MutableState<Boolean>,
    private val switchIndex: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Index 0 logs the add-scene click and any other index logs the add-artwork click. Both
        // clear the pending item and show the add dialog.
        when (switchIndex) {
            0 -> {
                AnalyticsLogger.logEvent("fx_homeview_addscene_click", eventParams)
                pendingItem.value = null
                showAddDialog.value = true
            }

            else -> {
                AnalyticsLogger.logEvent("fx_homeview_addartwork_click", eventParams)
                pendingItem.value = null
                ComposeSupport.setBooleanState(showAddDialog, true)
            }
        }
        return Unit
    }

}
