/*
 * Reports a failed purchase by logging an analytics event tagged with the source and
 * manager.analyticsSuffix(), then calling the callback with false and a message. A cancellation
 * passes the purchase_cancelled string, while any other error passes error.message. Both caseIndex
 * branches run the same steps.
 */
package app.purchase

import app.media.AnalyticsLogger
import com.syvefen.android.R
import com.revenuecat.purchases.PurchasesError
import kotlin.jvm.internal.Lambda

/**
 * A two-argument function object that receives the purchase error and a flag saying whether the
 * user cancelled.
 */
class PurchaseFailureHandler(
    private val source: String,
    private val manager: PurchaseManager,
    private val callback: (Boolean, String?) -> Unit,
    private val caseIndex: Int
) : Lambda<Unit>(2), (PurchasesError, Boolean) -> Unit {

    override fun invoke(error: PurchasesError, userCancelled: Boolean) {
        when (caseIndex) {
            0 -> {
                // Cancellations and failures log different event names, and only failures add the
                // error message to the event parameters.
                if (userCancelled) {
                    AnalyticsLogger.logEvent(
                        "fx_rcvipcancelpurchase_${source}_${manager.analyticsSuffix()}",
                        mapOf("from" to source)
                    )
                    callback.invoke(false, manager.appContext.getString(R.string.purchase_cancelled))
                } else {
                    val eventName = "fx_rcvipfailpurchase_${source}_${manager.analyticsSuffix()}"
                    AnalyticsLogger.logEvent(eventName, mapOf("error" to error.message, "from" to source))
                    callback.invoke(false, error.message)
                }
            }
            else -> {
                if (userCancelled) {
                    AnalyticsLogger.logEvent(
                        "fx_rcvipcancelpurchase_${source}_${manager.analyticsSuffix()}",
                        mapOf("from" to source)
                    )
                    callback.invoke(false, manager.appContext.getString(R.string.purchase_cancelled))
                } else {
                    val eventName = "fx_rcvipfailpurchase_${source}_${manager.analyticsSuffix()}"
                    AnalyticsLogger.logEvent(eventName, mapOf("error" to error.message, "from" to source))
                    callback.invoke(false, error.message)
                }
            }
        }
    }
}
