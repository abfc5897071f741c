package app.artwork.ui

import androidx.compose.runtime.MutableState
import app.home.setVisible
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

        // kinds 2, 11, 13 and 16 (navigation's composable entries, lazy list / layout / grid intervals): Compose
        // and navigation library lambdas, moved to StateGetterLibraryArms.kt (not built: the build uses the libraries)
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

        // kinds 7 and 8 (PanelSide, defined nowhere; the colour panel's): StateGetterPendingArms.kt
        9 -> {
            state.value = null; Unit
        }

        10 -> {
            state.value = false; Unit
        }

        12 -> {
            state.value = false; Unit
        }

        14 -> {
            state.value = true; Unit
        }

        15 -> {
            state.value = false; Unit
        }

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
            setVisible(state, false); Unit
        }
    }
}
