/*
 * Starts the app's process-wide services when the process launches. It configures the resize
 * panel, gives the framing engine its frame image loader, and pulls the purchase manager out of
 * the dependency graph. That manager's flag, context and preferences then drive the purchase SDK
 * configuration and a launch counter. Last, it points the upload manager and the paywall feedback
 * service at the same server base URL.
 */
package com.syvefen.android

import android.app.Application
import android.util.Log
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.PadAwareFrameImageLoader
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import app.di.SingletonComponentImpl
import di.PurchaseManagerEntryPoint
import app.artwork.FramingEngine
import app.purchase.CustomerInfoErrorLogger
import resizepanel.ResizePanelSetup
import support.COSUploadManager
import support.CosConfig
import app.support.PaywallFeedbackService

@HiltAndroidApp
class FrameXApplication : Application(), GeneratedComponentManager<Any> {

    // The app's component graph (app.di), created on first use; Hilt's entry points and activity
    // managers reach it through generatedComponent().
    private val componentManager = ApplicationComponentManager { SingletonComponentImpl(ApplicationContextModule(this)) }

    /**
     * Hilt's EntryPointAccessors.fromApplication below reads the graph through this override, so
     * it must delegate to componentManager rather than build a new component.
     */
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        super.onCreate()

        // 初始化 ResizePanel
        ResizePanelSetup.setup(this)

        // 初始化边框图片加载器
        FramingEngine.frameLoader = PadAwareFrameImageLoader(applicationContext, PADResourceManager.getInstance(applicationContext))

        // Everything after this line that touches purchases or SharedPreferences goes through this
        // one manager instance.
        val purchaseManager = EntryPointAccessors.fromApplication(this, PurchaseManagerEntryPoint::class.java).purchaseManager()

        // Setup RevenueCat
        if (!purchaseManager.isPendingRestore) {
            Purchases.debugLogsEnabled = true
            Log.d("PurchaseManager", "Configuring RevenueCat")
            Purchases.configure(
                PurchasesConfiguration.Builder(purchaseManager.appContext, "REVENUECAT_API_KEY").build()
            )
            purchaseManager.isPendingRestore = true
            Log.d("PurchaseManager", "Updating subscription info...")
            // Asynchronous: a failure goes to CustomerInfoErrorLogger, and a success hands the
            // CustomerInfo to handleCustomerInfo, possibly after onCreate has returned.
            Purchases.sharedInstance.getCustomerInfoWith(CustomerInfoErrorLogger) { purchaseManager.handleCustomerInfo(it) }
            purchaseManager.loadOfferings(false)
        }

        // Count app launches
        val prefs = purchaseManager.prefs
        // A missing key counts as 0, so the first launch stores 1 and the third stores 3. apply()
        // writes to disk asynchronously.
        val count = prefs.getInt("appLaunchCount", 0) + 1
        prefs.edit().putInt("appLaunchCount", count).apply()

        // Setup COS upload manager
        COSUploadManager.config = CosConfig()
        // The upload manager and the paywall feedback service both read ServerAddress.baseUrl at
        // startup.
        COSUploadManager.baseUrl = ServerAddress.baseUrl
        Log.i("COSUploadManager", "COSUploadManager setup done, region=ap-shanghai, bucket=framex-APPID, prefix=UserFramingStyles/")

        // Setup Paywall feedback service
        PaywallFeedbackService.baseUrl = ServerAddress.baseUrl
        PaywallFeedbackService.context = applicationContext
    }
}
