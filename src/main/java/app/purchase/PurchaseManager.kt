/*
 * Tracks whether the user holds the "Android pro" entitlement through RevenueCat and decides when
 * the paywall should appear. Entry points such as onLaunch and showVip first check for a validated
 * network and raise the network alert if there is none. Otherwise they refresh customer info, load
 * offerings and set the paywall source that the UI observes, and onPaywallDismissed clears that
 * source again. Restore and purchase results flow back through updateVipStatus into isVip. State
 * is kept in StateFlows and in one SharedPreferences file, and many members are aliases that
 * forward to the same flow or method.
 */
package app.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import app.lambdas.PaywallPurchaseAction
import app.lambdas.PaywallResult
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.restorePurchasesWith
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One instance holds all paywall state; appContext is used for preferences, connectivity checks,
 * string resources and the installer lookup.
 */
class PurchaseManager(val appContext: Context) {

    /**
     * SupervisorJob keeps one failed child, such as the prefs edit or the feedback submission,
     * from cancelling the scope for later launches. Main.immediate runs a launched block inline
     * when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Written only by updateVipStatus, so every VIP change passes through the entitlement check
     * there.
     */
    private val _isVip = MutableStateFlow(false)
    val isVip = _isVip.asStateFlow()
    /**
     * These aliases, like the others below, hand out the same read-only flow under different
     * names.
     */
    val isVipFlow get() = isVip
    val isPurchased get() = isVip
    val purchaseState get() = isVip
    val repository get() = this
    val context: Context get() = appContext

    /** 主动展示 PayWall 时的来源标签，null = 当前未展示 */
    private val _paywallSource = MutableStateFlow<String?>(null)
    /**
     * A non-null value means the paywall should be shown. The value is the source tag that is
     * built into the dismissal and restore analytics event names.
     */
    val paywallSource = _paywallSource.asStateFlow()
    val paywallSession get() = paywallSource

    /**
     * Set to true when a paywall request finds no validated network, and reset only by
     * clearNetworkAlert or its aliases.
     */
    private val _networkAlert = MutableStateFlow(false)
    val networkAlert = _networkAlert.asStateFlow()
    val showDialog get() = networkAlert

    /**
     * After each restore, holds "<source>_success" or "<source>_fail", for example "menu_fail".
     */
    private val _restoreStatus = MutableStateFlow<String?>(null)

    private val _plansState = MutableStateFlow<List<ProductPlan>>(emptyList())
    val plansState: StateFlow<List<ProductPlan>> = _plansState.asStateFlow()
    val plans = _plansState

    /**
     * Guards loadOfferings against a second fetch while one is running; both failure paths below
     * reset it.
     */
    private val _offeringsLoading = MutableStateFlow(false)
    val offeringsLoading = _offeringsLoading
    val isLoading get() = offeringsLoading
    val errorMessage = MutableStateFlow<String?>(null)

    /**
     * Cleared at the start of every fetch and on every cache hit.
     */
    private val _pendingOffering = MutableStateFlow<Offering?>(null)
    val pendingOffering = _pendingOffering

    var isPendingRestore = false
    /**
     * Keeps the first requestShowPaywall source in place until onPaywallDismissed resets it.
     */
    private var isPaywallPresented = false
    /**
     * Makes onLaunch, and its alias start, do their work once per instance.
     */
    var isLaunchHandled = false

    /**
     * When non-null, a non-forced loadOfferings publishes these plans instead of fetching.
     */
    var cachedPlans: List<ProductPlan>? = null

    /**
     * Lazy, so the preferences file is opened on first use. It holds appLaunchCount, vipShownCount
     * and the feedback throttle timestamp.
     */
    val prefs: SharedPreferences by lazy {
        appContext.getSharedPreferences("purchase_prefs", Context.MODE_PRIVATE)
    }

