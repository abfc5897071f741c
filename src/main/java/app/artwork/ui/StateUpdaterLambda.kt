/*
 * Turns one incoming value into a state change chosen by kind. Most kinds cast the argument and
 * store it in state, some also logging an analytics event; kinds 1 and 11 instead call the
 * function held in state, kind 14 only reads state as the VIP flag for its event, and any
 * unmatched kind stores the argument as a String.
 */
package app.artwork.ui

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.home.actions.HomeAction
import coil.compose.AsyncImagePainter.State.Success as ImageState
import app.media.AnalyticsLogger
import com.syvefen.android.data.ArtworkEntity
import kotlin.jvm.internal.Lambda

/**
 * Each branch casts p1, and for kinds 1, 11 and 14 also state.value; a value of another type
 * throws ClassCastException.
 */
class StateUpdaterLambda(val state: MutableState<Any?>, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            state.value = (p1 as List<*>)
            Unit
        }

        1 -> {
            // The state holds the callback that receives the offset
            (state.value as (Offset) -> Any?)(p1 as Offset)
            Unit
        }

        // kind 2 (a ValueEvent, a type defined nowhere): StateUpdaterPendingArms.kt
        3 -> {
            // Stores a copy, so later changes to the passed Configuration do not reach the state.
            state.value = Configuration(p1 as Configuration)
            Unit
        }

        4 -> {
            val coordinates = p1 as LayoutCoordinates
            // Measured width
            state.value = coordinates.size.width
            Unit
        }

        5 -> {
            // Fractions are truncated toward zero, so 2.7 selects index 2.
            val index = (p1 as Number).toInt()
            AnalyticsLogger.logEvent("fx_artwork_category_change", null)
            state.value = index
            Unit
        }

        6 -> {
            state.value = (p1 as ArtworkEntity)
            Unit
        }

        7 -> {
            state.value = (p1 as ArtworkEntity)
            Unit
        }

        8 -> {
            state.value = (p1 as Number).toInt()
            AnalyticsLogger.logEvent("fx_bg_category_select", null)
            Unit
        }

        // kinds 9 and 10 (the gradient panel's preset picks, GradientEditor: colours): StateUpdaterPendingArms.kt
        // The only branch that returns the callback's result (as Float) instead of Unit.
        11 -> {
            (state.value as (Float) -> Any?)((p1 as Number).toFloat()) as Float
        }

        12 -> {
            val composeEntry = p1 as ImageState
            val d = composeEntry.result.drawable
            val w = d.intrinsicWidth
            val h = d.intrinsicHeight
            // A width or height of 0 or less, as drawables without an intrinsic size report, skips
            // the update and leaves state as it was.
            val aspect: Pair<Int, Int>? =
                if (w <= 0 || h <= 0) null
                else w to h

            if (aspect != null) {
                val (w, h) = aspect
                // Example: 1600×900 gives 1.78×90 = 160; 300×900 gives 30, raised to 56; 4000×1000
                // gives 360, lowered to 180.
                val ratio = w.toFloat() / h

                // Width for a height of 90, kept between 56 and 180
                state.value = (ratio * 90f).coerceIn(56f, 180f)
            }
            Unit
        }

        13 -> {
            state.value = true
            Unit
        }

        14 -> {
            // Leaves state untouched; any action other than ZOOM_IN is logged as a zoom out.
            val action = (p1 as HomeAction)
            val isZoomIn = action == HomeAction.ZOOM_IN
            val name = if (isZoomIn) "fx_homeview_preview_zoom_in" else "fx_homeview_preview_zoom_out"
            AnalyticsLogger.logEvent(name, mapOf("source" to "homeview", "is_vip" to state.value as Boolean, "zoom_action" to if (isZoomIn) "in" else "out"))
            Unit
        }

        else -> {
            // Also reached by every kind not listed above.
            state.value = p1 as String
            Unit
        }
    }
}
