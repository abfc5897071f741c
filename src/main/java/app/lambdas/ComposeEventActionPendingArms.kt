package app.lambdas

import app.gallery.GalleryEvents
import app.usage.UsageTracker
import app.util.ColorFormat

// Arms 0, 16, 25 and 27 of ComposeEventAction (with the constructors of 16 and 27), moved out of that class as they
// are: a colour picker's confirm (16), the waterfall's frame select (25) and style select with the export count (27),
// and the restore of purchases guarded by a busy flag (0). Not built: arm 16 calls ColorFormat, arm 25
// HomeViewModel.selectFrame and arm 27 UsageTracker and GalleryEvents, which stand nowhere; arm 0 is a second copy of
// PurchaseManager.restorePurchases(context) (its PaywallResult stands in app/lambdas/PaywallParts.kt).
class ComposeEventActionPendingArms(val first: Any?, val second: Any?, val third: Any?, val branch: Int) {
    /**
     * Branch 16 turns the current color into a hex string for the callback and adds one to the
     * pick counter on every run.
     */
    constructor(onColorPicked: (String) -> Unit, colorState: MutableState<Color>, pickCount: MutableState<Int>) {
        branch = 16
        first = onColorPicked
        second = colorState
        third = pickCount
    }
    /**
     * For branch 27, the context goes into third, after the view model and style, to match that
     * arm's casts.
     */
    constructor(context: Context, homeViewModel: HomeViewModel, style: ZenmeNia) {
        branch = 27
        third = context
        first = homeViewModel
        second = style
    }
    fun invoke(): Any? = when (branch) {
    // The busy state stops a second tap from opening another paywall while one is showing;
    // PaywallResult receives the same state.
    0 -> { val busy = second as MutableState<Boolean>
    if (!busy.value) {
        busy.value = true
        val context = third as Context
        val manager = first as PurchaseManager
        manager.showPaywall(true, PaywallResult(context, manager, busy))
    }
    Unit }
    16 -> { val hex = ColorFormat.toHex((second as MutableState<Color>).value)
    (first as (String) -> Unit).invoke(hex)
    val pickCount = third as MutableState<Int>
    pickCount.value = pickCount.value + 1
    Unit }
    25 -> { val home = first as HomeViewModel
    val config = second as FrameConfig
    val frameType = third as FrameType
    home.selectFrame(config, frameType)
    AnalyticsLogger.logEvent("fx_wf_frame_select", mapOf("frame_type" to frameType.value()))
    Unit }
    // The export count goes up before the style is selected, on every run.
    27 -> { UsageTracker.incrementExportCount(third as Context)
    val home = first as HomeViewModel
    val style = second as ZenmeNia
    home.selectZenmeNia(style)
    AnalyticsLogger.logEvent("fx_wf_zenmenia_select", GalleryEvents.zenmeNiaParams(style))
    Unit }
    else -> Unit
}
}
