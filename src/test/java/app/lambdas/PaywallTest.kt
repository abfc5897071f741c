package app.lambdas

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.home.actions.EditorDriver
import com.revenuecat.purchases.Purchases
import com.syvefen.android.R
import com.syvefen.android.ui.MainActivity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import kotlinx.coroutines.runBlocking
import localserver.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The paywall from the app's start (MainActivity) over the billing stand-in, which answers "not subscribed". */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class PaywallTest {
    @get:Rule val compose = createEmptyComposeRule()
    // Built on first use: the no-offerings test sets the stand-in before the application starts
    private val editor by lazy { EditorDriver(compose) }
    private val manager get() = editor.graph.purchaseManager()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        Purchases.offeringsAvailable = true
    }

    /** Starts the app online past the onboarding, as EditorDriver.launchApp does, leaving the launch paywall open. */
    private fun launch() {
        if (ArtworkViewModel.seedMutex.isLocked) ArtworkViewModel.seedMutex.unlock()
        editor.app.getSharedPreferences("framex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboardingCompleted", true).commit()
        val cm = editor.app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { editor.activity = it }
        revealed()
    }

    /** The paywall's reveal steps (every 250 ms) run on the compose clock, up to its action button. */
    private fun revealed() = editor.awaitUi("the paywall is revealed") {
        compose.mainClock.advanceTimeBy(250)
        editor.shown("Continue") || editor.shown("Start free trial")
    }

    private fun text(id: Int) = app.getString(id)
    private val app get() = editor.app
    private fun events() = ShadowLog.getLogsForTag("FX_Event").map { it.msg }
    private fun tap(label: String) {
        compose.onNodeWithText(label).performClick()
        compose.waitForIdle()
    }

    /** The close button, at the top right over the display screen's menu button. */
    private fun close() {
        val nodes = editor.buttons.fetchSemanticsNodes()
        editor.buttons[nodes.indexOf(nodes.filter { it.boundsInRoot.bottom < 70f }.maxBy { it.boundsInRoot.left })].performClick()
        compose.waitForIdle()
    }

    // Launch (non-VIP, online): the paywall with its features and the offering's plans through OfferingsHandler
    // (annual first with its saving and the seven-day trial that annual plans always show, though the store's trial
    // phase is three days; then monthly); it closes, and the display menu reopens it.
    @Test
    fun launchPaywallShowsThePlansClosesAndTheMenuReopensIt() {
        launch()
        assertEquals("launch", manager.paywallSource.value)
        compose.onNodeWithText(text(R.string.paywall_headline)).assertExists()
        compose.onNodeWithText(text(R.string.paywall_feature_frames)).assertExists()
        listOf("7-day free trial", "Save 64%", "Best value", "$0.58 / week", "$29.99 / year", "Monthly", "$1.61 / week", "$6.99 / month")
            .forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Weekly").assertDoesNotExist()
        compose.onNodeWithText("Start free trial").assertExists()
        // the collage: one thumbnail of each bundled framing style, read from the assets
        assertEquals(3, runBlocking { loadFramingPages(app, 120, 8, 12f) }.filterNotNull().sumOf { it.strips.size })

        close()
        assertNull(manager.paywallSource.value)
        compose.onNodeWithText(text(R.string.paywall_headline)).assertDoesNotExist()
        assertTrue(events().any { it.startsWith("event=fx_rcvipdissmissed_launch_") })

        editor.buttons[0].performClick()
        tap(text(R.string.display_menu_vip))
        revealed()
        assertEquals("menu", manager.paywallSource.value)
        compose.onNodeWithText(text(R.string.paywall_headline)).assertExists()
    }

    // The action button buys through the billing client, whose failure shows; a purchase in flight blocks the
    // next tap. Restore finds nothing: "continue with free". Terms, privacy and EULA open their pages.
    @Test
    fun purchaseFailsRestoreFindsNothingAndTheLinksOpenTheirPages() {
        launch()
        tap("Monthly")
        tap("Continue")
        assertTrue(events().any { it.startsWith("event=fx_rcvipstartpurchase_launch_") && it.contains("package=\$rc_monthly") })
        assertEquals("The device or user is not allowed to make the purchase.", ShadowToast.getTextOfLatestToast())
        assertEquals(false, manager.purchaseInProgress.value)
        manager.purchaseInProgress.value = true
        val started = events().count { it.startsWith("event=fx_rcvipstartpurchase_") }
        tap("Continue")
        assertEquals(started, events().count { it.startsWith("event=fx_rcvipstartpurchase_") })
        manager.purchaseInProgress.value = false

        tap(text(R.string.paywall_restore))
        assertEquals(text(R.string.continue_with_free), ShadowToast.getTextOfLatestToast())
        assertEquals("launch", manager.paywallSource.value)

        val opened = listOf(R.string.paywall_terms, R.string.paywall_privacy, R.string.paywall_eula).map { id ->
            tap(text(id))
            shadowOf(editor.activity).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.data
        }
        assertEquals(listOf("https://app.example/terms", "https://app.example/privacy", "https://app.example/eula").map(Uri::parse), opened)
    }

    // A store without offerings at the start: each failure is logged; the failure feedback reaches the server at
    // most once a day (the launch resets the day), so a retry sends none.
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun noOfferingsIsLoggedAndSendsTheThrottledFailureFeedback() {
        Purchases.offeringsAvailable = false
        server.feedback().clear()
        launch()
        compose.onNodeWithText(text(R.string.paywall_no_plans)).assertExists()
        fun failures() = ShadowLog.getLogsForTag("PurchaseManager").count { it.msg.startsWith("Failed to load paywall plans: context=loadOfferings") }
        assertTrue(events().any { it.startsWith("event=fx_rcvippaywallplans_fail") })
        editor.awaitUi("the feedback is sent") { server.feedback().size == 2 }
        assertTrue(server.feedback().all { it["email"] == "paywall@vendor.example" && (it["description"] as String).contains("cont=loadOfferings") })

        val before = failures()
        tap(text(R.string.paywall_retry))
        editor.idle(300)
        assertEquals(before + 1, failures())
        assertEquals(2, server.feedback().size)
    }

    companion object {
        private lateinit var server: LocalApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = LocalApiServer.start(0).pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
