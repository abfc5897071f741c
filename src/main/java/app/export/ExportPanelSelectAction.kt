/*
 * Click handler, usable as a () -> Unit, whose caseId is fixed at construction and selects one
 * analytics event, logged with the given tags, and one value written into the shared state. Cases
 * 0–2 store a PreviewState. Case 3 stores true. Cases 4 and 10 go through setVisible. Cases 5–9,
 * 11 and 12 store a HomeAction. The caller must pair each caseId with a state holder that expects
 * that kind of value.
 */
package app.export

import androidx.compose.runtime.MutableState
import app.home.actions.HomeAction
import app.home.setVisible
import app.media.AnalyticsLogger

class ExportPanelSelectAction(
    private val tags: Map<String, Any?>,
    private val state: MutableState<Any?>,
    private val caseId: Int
) : () -> Unit {
    override fun invoke() {
        // Because state is MutableState<Any?>, pairing a caseId with the wrong holder writes a
        // value of the wrong type with no compile-time error.
        when (caseId) {
            0 -> {
                AnalyticsLogger.logEvent("fx_exportpanel_select_lowbg", tags)
                state.value = PreviewState.LOW_WITH_BG
            }

            1 -> {
                AnalyticsLogger.logEvent("fx_exportpanel_select_highbg", tags)
                state.value = PreviewState.HIGH_WITH_BG
            }

            2 -> {
                AnalyticsLogger.logEvent("fx_exportpanel_select_highnobg", tags)
                state.value = PreviewState.HIGH_NO_BG
            }

            3 -> {
                AnalyticsLogger.logEvent("fx_homeview_addscene_click", tags)
                state.value = true
            }

            4 -> {
                AnalyticsLogger.logEvent("fx_homeview_addartwork_click", tags)
                setVisible(state, true)
            }

            5 -> {
                AnalyticsLogger.logEvent("fx_homeview_outerframe_click", tags)
                state.value = HomeAction.ADJUST_OUTER_FRAME
            }

            6 -> {
                AnalyticsLogger.logEvent("fx_homeview_innerframe_click", tags)
                state.value = HomeAction.ADJUST_INNER_FRAME
            }

            7 -> {
                AnalyticsLogger.logEvent("fx_homeview_shadow_click", tags)
                state.value = HomeAction.SHADOW_ADJUST
            }

            8 -> {
                AnalyticsLogger.logEvent("fx_homeview_filter_click", tags)
                state.value = HomeAction.FILTER_SCENE
            }

            9 -> {
                AnalyticsLogger.logEvent("fx_homeview_framingstylefilter_click", tags)
                state.value = HomeAction.FILTER_FRAMING_STYLE
            }

            10 -> {
                AnalyticsLogger.logEvent("fx_homeview_photo_click", tags)
                setVisible(state, true)
            }

            11 -> {
                AnalyticsLogger.logEvent("fx_homeview_share_click", tags)
                state.value = HomeAction.SHARE
            }

            12 -> {
                AnalyticsLogger.logEvent("fx_homeview_download_click", tags)
                state.value = HomeAction.DOWNLOAD
            }

            else -> {
                // Any caseId outside 0–12, negative ones included, behaves exactly like case 7:
                // for example, 42 logs the shadow click and sets SHADOW_ADJUST.
                AnalyticsLogger.logEvent("fx_homeview_shadow_click", tags)
                state.value = HomeAction.SHADOW_ADJUST
            }
        }
    }
}
