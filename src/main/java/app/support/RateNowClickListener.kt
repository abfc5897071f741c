/*
 * Handles the rating dialog's rate button: it logs the tap, records that the user rated and when,
 * clears the shared prompt guard, and opens the app's store listing.
 */
package app.support

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.core.net.toUri
import app.media.AnalyticsLogger

class RateNowClickListener(private val prefs: SharedPreferences, private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        AnalyticsLogger.logEvent("fx_ratealert_ratenow_tapped")
        prefs.edit {
            // The stored time lets RateAlertHelper suppress prompts for 60 days after this tap.
            putBoolean(RateAlertHelper.PREF_DID_RATE_US, true)
            putLong(RateAlertHelper.PREF_RATED_DATE, System.currentTimeMillis())
        }
        RateAlertHelper.rateAlertShown.set(false)
        val packageName = context.packageName
        val marketUri = "market://details?id=$packageName".toUri()
        val webUri = "https://play.google.com/store/apps/details?id=$packageName".toUri()
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        val webIntent = Intent(Intent.ACTION_VIEW, webUri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        try {
            // The store app is tried first; any exception, such as no handler for the market
            // scheme, falls back to the web page. If that also fails, the rating is still
            // recorded.
            context.startActivity(marketIntent)
        } catch (e: Exception) {
            try {
                context.startActivity(webIntent)
            } catch (ex: Exception) {
            }
        }
    }
}
