package app.purchase

import android.content.Context
import android.util.Log
import app.support.PaywallFeedbackService

/** Submits paywall failure feedback through [PaywallFeedbackService.submitFeedback] and logs
 *  whether the submission succeeded.
 *
 *  @param appContext The manager's context, passed on to the feedback service.
 */
suspend fun submitPaywallFeedback(message: String, appContext: Context?) {
    // appContext may be null and is passed through unchanged.
    val result = PaywallFeedbackService.submitFeedback(
        "paywall@vendor.example",
        message,
        appContext,
    )
    // The result is only logged, not returned; a null message prints as "nil".
    Log.d(
        "PurchaseManager",
        "Paywall failure feedback submitted: success=${result.success}, message=${result.message ?: "nil"}"
    )
}