    /** 获取当前应用启动次数 */
    fun getAppLaunchCount(): String = prefs.getInt("appLaunchCount", 0).toString()
    /**
     * The JvmName keeps this getter from clashing with getAppLaunchCount on the JVM. This property
     * and the two functions below all return the stored count as text, which is "0" when the key
     * is absent.
     */
    val appLaunchCount: String @JvmName("appLaunchCountValue") get() = getAppLaunchCount()
    fun analyticsSuffix() = getAppLaunchCount()
    fun paywallSourceValue() = getAppLaunchCount()

    /**
     * Both INTERNET and VALIDATED are required, so a connected network that has not passed
     * validation counts as unavailable. A missing service, no active network or no capabilities
     * also give false.
     */
    private fun isNetworkAvailable(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    fun clearNetworkAlert() {
        _networkAlert.update { false }
    }
    fun dismiss() = clearNetworkAlert()
    fun dismissDialog() = clearNetworkAlert()

    /** "Go to Settings" on the network alert. */
    fun confirmDialog(context: Context) {
        // Opens the system wireless settings screen through its action string, then clears the
        // alert.
        context.startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
        dismiss()
    }

    /**
     * The dismissal event name joins the source and the launch count; for example, source "menu"
     * with 3 launches logs "fx_rcvipdissmissed_menu_3". A null source becomes "unknown". The
     * presented flag and the source are then reset so the next request can show the paywall.
     */
    fun onPaywallDismissed() {
        val source = _paywallSource.value ?: "unknown"
        android.util.Log.d("PurchaseManager", "onPaywallDismissed from: $source")
        app.media.AnalyticsLogger.logEvent(
            "fx_rcvipdissmissed_${source}_${getAppLaunchCount()}",
            null
        )
        isPaywallPresented = false
        _paywallSource.update { null }
    }
    fun completePurchase() = onPaywallDismissed()

    /**
     * 主动展示 PayWall（用于 launch / menu 等时机）。
     * @param source 触发来源标签
     */
    fun requestShowPaywall(source: String) {
        android.util.Log.d("PurchaseManager", "requestShowPaywall from: $source, isPaywallPresented: $isPaywallPresented")
        // The first request wins. While the paywall is up, later requests are only logged and keep
        // neither their source nor any state.
        if (!isPaywallPresented) {
            isPaywallPresented = true
            _paywallSource.update { source }
        }
    }

    fun onLaunch() {
        if (isLaunchHandled) return
        isLaunchHandled = true

        // Removing the timestamp makes the next logPaywallFailure read 0, so it can submit
        // feedback again right after each launch.
        scope.launch {
            val p = prefs
            p.edit().remove("paywallFailureFeedbackLastSubmittedAt").apply()
            android.util.Log.d("PurchaseManager", "Reset paywall failure feedback submitted flag on app launch")
        }

        // A user already marked VIP gets no launch paywall, and vipShownCount is not touched.
        if (!_isVip.value) {
            if (!isNetworkAvailable()) {
                app.media.AnalyticsLogger.logEvent("fx_showsetnetworkalert", mapOf("from" to "launch"))
                _networkAlert.update { true }
                // The return leaves isLaunchHandled true, so a later onLaunch on this instance
                // will not retry the paywall once the network is back.
                return
            }
            val p = prefs
            // Counted on each launch request, even when requestShowPaywall then ignores it because
            // a paywall is already presented.
            val count = p.getInt("vipShownCount", 0)
            p.edit().putInt("vipShownCount", count + 1).apply()

            app.media.AnalyticsLogger.logEvent("fx_showlanchrcvip", mapOf("from" to "launch"))

            requestShowPaywall("launch")
        }
    }

    fun showVip(from: String) {
        android.util.Log.d("PurchaseManager", "showVip called from: $from, current isVip: ${_isVip.value}")

        // 如果我们已经是 VIP 且不是从菜单强制进入，则不打开 Paywall
        if (_isVip.value && from != "menu") {
            return
        }

        if (!isNetworkAvailable()) {
            android.util.Log.w("PurchaseManager", "Network not reachable for showVip")
            app.media.AnalyticsLogger.logEvent("fx_showsetnetworkalert_$from", mapOf("from" to from))
            _networkAlert.update { true }
            return
        }

        android.util.Log.d("PurchaseManager", "Updating subscription info...")
        // This refresh is asynchronous, and requestShowPaywall below runs before it answers. The
        // paywall can therefore open and only afterwards see isVip turn true.
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = { error -> android.util.Log.e("PurchaseManager", "Error updating subscription info: ${error.message}") },
            onSuccess = { customerInfo ->
                updateVipStatus(customerInfo)
            }
        )

        // The load is not forced, so cached plans are reused when present.
        loadOfferings(force = false)

        app.media.AnalyticsLogger.logEvent("fx_rcvipshow_$from", mapOf("from" to from))

        requestShowPaywall(from)
    }

