/*
 * Checks when RateAlertHelper.onSceneFrameClicked shows its rating dialog by comparing the number
 * of dialogs Robolectric has shown before and after a run of clicks. The helper keeps a
 * process-wide rateAlertShown flag, which setUp resets, and it reads its click count and dates
 * from the fx_score_prefs preferences of a real Robolectric activity.
 */
package app.support

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateAlertHelperTest {
    /**
     * Milliseconds in one day, used to back-date the stored timestamps.
     */
    private val day = 24L * 60 * 60 * 1000
    private lateinit var activity: Activity
    private val prefs get() = activity.getSharedPreferences("fx_score_prefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        RateAlertHelper.rateAlertShown.set(false)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Counts only the dialogs these n clicks showed, as a difference, so dialogs from earlier
     * steps are left out.
     */
    private fun clicks(n: Int, context: Context = activity): Int {
        val before = ShadowDialog.getShownDialogs().size
        repeat(n) { RateAlertHelper.onSceneFrameClicked(context) }
        return ShadowDialog.getShownDialogs().size - before
    }

    @Test
    fun promptsOnTwentiethClickAndRateNowOpensTheStore() {
        assertEquals(0, clicks(19))
        assertEquals(1, clicks(1))

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main looper's queued work so the button's handler has started the store
        // activity before it is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(prefs.getBoolean(RateAlertHelper.PREF_DID_RATE_US, false))
        assertEquals("market://details?id=com.syvefen.android", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun noPromptOutsideAnActivityWithin60DaysOfRatingOrTwiceADay() {
        // An application context is not an activity, so twenty clicks show no dialog.
        assertEquals(0, clicks(20, activity.applicationContext))

        // A rating 59 days ago is inside the 60-day window.
        prefs.edit().putLong(RateAlertHelper.PREF_RATED_DATE, System.currentTimeMillis() - 59 * day).apply()
        assertEquals(0, clicks(20))

        // Past the rating window, but an alert shown just now blocks another one on the same day.
        prefs.edit().putLong(RateAlertHelper.PREF_RATED_DATE, System.currentTimeMillis() - 61 * day)
            .putLong("fx_last_alert_shown_date", System.currentTimeMillis()).apply()
        assertEquals(0, clicks(20))

        // With the last alert two days back, this run of clicks shows exactly one dialog.
        prefs.edit().putLong("fx_last_alert_shown_date", System.currentTimeMillis() - 2 * day).apply()
        assertEquals(1, clicks(20))
    }
}
