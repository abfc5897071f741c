/*
 * Logs a photo-library event, lowers pickerVisibleState, then launches the picker request from
 * ResizePanelUtils. Both branches send the same event name and the same request. kind 0 tags the
 * target as scene and sets the state directly, while any other kind tags artwork and passes false
 * to ComposeSupport.setBooleanState.
 */
package app.home.actions

import androidx.compose.runtime.MutableState
import app.support.ComposeSupport
import app.media.AnalyticsLogger
import app.resizepanel.ResizePanelUtils

internal class PhotoPickerAction(
    private val kind: Int,
    private val launcher: ActivityLauncher,
    private val isVip: MutableState<Boolean>,
    private val pickerVisibleState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // is_vip is read when invoked, so the event carries the VIP flag at click time.
                AnalyticsLogger.logEvent(
                    "fx_homeview_photosource_library",
                    mapOf(
                        "source" to "photo_library",
                        "is_vip" to isVip.value,
                        "picker_target" to "scene"
                    )
                )
                pickerVisibleState.value = false
                launcher.launch(ResizePanelUtils.createPickerRequest())
            }
            else -> {
                AnalyticsLogger.logEvent(
                    "fx_homeview_photosource_library",
                    mapOf(
                        "source" to "photo_library",
                        "is_vip" to isVip.value,
                        "picker_target" to "artwork"
                    )
                )
                ComposeSupport.setBooleanState(pickerVisibleState, false)
                launcher.launch(ResizePanelUtils.createPickerRequest())
            }
        }
    }
}
