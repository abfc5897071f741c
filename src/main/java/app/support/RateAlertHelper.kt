/*
 * Keeps the rating-prompt state in the fx_score_prefs preference file. Scene and frame clicks are
 * counted, and on every 20th click a rating dialog is shown, unless the user rated within 60 days
 * or a prompt already appeared today. rateAlertShown is shared with RateNowClickListener: it is
 * set while a prompt is being checked or shown, and every exit path clears it again. Export
 * successes go to ExportReviewPrompt after the context is unwrapped to an Activity.
 */
package app.support

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.edit
import app.media.AnalyticsLogger
import com.syvefen.android.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 评分弹窗辅助：记录导出次数与场景/边框点击次数，并按条件弹出评分提示。
 */
object RateAlertHelper {
    /**
     * Guards against two prompts at once: true from a successful compareAndSet until a skip, a
     * button, a cancel or the host activity's destruction clears it.
     */
    val rateAlertShown = AtomicBoolean(false)

    private const val PREF_NAME_SCORE = "fx_score_prefs"

    // SharedPreferences key
    internal const val PREF_DID_RATE_US = "fx_did_rate_us"
    /**
     * Internal so RateNowClickListener can write the rating flag and time into the same file.
     */
    internal const val PREF_RATED_DATE = "fx_rated_date"
    private const val PREF_LAST_ALERT_SHOWN_DATE = "fx_last_alert_shown_date"
    private const val PREF_SCENE_AND_FRAME_CLICK_COUNT = "fx_scene_and_frame_click_count"

    /** 导出次数加一。 */
    fun incrementExportCount(context: Context) {
        val prefs = context.getSharedPreferences(
            PREF_NAME_SCORE,
            Context.MODE_PRIVATE
        )
        val key = "fx_export_count"
        // A missing value reads as 0, so the first call stores 1.
        val newValue = prefs.getInt(key, 0) + 1
        prefs.edit { putInt(key, newValue) }
    }

    /**
     * After an export: Play's in-app review at the export milestones (ExportReviewPrompt), which asks only an
     * Activity: the export sheet's context (a dialog's theme wrapper) is unwrapped to the activity under it.
     */
    fun onExportSucceeded(context: Context) = ExportReviewPrompt.onExportSucceeded(
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } ?: context
    )

    /**
     * 递增点击计数，并按点击次数触发评分弹窗（评分后 60 天内、当天已弹过则不弹）。
     */
    fun onSceneFrameClicked(context: Context) {
        val prefs = context.getSharedPreferences(
            PREF_NAME_SCORE,
            Context.MODE_PRIVATE
        )
        val newCount = prefs.getInt(PREF_SCENE_AND_FRAME_CLICK_COUNT, 0) + 1
        // The click is counted before the guard, so clicks while a dialog is open still advance
        // the count.
        prefs.edit { putInt(PREF_SCENE_AND_FRAME_CLICK_COUNT, newCount) }

        // Only one caller at a time gets past this; the others return after counting.
        if (!rateAlertShown.compareAndSet(false, true)) return

        val p = context.getSharedPreferences(PREF_NAME_SCORE, Context.MODE_PRIVATE)
        val ratedDate = p.getLong(PREF_RATED_DATE, 0L)
        if (ratedDate > 0) {
            // Integer division truncates, so a rating 59.9 days old counts as 59 days and still
            // suppresses the prompt.
            val days = (System.currentTimeMillis() - ratedDate) / (24L * 60 * 60 * 1000)
            if (days < 60) {
                rateAlertShown.set(false)
                return
            }
        }
        val lastAlertShown = p.getLong(PREF_LAST_ALERT_SHOWN_DATE, 0L)
        if (lastAlertShown > 0) {
            // Local midnight from the default calendar: any prompt stamped since then blocks
            // another one today.
            val cal = java.util.Calendar.getInstance()
            cal.set(java.util.Calendar.HOUR_OF_DAY, 0)
            cal.set(java.util.Calendar.MINUTE, 0)
            cal.set(java.util.Calendar.SECOND, 0)
            cal.set(java.util.Calendar.MILLISECOND, 0)
            val startOfToday = cal.timeInMillis
            if (lastAlertShown >= startOfToday) {
                rateAlertShown.set(false)
                return
            }
        }
        val count = p.getInt(PREF_SCENE_AND_FRAME_CLICK_COUNT, 0)
        // Prompts fire on counts 20, 40, 60 and so on; any other count resets the guard and
        // leaves.
        if (count <= 0 || count % 20 != 0) {
            rateAlertShown.set(false)
            return
        }

        // The context itself must be an Activity; unlike onExportSucceeded, no wrapper is
        // unwrapped here.
        val activity = context as? android.app.Activity
        if (activity == null) {
            rateAlertShown.set(false)
            return
        }

        // The date is stamped before the dialog shows, so dismissing it without rating still
        // blocks another prompt today.
        p.edit { putLong(PREF_LAST_ALERT_SHOWN_DATE, System.currentTimeMillis()) }
        AnalyticsLogger.logEvent("fx_showratealert")

        val title = context.getString(R.string.feed_rate_alert_title)
        val message = context.getString(R.string.feed_rate_alert_message)
        val remindLater = context.getString(R.string.feed_remind_me_later)
        val rate = context.getString(R.string.feed_rate)

        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(rate, RateNowClickListener(p, context))
            .setNegativeButton(remindLater) { _: DialogInterface?, _: Int -> rateAlertShown.set(false) }
            .setOnCancelListener { rateAlertShown.set(false) }
            .create()
        val app = activity.application
        // Watches for the host activity's destruction, then unregisters itself, closes the dialog
        // and clears the guard so the dialog does not outlive its activity.
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                if (a !== activity) return
                app.unregisterActivityLifecycleCallbacks(this)
                dialog.dismiss()
                rateAlertShown.set(false)
            }
        }
        // Whatever closes the dialog also removes the lifecycle callbacks, so they live only as
        // long as the dialog.
        dialog.setOnDismissListener { app.unregisterActivityLifecycleCallbacks(callbacks) }
        app.registerActivityLifecycleCallbacks(callbacks)
        dialog.show()
    }
}
