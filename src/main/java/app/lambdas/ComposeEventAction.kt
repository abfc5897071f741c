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
import app.frame.download.value
import app.zenmenia.ZenmeNiaFuncUi
import app.purchase.PurchaseManager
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
     * Every arm casts its slots unchecked, so a slot holding the wrong type fails here with a
     * ClassCastException rather than at construction.
     */
    override fun invoke(): Any? = when (branch) {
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
    15 -> { val view = first as View?
    if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
    val mode = second as MutableState<Int>
    // Toggles between 2 and 3, and any other value becomes 2: for example 2 → 3, 3 → 2, 0 → 2. The
    // callback, if present, receives the new value.
    mode.value = if (mode.value == 2) 3 else 2
    val onModeChange = third as ((Int) -> Unit)?
    onModeChange?.invoke(mode.value)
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
    26 -> { val frameViewModel = first as FrameViewModel
    val frame = second as FrameConfig
    frameViewModel.launchTask { frameViewModel.toggleFavorite(frame) }
    AnalyticsLogger.logEvent("fx_wf_frame_favorite", mapOf("frame_type" to (third as FrameType).value()))
    Unit }
    else -> Unit
}
    /**
     * Set once by a constructor; branch picks the arm in invoke and never changes afterwards.
     */
    val branch: Int
    val first: Any?
    val second: Any?
    val third: Any?

}
