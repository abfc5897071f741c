package app.purchase

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.purchaseWith
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun notPaid() {
        Purchases.activeEntitlementIds = emptySet()
    }

    private fun network(validated: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun startedManager() = PurchaseManager(app).also { manager ->
        Purchases.sharedInstance.getCustomerInfoWith { manager.handleCustomerInfo(it) }
    }

    @Test
    fun vipOnlyWhileTheProEntitlementIsActive() {
        val manager = startedManager()
        assertFalse(manager.isVip.value)
        val restores = mutableListOf<Boolean>()
        manager.restorePurchases(false) { ok, _ -> restores += ok }
        Purchases.activeEntitlementIds = setOf("Android basic")
        manager.restorePurchases(false) { ok, _ -> restores += ok }
        assertFalse(manager.isVip.value)

        Purchases.activeEntitlementIds = setOf("Android pro")
        manager.restorePurchases(false) { ok, _ -> restores += ok }
        assertTrue(manager.isVip.value)
        assertTrue(startedManager().isVip.value)
        // each restore itself succeeds; only the last finds Pro
        assertEquals(listOf(true, true, true), restores)
    }

    @Test
    fun launchAlertsOfflineAndRequestsThePaywallOnlineForNonVipOnly() {
        network(validated = false)
        val offline = startedManager().apply { onLaunch() }
        assertTrue(offline.networkAlert.value)
        assertNull(offline.paywallSource.value)

        Purchases.activeEntitlementIds = setOf("Android pro")
        val vip = startedManager().apply { onLaunch() }
        assertFalse(vip.networkAlert.value)
        assertNull(vip.paywallSource.value)
        Purchases.activeEntitlementIds = emptySet()

        network(validated = true)
        val online = startedManager().apply { onLaunch() }
        assertFalse(online.networkAlert.value)
        assertEquals("launch", online.paywallSource.value)
        assertEquals(1, online.prefs.getInt("vipShownCount", 0))
    }

    @Test
    fun offeringsBecomePlans() {
        val manager = PurchaseManager(app)
        manager.loadOfferings()
        val plans = manager.plansState.value
        assertEquals(
            listOf("framex_pro_weekly", "framex_pro_monthly", "framex_pro_annual", "framex_pro_lifetime"),
            plans.map { it.id },
        )
        val annual = plans[2]
        assertEquals(PackageType.ANNUAL, annual.packageType)
        assertEquals("FrameX Pro Yearly", annual.title)
        // the regular price and its weekly share, not the free trial phase
        assertEquals("$29.99", annual.price)
        assertEquals("$0.58", annual.priceLabel)
        assertFalse(manager.offeringsLoading.value)
        assertNotNull(manager.pendingOffering.value)
    }

    @Test
    fun aFailedOrCancelledPurchaseReachesThePaywallAsFailure() {
        val manager = startedManager()
        manager.loadOfferings()
        manager.requestShowPaywall("menu")
        val pkg = manager.plansState.value.first().pkg!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Pair<Boolean, String?>>()
        val callback: (Boolean, String?) -> Unit = { ok, message -> results += ok to message }

        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(activity, pkg).build(),
            PurchaseFailureHandler("menu", manager, callback, 0),
            PurchaseFinishedCallback("menu", manager, pkg, callback),
        )
        PurchaseFailureHandler("menu", manager, callback, 0)(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError), true)

        assertEquals(
            listOf(false to PurchasesErrorCode.PurchaseNotAllowedError.description, false to "Purchase cancelled"),
            results,
        )
        assertFalse(manager.isVip.value)
        assertEquals("menu", manager.paywallSource.value)
    }
}
