package app.purchase

import app.media.AnalyticsLogger
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

/**
 * Handles the outcome of a purchase restore. With [mode] 0 the argument is the [PurchasesError]
 * of a failed restore; with any other value it is the restored [CustomerInfo]. Events are logged
 * only when [logEvents] is set, and the result is reported to [callback].
 */
class RestoreCallback(
    private val logEvents: Boolean,
    private val source: String,
    private val manager: PurchaseManager,
    private val callback: (Boolean, String?) -> Unit,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // Any non-zero mode is treated as a successful restore.
        when (mode) {
            0 -> {
                // The cast throws if mode 0 is paired with anything but a PurchasesError, so mode
                // must match the argument type.
                val error = result as PurchasesError
                if (logEvents) {
                    AnalyticsLogger.logEvent(
                        "fx_rcvipfailrestore_${source}_${manager.appLaunchCount}",
                        mapOf("error" to error.message, "from" to source),
                    )
                }
                // VIP status is left unchanged on failure; the error message goes to the caller.
                callback(false, error.message)
            }
            else -> {
                val info = result as CustomerInfo
                if (logEvents) {
                    AnalyticsLogger.logEvent(
                        "fx_rcvipfinishrestore_${source}_${manager.appLaunchCount}",
                        mapOf("from" to source),
                    )
                }
                // Updated before reporting success, so the callback observes the restored status.
                manager.updateVipStatus(info)
                callback(true, null)
            }
        }
    }
}
