package app.ui.screen

import android.os.Build
import android.util.Log
import android.view.View
import app.artwork.ui.MultiActionLambda
import app.artwork.PreviewState
import app.collections.UnitValue
import app.display.DisplayUiState
import app.media.AnalyticsLogger
import app.resizepanel.ResizePanelUtils
import app.ui.callbacks.ActivityLauncher
import com.syvefen.android.ui.home.display.DisplayViewModel

/**
 * App arms 23-26 of [ScreenActionLambda] (and its case-23 constructor), moved out of it as they are
 * while what they name is not built (22, the control panel's tab click, is back in it): 23 (the preview-mode cycle, PreviewState),
 * 24-26 (display-screen menu and photo source: DisplayViewModel members, ResizePanelUtils,
 * ActivityLauncher). The areas that build those move them back into ScreenActionLambda.
 */
class ScreenActionPendingArms(val receiver: Any?, val caseIndex: Int, val argument: Any?) {
    /**
     * This constructor always uses case 23, so the callback advances onSelectAction to the next
     * PreviewState entry and passes that entry to onCloseAction.
     */
    constructor(
        onSelectAction: PreviewState,
        onCloseAction: Function1<Any?, Unit>
    ) : this(onSelectAction, 23, onCloseAction)

    fun invoke(): Any? {
        when (caseIndex) {
            23 -> {
                val state = receiver as PreviewState
                val entries = PreviewState.entries
                // Cycle to the next entry, wrapping around at the end.
                val next = entries[(entries.indexOf(state) + 1) % entries.size]
                (argument as Function1<Any?, Unit>).invoke(next)
                return Unit
            }
            24 -> {
                val onNavigateToDisplayAction = receiver as View?
                if (onNavigateToDisplayAction != null) {
                    try {
                        onNavigateToDisplayAction.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16)
                    } catch (ignored: Exception) {
                        // Haptic feedback is best effort.
                    }
                }
                AnalyticsLogger.logEvent("display_menu_button_click", null)
                val viewModel = argument as DisplayViewModel
                // The current UI state is copied with the menu expanded; every other field carries
                // over.
                viewModel.setActive((viewModel.store.shadowState.value as DisplayUiState).copy(isMenuCollapsed = false))
                return Unit
            }
            25 -> {
                AnalyticsLogger.logEvent("display_photo_source_selected", mapOf(Pair("source", "album")))
                AnalyticsLogger.logEvent("display_image_picker_open", mapOf(Pair("source_type", "album")))
                (receiver as DisplayViewModel).isPickingImage = true
                val request = ResizePanelUtils.createPickerRequest()
                (argument as ActivityLauncher).launch(request)
                return Unit
            }
            26 -> {
                AnalyticsLogger.logEvent("display_photo_source_selected", mapOf(Pair("source", "camera")))
                AnalyticsLogger.logEvent("display_image_picker_open", mapOf(Pair("source_type", "camera")))
                (receiver as DisplayViewModel).isPickingImage = true
                // A failure to launch the camera is logged and swallowed, and isPickingImage stays
                // true.
                try {
                    (argument as Function0<*>).invoke()
                } catch (e3: Exception) {
                    Log.e("DisplayScreen", "Error launching camera", e3)
                    e3.printStackTrace()
                }
                return Unit
            }
        }
        return Unit
    }
}
