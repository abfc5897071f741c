package app.lambdas

import app.gallery.GalleryEvents
import app.usage.UsageTracker
import app.util.ColorFormat

// Arms 0, 9, 11, 12, 15-18 and 22-27 of ComposeEventAction (with their constructors), moved out of that class as
// they are: the waterfall ("wf") panels' view-open, view-mode, item and download actions, a colour picker's confirm
// and the restore of purchases guarded by a busy flag. Not built: the waterfall panels that would construct them
// (with GalleryEvents, UsageTracker, ColorFormat and DownloadTracker's waterfall kind) are not in the tree; the
// restore stands readable as PurchaseManager.restorePurchases(context), and its PaywallResult nowhere.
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
    /**
     * Branch 9 uses the same slot layout as 17 and 18, which repeat its logic under other numbers.
     */
    constructor(eventParams: Map<String, Any?>, onOpen: (Int) -> Unit, selectedIndex: MutableState<Int>) {
        branch = 9
        first = eventParams
        third = onOpen
        second = selectedIndex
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
    9 -> { AnalyticsLogger.logEvent("fx_waterfall_view_open", first as Map<String, Any?>)
    val num = (second as MutableState<Int>).value
    (third as (Int) -> Unit).invoke(num)
    Unit }
    11 -> { val selectedIndex = second as MutableState<Int>
    val index = selectedIndex.value
    // The event params are built from the category list in third and the selected index.
    AnalyticsLogger.logEvent("fx_zenmenia_waterfall_view_open", ZenmeNiaFuncUi.categoryEventParams(third as List<*>, index))
    (first as (Int) -> Unit).invoke(selectedIndex.value)
    Unit }
    12 -> { val index = (second as MutableState<Int>).value
    AnalyticsLogger.logEvent("fx_zenmenia_filter_view_open", ZenmeNiaFuncUi.categoryEventParams(third as List<*>, index))
    (first as () -> Unit).invoke()
    Unit }
    15 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    val mode = second as MutableState<Int>
    // Toggles between 2 and 3, and any other value becomes 2: for example 2 → 3, 3 → 2, 0 → 2. The
    // callback, if present, receives the new value.
    mode.value = if (mode.value == 2) 3 else 2
    val onModeChange = third as ((Int) -> Unit)?
    onModeChange?.invoke(mode.value)
    Unit }
    16 -> { val hex = ColorFormat.toHex((second as MutableState<Color>).value)
    (first as (String) -> Unit).invoke(hex)
    val pickCount = third as MutableState<Int>
    pickCount.value = pickCount.value + 1
    Unit }
    17 -> { AnalyticsLogger.logEvent("fx_waterfall_view_open", first as Map<String, Any?>)
    val num = (second as MutableState<Int>).value
    (third as (Int) -> Unit).invoke(num)
    Unit }
    18 -> { AnalyticsLogger.logEvent("fx_waterfall_view_open", first as Map<String, Any?>)
    val num = (second as MutableState<Int>).value
    (third as (Int) -> Unit).invoke(num)
    Unit }
    22 -> { val artworkViewModel = second as ArtworkViewModel
    val entity = third as ArtworkEntity
    (first as CoroutineScope).launch { artworkViewModel.toggleFavorite(entity) }
    AnalyticsLogger.logEvent("fx_wf_artwork_favorite", null)
    Unit }
    23 -> { val color = third as ColorModel
    val home = second as HomeViewModel
    val matType = first as MatType?
    if (matType == null) { home.setBackgroundColor(color) } else { home.setMatColor(color, matType) }
    val eventName = if (matType == null) "fx_wf_bg_select" else "fx_wf_mat_select"
    val eventParams: Map<String, Any?> = if (matType == null) emptyMap() else mapOf("mat_type" to matType.value())
    AnalyticsLogger.logEvent(eventName, eventParams)
    Unit }
    24 -> { val eventParams = mapOf("frame_type" to (first as FrameType).value())
    AnalyticsLogger.logEvent("fx_wf_frame_dl_start", eventParams)
    (second as FrameViewModel).downloadCategory(third as FrameCategory, DownloadTracker(eventParams, 2))
    Unit }
    25 -> { val home = first as HomeViewModel
    val config = second as FrameConfig
    val frameType = third as FrameType
    home.selectFrame(config, frameType)
    AnalyticsLogger.logEvent("fx_wf_frame_select", mapOf("frame_type" to frameType.value()))
    Unit }
    26 -> { val frameViewModel = first as FrameViewModel
    val frame = second as FrameConfig
    frameViewModel.launchTask { frameViewModel.toggleFavorite(frame) }
    AnalyticsLogger.logEvent("fx_wf_frame_favorite", mapOf("frame_type" to (third as FrameType).value()))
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
