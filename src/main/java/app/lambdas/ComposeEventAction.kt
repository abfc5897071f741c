/*
 * Holds one of about thirty UI actions, chosen by a branch number and fed from three untyped slots
 * that invoke casts back per branch. Each constructor fixes the branch and decides which slot
 * receives which argument, so a branch only works with a constructor whose slot order matches its
 * casts. Most arms follow one path: optional haptic feedback on the view, an analytics event, then
 * a view model call or a caller callback. Those arms return Unit, but branch 1 returns true,
 * branches 13 and 28 return certificate lists, and the last arm returns bounds or null.
 */
package app.lambdas

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.media.AnalyticsLogger
import app.frame.DownloadTracker
import app.zenmenia.ZenmeNiaFuncUi
import app.gallery.GalleryEvents
import app.purchase.PurchaseManager
import app.usage.UsageTracker
import app.util.ColorFormat
import app.home.actions.FrameType
import app.home.actions.MatType
import com.syvefen.android.data.ArtworkEntity
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Click and callback actions picked by branch; several branches share one constructor.
// Haptic feedback uses CONFIRM (16) from API 30 on and VIRTUAL_KEY (3) before.
class ComposeEventAction : (() -> Any?) {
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
    constructor(view: View?, onClick: () -> Unit, onAfterClick: () -> Unit) {
        branch = 3
        first = view
        second = onClick
        third = onAfterClick
    }
    /**
     * Stores the state in second and the callback in third, which is the order read by arms such
     * as 9, 15, 20 and 21.
     */
    constructor(target: Any?, callback: Function<*>, state: MutableState<*>, which: Int) {
        branch = which
        first = target
        third = callback
        second = state
    }
    /**
     * General form for arms whose casts follow the argument order, such as 0, 10, 19, 25 and 26.
     */
    constructor(first: Any?, second: Any?, third: Any?, which: Int) {
        branch = which
        this.first = first
        this.second = second
        this.third = third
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
    /**
     * Branch 29 has no arm of its own and falls through to the else arm of invoke.
     */
    constructor(node: z.l_2, coordinates: p0.r_2, boundsProvider: () -> b0.d_2?) {
        branch = 29
        first = node
        second = coordinates
        third = boundsProvider
    }

    /**
     * Every arm casts its slots unchecked, so a slot holding the wrong type fails here with a
     * ClassCastException rather than at construction.
     */
    override fun invoke(): Any? = when (branch) {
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
    1 -> { if ((first as I.L1_2).b.c.invoke(I.M1_2.Expanded) as Boolean) {
        val sheetState = third as I.L1_2
        c5.y_2.q(second as h5.e_2, null, I.S0_2(sheetState, null), 3)
    }
    // Returns true whether or not the expanded check passed.
    true }
    2 -> { val view: View = first as androidx.compose.ui.platform.a_2
    view.removeOnAttachStateChangeListener(second as androidx.compose.ui.platform.C0_2)
    val listener = third as E.q_2
    G3.a_2.m0(view).a.remove(listener)
    Unit }
    // Haptics are best effort: a null view skips them and any exception from performHapticFeedback
    // is swallowed, so the two callbacks still run, second before third.
    3 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    (second as () -> Unit).invoke()
    (third as () -> Unit).invoke()
    Unit }
    4 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    AnalyticsLogger.logEvent("fx_menu_startframing", null)
    (second as () -> Unit).invoke()
    (third as () -> Unit).invoke()
    Unit }
    5 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    AnalyticsLogger.logEvent("fx_menu_rateus_tapped", null)
    (second as () -> Unit).invoke()
    (third as () -> Unit).invoke()
    Unit }
    6 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    (second as (String) -> Unit).invoke(third as String)
    Unit }
    // Before the call on second, each child's u is copied into t and u is reset to Int.MAX_VALUE;
    // a v of 2 becomes 3. The loops after the call compare t and u to decide which children get
    // j0.
    7 -> { val measureDelegate = first as r0.G
    val layoutState = measureDelegate.I
    layoutState.j = 0
    val childrenBefore = layoutState.a.t()
    val beforeCount = childrenBefore.p
    if (beforeCount > 0) {
        val content = childrenBefore.n
        var index = 0
        do {
            val child = (content[index] as androidx.compose.ui.node.a_2).J.p!!
            child.t = child.u
            child.u = Int.MAX_VALUE
            if (child.v == 2) {
                child.v = 3
            }
        } while (++index < beforeCount)
    }
    val ownState = measureDelegate.I
    val childrenChecked = ownState.a.t()
    val checkedCount = childrenChecked.p
    if (checkedCount > 0) {
        val content = childrenChecked.n
        var index = 0
        do {
            (content[index] as androidx.compose.ui.node.a_2).J.p!!
        } while (++index < checkedCount)
    }
    val lookahead = measureDelegate.j().U
    val parentState = third as r0.J_2
    // When j().U is non-null, each child's t is set to U's t before the call on second and set
    // back to false after it.
    if (lookahead != null) {
        val placing = lookahead.t
        val children = parentState.a.m() as M.c_2
        val count = children.n.p
        for (i in 0 until count) {
            val childLookahead = (children.get(i) as androidx.compose.ui.node.a_2).I.c.G0()
            if (childLookahead != null) {
                childLookahead.t = placing
            }
        }
    }
    (second as r0.s_2).s0().b()
    if (measureDelegate.j().U != null) {
        val children = parentState.a.m() as M.c_2
        val count = children.n.p
        for (i in 0 until count) {
            val childLookahead = (children.get(i) as androidx.compose.ui.node.a_2).I.c.G0()
            if (childLookahead != null) {
                childLookahead.t = false
            }
        }
    }
    val ownerNode = ownState.a
    val childrenAfter = ownerNode.t()
    val afterCount = childrenAfter.p
    if (afterCount > 0) {
        val content = childrenAfter.n
        var index = 0
        do {
            val child = (content[index] as androidx.compose.ui.node.a_2).J.p!!
            val previous = child.t
            val current = child.u
            // For example, a child with t = 4 that ends the call with u = Int.MAX_VALUE gets j0,
            // while one with t = u = Int.MAX_VALUE does not.
            if (previous != current && current == Int.MAX_VALUE) {
                child.j0()
            }
        } while (++index < afterCount)
    }
    val childrenReset = ownerNode.t()
    val resetCount = childrenReset.p
    if (resetCount > 0) {
        val content = childrenReset.n
        var index = 0
        do {
            val child = (content[index] as androidx.compose.ui.node.a_2).J.p!!
            // A final pass sets c to false on every child's B.
            val alignmentLines = child.B
            alignmentLines.c = false
        } while (++index < resetCount)
    }
    Unit }
    8 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    Log.d("CategoryButton", "CategoryButton clicked: ${second as String}")
    (third as () -> Unit).invoke()
    Unit }
    9 -> { AnalyticsLogger.logEvent("fx_waterfall_view_open", first as Map<String, Any?>)
    val num = (second as MutableState<Int>).value
    (third as (Int) -> Unit).invoke(num)
    Unit }
    10 -> { val eventParams = first as Map<String, Any?>
    AnalyticsLogger.logEvent("fx_frame_dl_start", eventParams)
    (second as FrameViewModel).downloadCategory(third as FrameCategory, DownloadTracker(eventParams, 0))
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
    13 -> { val cleaner = (first as u5.e_2).b
    val certificates = second as List<Certificate>
    // When first has no b, the list is used unchanged; otherwise q receives the string in third
    // and the list. Every resulting entry must be an X509Certificate, or the map throws.
    val chain = (if (cleaner != null) cleaner.q(third as String, certificates) else certificates) as Iterable<Certificate>
    chain.map { it as X509Certificate } }
    14 -> { val stateValue = (first as K.C_2).value as v.e_2
    val source = second as v.v_2
    val range = (source.c.e as w.z_2).value as X4.d_2
    val combined = E.j_2(range, stateValue)
    val extra = third as v.a_2
    v.i_2(source, stateValue, extra, combined) }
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
    19 -> { val eventParams = first as Map<String, Any?>
    AnalyticsLogger.logEvent("fx_scene_dl_start", eventParams)
    (second as SceneViewModel).downloadCategory(third as SceneCategory, DownloadTracker(eventParams, 1))
    Unit }
    20 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    (second as MutableState<Boolean>).value = false
    (third as () -> Unit).invoke()
    Unit }
    21 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    (second as MutableState<Boolean>).value = false
    val onClose = third as (() -> Unit)?
    onClose?.invoke()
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
    // Unlike arm 13, this requires b to be present and throws NullPointerException when it is
    // null.
    28 -> { val cleaner = (first as u5.e_2).b!!
    val certificates = (second as u5.k_2).a()
    cleaner.q((third as u5.a_2).h.d, certificates) }
    else -> { val coordinates = second as p0.r_2
    val boundsProvider = third as () -> b0.d_2?
    val node = first as z.l_2
    val bounds = z.l_2.E0(node, coordinates, boundsProvider)
    var result: b0.d_2? = null
    if (bounds != null) {
        val layoutCoordinates = node.C
        // A J equal to 0L is rejected with this error before any offset is computed.
        if (K0.k_2.a(layoutCoordinates.J, 0L)) {
            throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
        }
        val offset = layoutCoordinates.I0(bounds, layoutCoordinates.J)
        result = bounds.f(c2.a_2.g(-b0.c_2.d(offset), -b0.c_2.e(offset)))
    }
    result }
}
    /**
     * Set once by a constructor; branch picks the arm in invoke and never changes afterwards.
     */
    val branch: Int
    val first: Any?
    val second: Any?
    val third: Any?

}
