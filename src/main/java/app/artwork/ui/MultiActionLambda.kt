package app.artwork.ui

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import app.home.actions.FrameType
import app.home.actions.MatType
import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import tallazo.FuncType
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Single-argument lambda whose behaviour is selected by [caseIndex].
 */
class MultiActionLambda(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
    @JvmField val captured5: Any?,
    @JvmField val caseIndex: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    // the constructors of kinds 5 and 8: MultiActionPendingArms.kt

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Each case casts the captures to the types its call site stored. If a set of captures is
        // paired with a different caseIndex, the casts throw ClassCastException.
        return when (caseIndex) {
            // kinds 0-3 and the else kind (a text field's cursor drawing, a popup's attach, the navigation host's
            // transition z-order, an activity-result registration, the navigation back stack's restore): Compose /
            // activity / navigation library lambdas, moved to MultiActionLibraryArms.kt (not built: the build uses
            // the libraries); kind 6 (a pager tab's select, PageProgress): MultiActionPendingArms.kt
            4 -> {
                val itemValue = value as FuncType
                (captured4 as MutableState<Any?>).value = itemValue
                val isSelectingService = captured5 as MutableState<Any?>
                isSelectingService.value = (isSelectingService.value as Set<*>) + itemValue

                AnalyticsLogger.logEvent("fx_controlpanel_switch_${itemValue.analyticsKey}", captured1 as Map<String, Any>?)
                // `!!` throws NullPointerException when the map has no entry for the item.
                val cfg = (captured3 as LinkedHashMap<Any?, Any?>)[itemValue]!!

                val onSelect = captured2 as Function1<Any?, Any?>
                onSelect.invoke(cfg)

                Unit
            }

            // kinds 5 (a background colour pick) and 8 (a mat colour pick), the colour panels': MultiActionPendingArms.kt
            7 -> {
                val newScale = (value as Number).toFloat()
                val isScaleChanged = captured4 as MutableState<Any?>
                // The flag is set before logging, so the scale-change event fires once while the
                // flag stays true.
                if (!(isScaleChanged.value as Boolean)) {
                    isScaleChanged.value = true
                    AnalyticsLogger.logEvent("fx_adjustframepanel_scale_change", captured1 as Map<String, Any>?)
                }
                val tempFrameScale = captured5 as MutableState<Any?>
                // The temporary scale is updated on every call, before the view model scales the
                // frame.
                tempFrameScale.value = newScale

                val homeViewModel = captured2 as HomeViewModel
                val frameType = captured3 as FrameType
                homeViewModel.scaleFrame(newScale, frameType)
                Unit
            }

            else -> throw IllegalArgumentException("MultiActionLambda kind $caseIndex")
        }
    }
}
