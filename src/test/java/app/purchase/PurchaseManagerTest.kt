/*
 * Drives PurchaseManager against the shared Purchases instance, whose active entitlement ids the
 * tests set directly through Purchases.activeEntitlementIds. A manager learns the customer state
 * only when its handleCustomerInfo is fed, so startedManager does that right after construction.
 * restorePurchases then reads the entitlements again, and isVip follows whether the Pro
 * entitlement is among them. The failure test calls PurchaseFailureHandler directly and checks the
 * message and the paywall source it leaves behind.
 */
package app.purchase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getCustomerInfoWith
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseManagerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The entitlement set is shared by the whole process, so it is emptied after each test to keep
     * a Pro entitlement from making the next test's manager VIP.
     */
    @After
    fun notPaid() {
        Purchases.activeEntitlementIds = emptySet()
    }

    /**
     * Hands the new manager the customer info fetched from the shared instance, so isVip reflects
     * the entitlements set at that moment.
     */
    private fun startedManager() = PurchaseManager(app).also { manager ->
        Purchases.sharedInstance.getCustomerInfoWith { manager.handleCustomerInfo(it) }
    }

    @Test
    fun vipOnlyWhileTheProEntitlementIsActive() {
        val manager = startedManager()
        assertFalse(manager.isVip.value)
        val restores = mutableListOf<Boolean>()
        manager.restorePurchases(false) { ok, _ -> restores += ok }
        // A basic entitlement alone is not Pro, so the restore that follows still leaves isVip
        // false.
        Purchases.activeEntitlementIds = setOf("Android basic")
        manager.restorePurchases(false) { ok, _ -> restores += ok }
        assertFalse(manager.isVip.value)

        Purchases.activeEntitlementIds = setOf("Android pro")
        manager.restorePurchases(false) { ok, _ -> restores += ok }
        assertTrue(manager.isVip.value)
        // A manager started while Pro is active is VIP at once, without any restore.
        assertTrue(startedManager().isVip.value)
        // each restore itself succeeds; only the last finds Pro
        assertEquals(listOf(true, true, true), restores)
    }

    // The paywall's purchase failure (PaywallTest) with the user's cancel: its own message, still not VIP
    @Test
    fun aCancelledPurchaseReachesThePaywallAsFailure() {
        val manager = startedManager()
        manager.requestShowPaywall("menu")
        val results = mutableListOf<Pair<Boolean, String?>>()
        // Invokes the handler as a purchase callback would, with a PurchaseNotAllowedError and
        // true as the second argument; the handler reports the result through the lambda, which
        // records the ok flag and the message.
        PurchaseFailureHandler("menu", manager, { ok, message -> results += ok to message }, 0)(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError), true)

        assertEquals(listOf(false to "Purchase cancelled"), results)
        assertFalse(manager.isVip.value)
        // The source passed to requestShowPaywall is still recorded after the failure.
        assertEquals("menu", manager.paywallSource.value)
    }
}
