/*
 * Click handler for the export panel's download and share actions. It plays a haptic when a view
 * is present, ignores the click while busyFlow is true, logs an analytics event, and launches
 * ArtworkFramingCoroutine in scope with all the captured state. invoke returns as soon as the
 * coroutine is launched, and the framing work runs later in scope.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.data.ShadowFactor
import app.media.AnalyticsLogger
import app.purchase.PurchaseManager
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShareClickAction(
    private val view: View?,
    private val action: ArtworkLoadMode,
    private val params: Map<String, Any?>,
    private val scope: CoroutineScope,
    private val busyFlow: MutableState<Boolean>,
    private val homeModel: HomeViewModel,
    private val artworkModel: ArtworkViewModel,
    private val context: Context,
    private val bitmap: Bitmap,
    private val panelOpenFlow: State<PreviewState>,
    private val exportBusyFlow: State<Boolean>,
    private val shareFlagFlow: MutableState<Boolean>,
    private val extras: Map<String, Any?>,
    private val onDone: () -> Unit,
    private val panel: PurchaseManager?,
    private val loadingFlow: State<Offset>,
    private val progressFlow: State<ShadowFactor>,
): () -> Unit {
    override fun invoke() {
        view?.let { v ->
            try {
                v.performHapticFeedback(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM else HapticFeedbackConstants.KEYBOARD_TAP)
            } catch (_: Exception) { }
        }
        // The busy check comes after the haptic, so a click while busy still vibrates but does
        // nothing else; this handler never sets busyFlow itself.
        if (busyFlow.value) return
        // Any mode other than DOWNLOAD is logged as a share click.
        val eventName = if (action == ArtworkLoadMode.DOWNLOAD) "fx_exportpanel_download_click" else "fx_exportpanel_share_click"
        AnalyticsLogger.logEvent(eventName, params)
        scope.launch {
            // Every captured value is passed by name, and the built object is invoked at once
            // inside the coroutine; params goes both to the analytics event and to cache.
            ArtworkFramingCoroutine(
                mode = action,
                homeViewModel = homeModel,
                artworkViewModel = artworkModel,
                context = context,
                bitmap = bitmap,
                isLoading = busyFlow,
                previewState = panelOpenFlow,
                showFrame = exportBusyFlow,
                cache = params,
                settingsRepository = scope,
                coroutineScope = shareFlagFlow,
                settingsStore = extras,
                frameSettings = onDone,
                exportCallback = panel,
                orientation = loadingFlow,
                borderWidth = progressFlow,
            )()
        }
    }
}
