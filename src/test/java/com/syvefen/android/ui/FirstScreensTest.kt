/*
 * Drives the app's first screens end to end under Robolectric. Each test launches MainActivity
 * through ActivityScenario, and the empty compose rule then finds that activity's composition.
 * Small helpers step through the onboarding (the Next click and the knob drag), and each waits for
 * idle so the following query sees the settled screen. Results are read from three places: the
 * composed texts, the onboarding SharedPreferences flag, and the event names FirebaseAnalytics has
 * logged since a mark taken when the test starts. Network state is set through the
 * ConnectivityManager shadow before launch.
 */
package com.syvefen.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.home.actions.EditorDriver
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import onboarding.AutoScrollCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

// The app from its start: FrameXApplication (manifest) and MainActivity showing FramExApp, on a
// phone-sized screen (the shadow step's knob card sits low on the page).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FirstScreensTest {
    /**
     * The empty rule launches nothing itself; it only finds compositions, so every UI test must
     * call start() first.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A getter, so each use reads the preferences again; the file name and the key
     * "onboardingCompleted" must match the ones onboarding writes, or both the stored-flag check
     * and the straight-home test read the wrong place.
     */
    private val onboardingPrefs get() = app.getSharedPreferences("framex_onboarding", Context.MODE_PRIVATE)

    // DisplayScreen's title: the "home" route is showing.
    private val homeTitle get() = app.getString(2131690573)

    /**
     * Waiting for idle after launch lets the first composition finish, so the first text query
     * does not race the screen being built.
     */
    private fun start(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { rule.waitForIdle() }

    /**
     * Matches by the string resolved from the resource id, so the check follows the current
     * locale's text; it needs exactly one node with that text.
     */
    private fun text(id: Int) = rule.onNodeWithText(app.getString(id))

    private fun next() {
        // Matches the literal text "Next" and needs exactly one such node, so it fails on a step
        // where Next is hidden, such as the shadow step before the knob is dragged.
        rule.onNodeWithText("Next").performClick()
        rule.waitForIdle()
    }

    /**
     * Drops the first mark entries and keeps each entry's first element, the event name; with mark
     * 3 and five logged events, only the last two names come back.
     */
    private fun eventsSince(mark: Int) =
        FirebaseAnalytics.getInstance(app).loggedEvents.drop(mark).map { it.first }

    private fun dragKnob() {
        // A swipe of 40 by 30 pixels from the knob's centre; any non-zero move is what makes the
        // shadow step show Next.
        rule.onNodeWithTag("onboarding_knob").performTouchInput { swipe(center, center + Offset(40f, 30f)) }
        rule.waitForIdle()
    }

    private fun setNetwork(validated: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        // When validated is false, the capabilities stay empty (no INTERNET, no VALIDATED), and
        // the launch then sees no usable network, which raises the network alert.
        if (validated) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Sets the capabilities for the shadow's current active network, so it must run before
        // start() to affect checks made at launch.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun firstStartWalksTheOnboardingToHomeAndStoresIt() {
        // The mark is taken before launch, so every event the launch logs counts, and only events
        // from before the mark are dropped.
        val mark = FirebaseAnalytics.getInstance(app).loggedEvents.size
        setNetwork(validated = true)
        start()
        text(com.syvefen.android.R.string.onboarding_welcome_title).assertExists()
        next()
        text(com.syvefen.android.R.string.onboarding_second_title).assertExists()
        // Next stays hidden on the shadow step until the knob is dragged, so without this drag the
        // following next() finds no node.
        dragKnob()
        next()
        // Page 2: the scene page's title and subtitle (ids the code names by number)
        text(2131689868).assertExists()
        text(2131691591).assertExists()
        next()

        // Switched to the main app without a restart: the "home" route, the flag stored
        rule.onNodeWithText(homeTitle).assertExists()
        text(com.syvefen.android.R.string.onboarding_welcome_title).assertDoesNotExist()
        assertTrue(onboardingPrefs.getBoolean("onboardingCompleted", false))
        // The prefix filter keeps only onboarding events, so other names logged in between (the
        // paywall request checked below) do not break the exact order asserted here.
        assertEquals(
            listOf(
                "frame_select_page_view", "frame_select_next_click", "shadow_adjust_page_view",
                "shadow_adjust_next_click", "scene_select_page_view", "scene_select_next_click",
                "onboarding_completed",
            ),
            eventsSince(mark).filter { it.startsWith("frame_") || it.startsWith("shadow_") || it.startsWith("scene_") || it.startsWith("onboarding") }
        )
        // purchaseManager.onLaunch() ran: with a network the launch paywall is requested
        assertTrue("fx_showlanchrcvip" in eventsSince(mark))
    }

    // Page 2: the framed artwork (its oak frame's pixels) is centred on the scene's position (x 0.5), wholly on
    // screen and below the subtitle.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pageTwoShowsTheWholeFramedArtworkOnTheScenePosition() {
        lateinit var activity: MainActivity
        start().onActivity { activity = it }
        next()
        dragKnob()
        next()
        val subtitle = text(2131691591).fetchSemanticsNode().boundsInWindow
        val view = activity.window.decorView
        val w = view.width
        // Renders the whole decor view into a bitmap and returns the flat indices of pixels that
        // exactly equal the frame colour; an index is y * w + x, so with w 1080 the index 2161 is
        // x 1, y 2.
        fun oak() = IntArray(w * view.height).also { px ->
            Bitmap.createBitmap(w, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixels(px, 0, w, 0, 0, w, view.height)
        }.withIndex().filter { it.value == Color.rgb(139, 90, 43) }.map { it.index }
        // The scene and the artwork load asynchronously, so this polls until at least one frame
        // pixel is drawn instead of reading a blank first render.
        EditorDriver(rule).awaitUi("the scene and the artwork load") { oak().isNotEmpty() }
        val oak = oak()
        // The column is index % w; the smallest and largest columns give the frame's left and
        // right edges.
        val left = oak.minOf { it % w }
        val right = oak.maxOf { it % w }
        // The frame's horizontal middle must lie within 3 pixels of the screen's middle; for
        // example, edges 200 and 880 give 540, which matches w 1080.
        assertEquals(w / 2f, (left + right) / 2f, 3f)
        // A frame cut off by the screen would reach column 0, column w - 1 or the last row, so
        // keeping clear of all three shows it is wholly on screen.
        assertTrue(left > 0 && right < w - 1 && oak.max() / w < view.height - 1)
        // The smallest index lies in the topmost row, so oak.min() / w is the frame's top row,
        // compared in window pixels with the subtitle's bottom.
        assertTrue(oak.min() / w > subtitle.bottom)
    }

    @Test
    fun shadowStepShowsNextOnlyAfterTheKnobIsDraggedAway() {
        lateinit var model: OnboardingViewModel
        // Reads the OnboardingViewModel from the activity's own ViewModelStore, so the drag offset
        // checked below is the one that activity holds.
        start().onActivity { model = ViewModelProvider(it)[OnboardingViewModel::class.java] }
        next()
        // One next() reaches the shadow step, where Next must be absent before any drag.
        rule.onNodeWithText("Next").assertDoesNotExist()
        assertEquals(Offset.Zero, model.dragOffset.value)

        dragKnob()
        // The knob moved the shadow offset, the card went away and Next shows
        assertNotEquals(Offset.Zero, model.dragOffset.value)
        // The knob card leaves the tree once dragged, so a second dragKnob() on this step would
        // fail to find its tag.
        rule.onNodeWithTag("onboarding_knob").assertDoesNotExist()
        rule.onNodeWithText("Next").assertExists()
    }

    // Page 0 frames the artwork in each onboarding style in turn: the style index moves on every 1.5 s.
    @Test
    fun pageZeroStyleChangesEveryOneAndAHalfSeconds() = runTest {
        // The index lives in a Compose int state that the cycling writes; the test reads it
        // directly and draws nothing.
        val index = mutableIntStateOf(0)
        val cycling = launch { AutoScrollCoroutine(true, listOf("oak", "ebony"), index) }
        // Under runTest's virtual time, advancing 1499 ms runs only tasks due before 1499, so the
        // 1500 ms step has not happened yet.
        advanceTimeBy(1499)
        assertEquals(0, index.intValue)
        // At 1501 ms the first step has fired: index 0 becomes 1.
        advanceTimeBy(2)
        assertEquals(1, index.intValue)
        // At 3001 ms the second step has fired, and with two styles the index wraps from 1 back to
        // 0.
        advanceTimeBy(1500)
        assertEquals(0, index.intValue)
        // The cycling keeps stepping, and runTest waits for its child coroutines, so it is
        // cancelled here.
        cycling.cancel()
    }

    @Test
    fun aLaterStartGoesStraightHome() {
        // commit() writes synchronously, so the flag is on disk before the activity reads it at
        // launch.
        onboardingPrefs.edit().putBoolean("onboardingCompleted", true).commit()
        start()
        rule.onNodeWithText(homeTitle).assertExists()
        text(com.syvefen.android.R.string.onboarding_welcome_title).assertDoesNotExist()
    }

    @Test
    fun networkAlertOpensWirelessSettingsAndClears() {
        setNetwork(validated = false)
        val scenario = start()
        next()
        dragKnob()
        next()
        // The third next() finishes the three onboarding pages; with no validated network, the
        // alert appears after that.
        next()
        text(com.syvefen.android.R.string.network_alert_title).assertExists()

        text(com.syvefen.android.R.string.network_alert_settings).performClick()
        rule.waitForIdle()
        // Tapping the settings action also dismisses the alert.
        text(com.syvefen.android.R.string.network_alert_title).assertDoesNotExist()
        scenario.onActivity { activity ->
            assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(activity).nextStartedActivity.action)
            // The alert is shown from this flag, so it must be cleared along with the dialog.
            assertFalse(activity.purchaseManager.networkAlert.value)
        }
    }
}
