package app.colorpanel

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.media.AnalyticsLogger
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.ui.home.home.HomeViewModel

/** Which end of the gradient the picker edits. */
enum class ColorTarget { START, END }

/** The gradient editor's picker openers and closer: 7 opens it on the start colour, 8 on the end colour, 9 closes it. */
class StateAction(val state: MutableState<Any?>, val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        7 -> {
            state.value = ColorTarget.START; Unit
        }

        8 -> {
            state.value = ColorTarget.END; Unit
        }

        else -> {
            state.value = null; Unit
        }
    }
}

/** A tap on a preset swatch of the start (kind 9) or end (kind 10) row. */
class StateUpdate(val state: MutableState<Any?>, val kind: Int) : (String) -> Unit {
    override fun invoke(p1: String) = when (kind) {
        9 -> {
            val hex = p1
            val currentState = state  // start hex
            AnalyticsLogger.logEvent(
                "gradientpanel_start_preset_color_click",
                GradientEditor.analyticsParams + mapOf(
                    "role" to "start",
                    "picked_hex" to GradientEditor.toUpperHex(hex)
                )
            )
            // Stored in the same uppercase form that was logged.
            currentState.value = GradientEditor.toUpperHex(hex)
            Unit
        }

        else -> {
            val hex = p1
            val currentState = state  // end hex
            AnalyticsLogger.logEvent(
                "gradientpanel_end_preset_color_click",
                GradientEditor.analyticsParams + mapOf(
                    "role" to "end",
                    "picked_hex" to GradientEditor.toUpperHex(hex)
                )
            )
            currentState.value = GradientEditor.toUpperHex(hex)
            Unit
        }
    }
}

/** The picker's live colour: the hex goes to the end being edited. */
class TargetHexUpdate(val primary: ColorTarget?, val secondary: MutableState<Any?>, val tertiary: MutableState<Any?>) : (String) -> Unit {
    override fun invoke(input: String) {
                val hex = input
                val normalized = GradientEditor.toUpperHex(hex)
                // Only ColorTarget.START writes the secondary state. Any other target,
                // including null, writes the tertiary state.
                if (primary === ColorTarget.START) {
                    secondary.value = normalized
                } else {
                    tertiary.value = normalized
                }
    }
}

/**
 * Kind 6 is the picker's confirm; any other kind is the editor's onChange: it applies the gradient
 * to the current style of [HomeViewModel] and, while the flag state is true, keeps it in
 * diy_gradient_prefs.
 */
class GradientCallback(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val fourthArg: Any?,
    @JvmField val caseIndex: Int,
) : (Any?) -> Unit {

    constructor(target: ColorTarget, startHex: MutableState<Any?>, endHex: MutableState<Any?>, pickerTarget: MutableState<Any?>) :
        this(target, startHex, endHex, pickerTarget, 6)

    constructor(context: Context, viewModel: HomeViewModel, saveToPrefs: MutableState<Boolean>, saveCount: MutableIntState) :
        this(context, viewModel, saveToPrefs, saveCount, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            6 -> {
                // Normalised once, so the logged hex and the stored hex are always the same.
                val hex = GradientEditor.toUpperHex(p1 as String)
                val stop = firstArg as ColorTarget
                // Any stop other than START is treated as the end stop.
                val role = if (stop == ColorTarget.START) "start" else "end"
                AnalyticsLogger.logEvent(
                    "gradientpanel_${role}_color_picker_pick",
                    GradientEditor.analyticsParams + mapOf("role" to role, "picked_hex" to hex),
                )
                if (stop == ColorTarget.START) {
                    (secondArg as MutableState<Any?>).value = hex
                } else {
                    (thirdArg as MutableState<Any?>).value = hex
                }
                (fourthArg as MutableState<Any?>).value = null
            }
            else -> {
                val color = p1 as BGColor
                // The colour is written to preferences, and the counter bumped, only when this
                // flag is true. The home update below runs either way.
                if ((thirdArg as MutableState<Boolean>).value) {
                    val context = firstArg as Context
                    context.getSharedPreferences("diy_gradient_prefs", Context.MODE_PRIVATE).edit()
                        .putString("DIYGradient_BGColor.start_hex", color.startHex)
                        .putString("DIYGradient_BGColor.end_hex", color.endHex)
                        .putInt("DIYGradient_BGColor.direction", color.direction.rawValue)
                        .apply()
                    val saveCount = fourthArg as MutableIntState
                    saveCount.intValue = saveCount.intValue + 1
                }
                val startHex = color.startHex
                val endHex = color.endHex
                val rawValue = color.direction.rawValue
                val viewModel = secondArg as HomeViewModel
                // With no framing styles nothing is dispatched, though preferences may already
                // have been written.
                if (viewModel.uiState.value.framingStyles.isNotEmpty()) {
                    val styles = viewModel.uiState.value.framingStyles.toMutableList()
                    val style = styles[0]
                    // An unknown raw direction falls back to TOP_TO_BOTTOM.
                    val direction = GradientDirection.entries.firstOrNull { it.rawValue == rawValue }
                        ?: GradientDirection.TOP_TO_BOTTOM
                    val newColor = BGColor(startHex, endHex, direction)
                    // A missing artwork info is replaced by DEFAULT.
                    val info = style.artworkInfo ?: ArtworkInfo.DEFAULT
                    // Only the first style changes: it switches to a plain colour background and
                    // its scene is cleared.
                    styles[0] = style.copy(
                        backgroundStyle = BackgroundStyle.WITH_COLOR,
                        bgColor = newColor,
                        scene = null,
                        artworkInfo = info,
                    )
                    viewModel.post { it.copy(framingStyles = styles) }
                }
            }
        }
    }
}