    fun startPurchase(from: String) = showVip(from)
    fun showPaywall(from: String) = showVip(from)
    /** The display screen's throttled purchase check (handleThrottledClick). */
    fun start() = onLaunch()
    fun loadPlans() = loadOfferings()
    fun loadProducts(force: Boolean) = loadOfferings(force)

    /**
     * A cache hit takes priority over the loading guard. Only a fetch that finishes, through
     * OfferingsHandler or a failure path here, resets _offeringsLoading.
     */
    fun loadOfferings(force: Boolean = false) {
        if (!force && cachedPlans != null) {
            _plansState.value = cachedPlans!!
            _pendingOffering.value = null
            return
        }
        // Returns silently while a fetch is in flight, even when force is true, so that forced
        // request is dropped.
        if (_offeringsLoading.value) return
        _offeringsLoading.value = true
        _pendingOffering.value = null
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                logPaywallFailure(error, "loadOfferings")
                _offeringsLoading.value = false
            },
            onSuccess = { offerings ->
                val current = offerings.current
                if (current == null) {
                    // A missing current offering is reported with a synthetic ConfigurationError,
                    // so it takes the same logging, feedback and analytics path as a real error.
                    // The offerings are passed so the report lists every offering.
                    logPaywallFailure(
                        PurchasesError(
                            PurchasesErrorCode.ConfigurationError,
                            "Missing current offering"
                        ),
                        "loadOfferings",
                        offerings = offerings
                    )
                    _offeringsLoading.value = false
                    return@getOfferingsWith
                }

                // 先准备新的 plans，在成功后再更新 UI
                // OfferingsHandler's success arm builds the paywall's plans (the standard package slots first,
                // the annual seven-day trial, else the store's free trial, the annual saving, the badges), then
                // sets them, pendingOffering and the loading flag. The inline building it replaced stands in
                // PurchaseManagerLoadOfferingsCopies.kt (not built).
                OfferingsHandler(this, 4)(offerings)
            }
        )
    }

    /**
     * Despite its name, this overload runs a restore and not a paywall display.
     */
    fun showPaywall(logStartEvent: Boolean, onComplete: (Boolean, String?) -> Unit) = restorePurchases(logStartEvent, onComplete)
    /**
     * Logs the start event and ignores the result.
     */
    fun restorePurchases() = restorePurchases(true) { _, _ -> }

    /**
     * Busy flags of the paywall's purchase and restore, set when one starts and cleared by its result
     * (ToastResultLambda): the action button shows its spinner and a second tap does nothing meanwhile.
     */
    val purchaseInProgress = mutableStateOf(false)
    val restoreInProgress = mutableStateOf(false)

    /** The paywall's action button: buys [plan] through PaywallPurchaseAction's purchase arm. */
    fun purchase(activity: Activity, plan: ProductPlan) =
        PaywallPurchaseAction(plan, activity, this, purchaseInProgress, activity, 0).invoke()

    /** The paywall's Restore link (ComposeEventAction's arm 0): restores once at a time; the result shows as a toast. */
    fun restorePurchases(context: Context) {
        // Goes through the showPaywall overload, which is restorePurchases with the start event
        // logged. PaywallResult receives the busy flag it must clear.
        if (!restoreInProgress.value) {
            restoreInProgress.value = true
            showPaywall(true, PaywallResult(context, this, restoreInProgress))
        }
    }

    fun restorePurchases(logStartEvent: Boolean, onComplete: (Boolean, String?) -> Unit) {
        // Falls back to "restore" when no paywall is showing. For example, a paywall from "launch"
        // on the 2nd launch logs "fx_rcvipstartrestore_launch_2".
        val source = _paywallSource.value ?: "restore"

        if (logStartEvent) {
            app.media.AnalyticsLogger.logEvent("fx_rcvipstartrestore_${source}_${getAppLaunchCount()}", mapOf("from" to source))
        }

        // On error the callback gets false with the message. On success it always gets true, and
        // only _restoreStatus tells whether the entitlement was found.
        Purchases.sharedInstance.restorePurchasesWith(
            onError = { error ->
                logPaywallFailure(error, "restore")
                onComplete.invoke(false, error.message)
                _restoreStatus.value = "${source}_fail"
            },
            onSuccess = { customerInfo ->
                val success = customerInfo.entitlements["Android pro"]?.isActive == true
                updateVipStatus(customerInfo)
                // The restore itself succeeded; whether it found Pro is the VIP status the
                // callback reads (ToastResultLambda: restored, or continue with free).
                onComplete.invoke(true, null)
                _restoreStatus.value = if (success) "${source}_success" else "${source}_fail"
            }
        )
    }

    fun handleCustomerInfo(customerInfo: CustomerInfo?) = updateVipStatus(customerInfo)

    fun updateVipStatus(customerInfo: CustomerInfo?) {
        // A null customer info leaves the VIP state unchanged.
        customerInfo ?: return

        val hasEntitlement = customerInfo.entitlements["Android pro"]?.isActive == true
        // While the test constant is true, every customer counts as VIP.
        val isActive = FORCE_VIP_ONLY_FOR_TEST || hasEntitlement

        android.util.Log.d("PurchaseManager", "Updating VIP status: $isActive (forcedForTest=$FORCE_VIP_ONLY_FOR_TEST, Entitlement 'Android pro' active: $hasEntitlement)")
        if (isActive != _isVip.value) {
            _isVip.update { isActive }
        }
    }

    fun formatPeriodUnit(count: Int, singularResId: Int, pluralResId: Int) = getPluralText(count, singularResId, pluralResId)

    fun getPluralText(count: Int, singularResId: Int, pluralResId: Int): String {
        // A count of 1 uses the singular string with no format argument. Any other count,
        // including 0, uses the plural string with the count as its argument; for example, 3 gives
        // getString(pluralResId, 3).
        return if (count == 1) {
            appContext.getString(singularResId)
        } else {
            appContext.getString(pluralResId, count)
        }
    }

    /**
     * 带详细错误信息的日志记录。
     *
     * 功能：
     * 1. 将错误摘要输出到 Logcat
     * 2. 收集完整诊断上下文（cont、code、desc、underlying、build、appId、debug、dev 等），24h 内最多在后台提交一次失败反馈
     * 3. 上报 fx_rcvippaywallplans_fail 打点
     *
     * @param error RevenueCat 错误对象
     * @param context 错误发生的上下文（如 "loadOfferings", "restore"）
     * @param offerings 可选的 Offerings 对象，用于记录套餐信息
     * @param offering 可选的 Offering 对象，用于记录当前选中的套餐
     */
    fun logPaywallFailure(
        error: PurchasesError?,
        context: String,
        offerings: Offerings? = null,
        offering: Offering? = null
    ) {
        // A single " | "-joined line for Logcat. The code, message and underlying entries appear
        // only when error is non-null.
        val dbg = buildList {
            add("context=$context")
            if (error != null) {
                add("code=${error.code.name}(${error.code.code})")
                add("message=${error.message}")
                val underlying = error.underlyingErrorMessage
                add("underlying=${underlying ?: "none"}")
            }
            val current = offerings?.current
            add("current=${current?.identifier ?: "none"}")
            add("selected=${offering?.identifier ?: "none"}")
            add("selectedPackages=${offering?.availablePackages?.size ?: 0}")
        }.joinToString(" | ")
        Log.e("PurchaseManager", "Failed to load paywall plans: $dbg")

        // The newline-joined feedback text. It also records network reachability at the moment of
        // failure, device, locale, installer and plan counts.
        val extraCode = buildList {
            add("network=${isNetworkAvailable()}")
            add("cont=$context")
            if (error != null) {
                add("code=${error.code.name}(${error.code.code})")
                add("desc=${error.message}")
                add("underlying=${error.underlyingErrorMessage ?: "nil"}")
            } else {
                add("code=nil")
            }
            add("build=1.1.0.38")
            add("appId=com.example.app")
            add("debug=false")
            add("dev=${Build.MANUFACTURER} ${Build.MODEL}")
            add("sv=Android ${Build.VERSION.RELEASE} sdk=${Build.VERSION.SDK_INT}")
            add("locale=${Locale.getDefault()}")
            // Uses getInstallSourceInfo on API 30 and later and the deprecated call before that. A
            // thrown error or a null result both give "unknown".
            val installerSrc = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    appContext.packageManager.getInstallSourceInfo(appContext.packageName).installingPackageName
                } else {
                    @Suppress("DEPRECATION")
                    appContext.packageManager.getInstallerPackageName(appContext.packageName)
                }
            } catch (_: Throwable) {
                null
            } ?: "unknown"
            add("installer=$installerSrc")
            add("lCount=${prefs.getInt("appLaunchCount", 0)}")
            add("cachedPlans=${cachedPlans?.size ?: 0}")
            add("statePlans=${_plansState.value.size}")
            add("current=${offerings?.current?.identifier ?: "nil"}")
            add("selected=${offering?.identifier ?: "nil"}")

            if (offerings != null) {
                // Sorted by identifier, so repeated reports list the offerings in the same order.
                val offeringsDetail = offerings.all.values
                    .sortedBy { it.identifier }
                    .joinToString(" | ") { off ->
                        val pkgCount = off.availablePackages.size
                        val monthly = off.monthly?.identifier ?: "n/a"
                        val yearly = off.annual?.identifier ?: "n/a"
                        "offering=${off.identifier},packages=$pkgCount,monthly=$monthly,yearly=$yearly"
                    }
                // An empty offerings map joins to a blank string and is reported as "empty".
                add("offerings=${if (offeringsDetail.isBlank()) "empty" else offeringsDetail}")
            }

            if (offering != null) {
                val packageDetail = offering.availablePackages.joinToString("; ") { pkg ->
                    "package=${pkg.identifier},packageType=${pkg.packageType},productId=${pkg.product.id}"
                }
                add("selectedPackages=${if (!packageDetail.isBlank()) packageDetail else "empty"}")
            }
        }

        // 收敛到 990 字符以内
        var extraCodeNormalized = extraCode.joinToString("\n")
        // Cut to 990 characters, which can split a line in the middle.
        if (extraCodeNormalized.length > 990) {
            extraCodeNormalized = extraCodeNormalized.take(990)
        }

        // 限流：24h 内只提交一次（用 prefs 记录最后一次发送时间）
        val nowMs = System.currentTimeMillis()
        // The default of 0 lets the first failure on a fresh install submit at once.
        val lastMs = prefs.getLong("paywallFailureFeedbackLastSubmittedAt", 0L)
        val oneDayMs = 24L * 60L * 60L * 1000L
        // For example, a submission at 10:00 blocks failures until 10:00 the next day. A clock set
        // back makes the difference negative and also skips.
        if (nowMs - lastMs < oneDayMs) {
            Log.d("PurchaseManager", "Skipping paywall failure feedback; submitted recently.")
        } else {
            // The timestamp is written before the submission is launched, so a submission that
            // fails still uses up the day.
            prefs.edit().putLong("paywallFailureFeedbackLastSubmittedAt", nowMs).apply()
            scope.launch {
                submitPaywallFeedback(
                    extraCodeNormalized, appContext,
                )
            }
        }

        // Sent on every failure, whatever the throttle decided. Each string is capped at 100
        // characters, and the fallbacks are "PurchaseManager", 0 and "none".
        app.media.AnalyticsLogger.logEvent(
            "fx_rcvippaywallplans_fail",
            mapOf(
                "context" to context.take(100),
                "domain" to (error?.code?.name ?: "PurchaseManager").take(100),
                "code" to (error?.code?.code ?: 0),
                "message" to (error?.underlyingErrorMessage ?: error?.message ?: "none").take(100)
            )
        )
    }

    companion object {
        private const val FORCE_VIP_ONLY_FOR_TEST = false

        /**
         * These public wrappers expose the private extensions below. The JvmName annotations give
         * the first two separate JVM names.
         */
        @JvmName("freePhaseOf") fun findFreePhase(option: SubscriptionOption?): PricingPhase? = option?.findFreePhase()
        @JvmName("subscriptionOptionOf") fun chooseSubscriptionOption(product: StoreProduct): SubscriptionOption? = product.chooseSubscriptionOption()
        fun effectivePrice(product: StoreProduct, option: SubscriptionOption?): Price = product.getRegularPrice(option)
        fun priceLabel(product: StoreProduct, option: SubscriptionOption?): String = product.formatPricePerWeek(option)

        /**
         * Picks an option in this order: the default option if it has a free phase; else the first
         * option with a free phase and neither ignore tag; else any option with a free phase; else
         * default, defaultOffer, basePlan, then the first option. For example, a default option
         * without a trial loses to a tagged-free trial offer.
         */
        private fun StoreProduct.chooseSubscriptionOption(): SubscriptionOption? {
            val options = subscriptionOptions ?: emptyList()
            val fallback = defaultOption

            val preferredOffer = options.firstOrNull { option ->
                val trial = option.findFreePhase()
                trial != null && option.tags.none { tag ->
                    tag == "rc-ignore-offer" || tag == "rc-customer-center"
                }
            } ?: options.firstOrNull { option ->
                option.findFreePhase() != null
            }

            if (fallback != null && fallback.findFreePhase() != null) {
                return fallback
            }

            if (preferredOffer != null) {
                return preferredOffer
            }

            return fallback
                ?: subscriptionOptions?.defaultOffer
                ?: subscriptionOptions?.basePlan
                ?: options.firstOrNull()
        }

        private fun SubscriptionOption.findFreePhase(): PricingPhase? {
            // A free phase reported by the library is used first; otherwise any pricing phase
            // priced at 0 micros counts as free.
            if (freePhase != null) {
                return freePhase
            }
            return pricingPhases.firstOrNull { it.price.amountMicros == 0L }
        }

        /**
         * Reads the weekly price of the option's full-price phase, then the product's own weekly
         * price, and finally the product's plain formatted price, all in the default locale.
         */
        private fun StoreProduct.formatPricePerWeek(option: SubscriptionOption?): String {
            // 优先从完整价格阶段读取周价格
            val fromPricing = option?.fullPricePhase?.pricePerWeek(Locale.getDefault())?.formatted
            if (fromPricing != null) {
                return fromPricing
            }
            // 兜底：使用 StoreProduct 层面的周价格
            return pricePerWeek(Locale.getDefault())?.formatted ?: price.formatted
        }

        // 完整价格阶段的价格，缺失时使用商品价格
        private fun StoreProduct.getRegularPrice(option: SubscriptionOption?): Price {
            // For an option that opens with a free trial, this returns the later full-price phase
            // and not the zero trial price.
            return option?.fullPricePhase?.price ?: price
        }
    }
}
