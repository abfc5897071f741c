package app.artwork.ui

import androidx.compose.runtime.MutableState
import app.colorpanel.PanelSide
import app.lazygrid.GridContent
import app.lazylayout.ItemList
import app.lazylist.ListContent
import app.ui.ComposeSupport
import app.ui.callbacks.ComposableEntry
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument counterpart chosen by kind. Kinds 0, 1, 2, 11, 13 and 16 read the state; the rest
 * write a fixed value and return Unit.
 */
class StateGetterLambda(val state: MutableState<Any?>, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> state.value as List<*>
        1 -> {
            state.value as Boolean
        }

        // Keeps only the entries whose destination uses the "composable" navigator.
        2 -> (state.value as List<*>).filter { composableEntry -> (composableEntry as ComposableEntry).destination.navigatorName == "composable" }
        3 -> {
            state.value = false; Unit
        }

        4 -> {
            state.value = true; Unit
        }

        5 -> {
            state.value = true; Unit
        }

        6 -> {
            state.value = false; Unit
        }

        7 -> {
            state.value = PanelSide.START; Unit
        }

        8 -> {
            state.value = PanelSide.END; Unit
        }

        9 -> {
            state.value = null; Unit
        }

        10 -> {
            state.value = false; Unit
        }

        11 -> ListContent(state.value as Function1<Any?, Unit>)
        12 -> {
            state.value = false; Unit
        }

        // The state holds a factory, and its result must be an ItemList.
        13 -> (state.value as Function0<Any?>)() as ItemList
        14 -> {
            state.value = true; Unit
        }

        15 -> {
            state.value = false; Unit
        }

        16 -> GridContent(state.value as Function1<Any?, Unit>)
        17 -> {
            state.value = false; Unit
        }

        18 -> {
            state.value = false; Unit
        }

        19 -> {
            state.value = false; Unit
        }

        20 -> {
            state.value = null; Unit
        }

        21 -> {
            state.value = null; Unit
        }

        22 -> {
            state.value = null; Unit
        }

        23 -> {
            state.value = false; Unit
        }

        else -> {
            // Any kind not listed falls through to this shared helper.
            ComposeSupport.setBooleanState(state, false); Unit
        }
    }
}
