package app.lambdas

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.purchase.PurchaseManager
import app.support.PaywallFeedbackService
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.syvefen.android.R
import com.syvefen.android.ServerAddress
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.settleMain
import kotlinx.coroutines.runBlocking
import localserver.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The paywall screen (PaywallDialog) over the billing stand-in, which answers "not subscribed". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    // The rule starts a plain ComponentActivity, which the app's manifest does not list: register it first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        base
    }.around(compose)
    private lateinit var manager: PurchaseManager

    @Before
    fun onlineManager() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // What FrameXApplication.onCreate does with the server setting
        PaywallFeedbackService.baseUrl = ServerAddress.baseUrl
        PaywallFeedbackService.context = app
        server.feedback().clear()
        manager = PurchaseManager(app)
        Purchases.sharedInstance.getCustomerInfoWith { manager.handleCustomerInfo(it) }
    }

    @After
    fun standInAnswersAgain() {
        Purchases.activeEntitlementIds = emptySet()
        Purchases.offeringsAvailable = true
    }

    /** Shows the paywall from the display menu and lets the reveal finish. */
    private fun openPaywall() {
        manager.showVip("menu")
        compose.setContent { PaywallDialog(manager) }
        compose.mainClock.advanceTimeBy(2_500)
        compose.waitForIdle()
    }

    private fun text(id: Int) = app.getString(id)
    private fun events() = ShadowLog.getLogsForTag("FX_Event").map { it.msg }

    @Test
    fun showsTheCollageAndTheOfferedPlansAndClosesWithTheCloseButton() {
        openPaywall()

        compose.onNodeWithText(text(R.string.paywall_headline)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.paywall_feature_frames)).assertIsDisplayed()
        // the first two plans of the offering: title from the package type, weekly share, price
        compose.onNodeWithText("Weekly").assertIsDisplayed()
        compose.onNodeWithText("$2.99 / week").assertIsDisplayed()
        compose.onNodeWithText("$2.99").assertIsDisplayed()
        compose.onNodeWithText("Monthly").assertIsDisplayed()
        compose.onNodeWithText("$1.61 / week").assertIsDisplayed()
        compose.onNodeWithText("$6.99").assertIsDisplayed()
        // the collage: one thumbnail of each bundled framing style, read from the assets
        val columns = runBlocking { loadFramingPages(app, 120, 8, 12f) }
        assertEquals(3, columns.filterNotNull().sumOf { it.strips.size })

        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        compose.waitForIdle()
        assertNull(manager.paywallSource.value)
        compose.onNodeWithText("Weekly").assertDoesNotExist()
        assertTrue(events().any { it.startsWith("event=fx_rcvipdissmissed_menu_") })
    }

    @Test
    fun aPurchaseGoesToTheBillingClientAndItsFailureShowsWhileABusyPurchaseBlocksTheButton() {
        openPaywall()

        compose.onNodeWithText("Monthly").performClick()
        compose.onNodeWithText("Continue").performClick()
        compose.waitForIdle()
        assertTrue(events().any { it.startsWith("event=fx_rcvipstartpurchase_menu_") && it.contains("package=\$rc_monthly") })
        assertEquals("The device or user is not allowed to make the purchase.", ShadowToast.getTextOfLatestToast())
        assertEquals(false, manager.purchaseInProgress.value)

        // a purchase still in flight: the next tap starts none
        manager.purchaseInProgress.value = true
        val started = events().count { it.startsWith("event=fx_rcvipstartpurchase_") }
        compose.onNodeWithText("Continue").performClick()
        compose.waitForIdle()
        assertEquals(started, events().count { it.startsWith("event=fx_rcvipstartpurchase_") })
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun restoreWithNothingToRestoreOffersToContinueWithFree() {
        openPaywall()

        compose.onNodeWithText(text(R.string.paywall_restore)).performClick()
        compose.waitForIdle()
        assertEquals(text(R.string.continue_with_free), ShadowToast.getTextOfLatestToast())
        assertEquals("menu", manager.paywallSource.value)
    }

    @Test
    fun termsPrivacyAndEulaOpenTheirPages() {
        openPaywall()

        val opened = listOf(R.string.paywall_terms, R.string.paywall_privacy, R.string.paywall_eula).map { id ->
            compose.onNodeWithText(text(id)).performClick()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.data
        }
        assertEquals(
            listOf("https://app.example/terms", "https://app.example/privacy", "https://app.example/eula").map(Uri::parse),
            opened,
        )
    }

    @Test
    fun noOfferingsIsLoggedAndSendsTheFailureFeedbackOnceADay() {
        Purchases.offeringsAvailable = false
        openPaywall()

        compose.onNodeWithText(text(R.string.paywall_no_plans)).assertIsDisplayed()
        assertTrue(ShadowLog.getLogsForTag("PurchaseManager").any { it.msg.startsWith("Failed to load paywall plans: context=loadOfferings") })
        assertTrue(events().any { it.startsWith("event=fx_rcvippaywallplans_fail") })
        awaitMain { server.feedback().isNotEmpty() }
        val sent = server.feedback().single()
        assertEquals("paywall@vendor.example", sent["email"])
        assertTrue((sent["description"] as String).contains("cont=loadOfferings"))

        // retrying fails again: logged, but no second feedback within the day
        fun failures() = ShadowLog.getLogsForTag("PurchaseManager").count { it.msg.startsWith("Failed to load paywall plans") }
        val before = failures()
        compose.onNodeWithText(text(R.string.paywall_retry)).performClick()
        compose.waitForIdle()
        settleMain()
        assertEquals(before + 1, failures())
        assertEquals(1, server.feedback().size)
    }

    @Test
    fun aVipUserGetsNoPaywallAtLaunch() {
        Purchases.activeEntitlementIds = setOf("Android pro")
        manager = PurchaseManager(app)
        Purchases.sharedInstance.getCustomerInfoWith { manager.handleCustomerInfo(it) }

        manager.onLaunch()
        compose.setContent { PaywallDialog(manager) }
        compose.mainClock.advanceTimeBy(2_500)

        assertNull(manager.paywallSource.value)
        compose.onNodeWithText(text(R.string.paywall_headline)).assertDoesNotExist()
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
