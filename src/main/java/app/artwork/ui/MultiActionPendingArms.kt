/*
 * Runs one of three actions chosen by caseIndex, each reading its captured values by position. Arm
 * 6 selects a pager page, arm 5 applies a background colour pick and arm 8 a mat colour pick. Any
 * other index does nothing. The public constructors pin the kind to 5 or 8, so the positional
 * casts in each arm match the argument names the constructor gives. Every arm returns Unit.
 */
package app.artwork.ui

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import app.home.actions.FrameType
import app.home.actions.MatType
import app.home.pager.PageProgress
import app.media.AnalyticsLogger
import app.results.ResultCallbackLambda
import com.syvefen.android.data.ColorModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import onboarding.TaskRunnable
import java.util.ArrayList
import java.util.LinkedHashMap

// Arms 5, 6 and 8 of MultiActionLambda (and the constructors of kinds 5 and 8) moved out of that class as
// they are: 5 and 8 are the colour panels' colour picks (the colours area moves them back); 6 is a pager
// tab's select, through PageProgress (defined nowhere).
private class MultiActionPendingConstructors(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Int) {
    /**
     * The five-argument private constructor gives kind 0.
     */
    private constructor(captured1: Any?, captured2: Any?, captured3: Any?, captured4: Any?, captured5: Any?) : this(captured1, captured2, captured3, captured4, captured5, 0)
    constructor(
        onDismiss: Function0<*>,
        onColorSelected: Function1<*, *>,
        selectedBgId: K.Y_2,
        showDiyModelSelection: K.Y_2,
        selectedTab: K.Y_2
    ) : this(onDismiss, onColorSelected, selectedBgId, showDiyModelSelection, selectedTab, 5)

    constructor(
        analyticsHolder: Map<*, *>,
        onMatColorSelected: Function2<*, *, *>,
        selectedMatType: MatType,
        selectedMatId: K.Y_2,
        showDiyColorOptions: K.Y_2
    ) : this(analyticsHolder, onMatColorSelected, selectedMatType, selectedMatId, showDiyColorOptions, 8)

}

@Suppress("UNCHECKED_CAST")
private fun multiActionPendingArm(caseIndex: Int, value: Any?, captured1: Any?, captured2: Any?, captured3: Any?, captured4: Any?, captured5: Any?): Any? {
        return when (caseIndex) {
            6 -> {
                val pageIndex = (captured1 as U.s_2).indexOf(captured2)
                val defaultValue = PageProgress.defaultValue

                val selectedTabDest = captured4 as K.c0_2
                // The page index goes to the selected-tab holder before the captured progress is
                // reset to 0f.
                selectedTabDest.h(pageIndex)
                PageProgress.setValue(captured5 as K.b0_2, 0f)

                val view = captured3 as View?
                if (view != null) {
                    try {
                        view.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                HapticFeedbackConstants.CONFIRM
                            } else {
                                3
                            }
                        )
                    } catch (e: Exception) {
                        // haptic feedback failures are ignored
                    }
                }
                Unit
            }

            5 -> {
                val color = value as ColorModel
                val onDismiss = captured1 as Function0<*>
                val selectedBgId = captured3 as K.Y_2
                val showDiyModelSelection = captured4 as K.Y_2
                val selectedTab = captured5 as K.Y_2

                // These three states change before onDismiss and onColorSelected run. Both
                // callbacks therefore see the new id, with the model selection hidden and no tab
                // selected.
                selectedBgId.value = color.id
                showDiyModelSelection.value = false
                selectedTab.value = null

                // onDismiss runs only when both a5.m_2 checks return false. The first check gets
                // color.id with "DIY_" and the second gets the two gradient ends.
                if (!a5.m_2.I0(color.id, "DIY_", false) &&
                    !a5.m_2.B0(color.colorStart, color.colorEnd)
                ) {
                    onDismiss.invoke()
                }

                // The same "DIY_" check on the id chooses the event name, which is logged with no
                // parameters.
                if (a5.m_2.I0(color.id, "DIY_", false)) {
                    AnalyticsLogger.logEvent("fx_bg_diy_select", null)
                } else {
                    AnalyticsLogger.logEvent("fx_bg_select", null)
                }

                // The colour callback runs last, after logging and any dismissal.
                val onColorSelected = captured2 as Function1<Any?, Any?>
                onColorSelected.invoke(color)
                Unit
            }

            8 -> {
                val color = value as ColorModel
                val analyticsHolder = captured1 as Map<String, Any>?
                val onMatColorSelected = captured2 as Function2<Any?, Any?, Any?>
                val selectedMatType = captured3 as MatType
                val selectedMatId = captured4 as K.Y_2
                val showDiyColorOptions = captured5 as K.Y_2

                val event = if (a5.m_2.I0(color.id, "DIY_", false)) {
                    "fx_mat_diy_select"
                } else {
                    "fx_mat_select"
                }

                // The mat event is logged with the captured map, which may be null.
                AnalyticsLogger.logEvent(event, analyticsHolder)
                selectedMatId.value = color.id
                showDiyColorOptions.value = false
                // Unlike arm 5, this arm never dismisses. It passes the colour on together with
                // the captured mat type.
                onMatColorSelected.invoke(color, selectedMatType)
                Unit
            }

            else -> Unit
        }
}
