/*
 * Renders a black panel for editing a two-colour background gradient: a row per end with a swatch
 * and presets, an angle slider, an intensity slider, and a picker dialog for the selected end.
 * Compose state holds both hex strings, the angle in degrees, the intensity and the picker target.
 * Effects send a rebuilt BGColor to onChange whenever a hex or the angle changes, and send the
 * intensity to handler. updater is called on disposal.
 */
package app.colorpanel

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.colors.hexToColor
import app.style.ColorValues
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.GradientDirection
import kotlin.math.roundToInt

/** The DIY gradient editor of the background panel. */
object GradientEditor {
val analyticsParams = mapOf(
    "source" to "editgradientpanel"
)

/**
 * [onChange] gets every edit of the gradient; [handler] gets the intensity (the end colour's
 * strength, 0..1) and [updater] runs when the panel leaves the screen.
 */
@Composable
fun editPanel(
    initialBGColor: BGColor,
    onChange: GradientCallback,
    handler: (Float) -> Unit,
    updater: () -> Unit,
    modifier: Modifier,
) {
    val view = LocalView.current
    // Keyed on initialBGColor, so a new value drops the edits and reseeds this state uppercased
    // and without "#". The state is typed Any? but must only ever hold a String, since it is cast
    // back below.
    val colorStartHexState = remember(initialBGColor) {
        mutableStateOf<Any?>(toUpperHex(initialBGColor.startHex))
    }
    val colorEndHexState = remember(initialBGColor) { mutableStateOf<Any?>(toUpperHex(initialBGColor.endHex)) }
    // The direction is held as the Int rawValue, not the enum. The angle slider reads it
    // and converts it to Float.
    val directionState = remember(initialBGColor) { mutableIntStateOf(initialBGColor.direction.rawValue) }
    // Not keyed on initialBGColor, so the intensity keeps its value when the initial gradient
    // changes; it starts at full strength 1.0.
    val intensityState = remember { mutableFloatStateOf(1.0f) }
    // Holds which color (start or end) the picker dialog is editing, or null when closed
    val previewState = remember { mutableStateOf<Any?>(null) }
    val startPulse = remember { MutableInteractionSource() }
    val endPulse = remember { MutableInteractionSource() }
    // The first change of each slider gesture is logged
    LaunchedEffect(startPulse) { GradientDirectionTracker(startPulse).track() }
    LaunchedEffect(endPulse) { GradientIntensityTracker(endPulse).track() }
    val startHex = colorStartHexState.value as String
    val endHex = colorEndHexState.value as String
    // Holds directionState's angle value, not intensityState, and keys the effect below.
    val intensity = directionState.intValue
    // Runs on first composition and again whenever either hex or the angle changes, so onChange
    // gets the initial gradient at once. The angle is matched against each GradientDirection
    // rawValue, and a value that no entry carries sends TOP_TO_BOTTOM.
    LaunchedEffect(startHex, endHex, intensity, onChange) {
        val direction = GradientDirection.entries.firstOrNull { it.rawValue == intensity } ?: GradientDirection.TOP_TO_BOTTOM
        onChange(BGColor(startHex, endHex, direction))
    }
    // Sends the current intensity once on entry and again whenever a new handler instance arrives;
    // later values come from the slider callback.
    LaunchedEffect(handler) { handler(intensityState.floatValue) }
    // onDispose runs when the panel leaves composition and also when updater changes identity, and
    // in that case it is the old updater that gets called.
    DisposableEffect(updater) { onDispose { updater() } }
    val padding = 16f
    val textColor = Color.White
    Column(
        modifier = modifier.fillMaxWidth(1.0f).background(Color.Black, RectangleShape).padding(padding.dp, padding.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
    // Start color row
    val hex = colorStartHexState.value as String
    val onStartClick = remember { StateAction(previewState, 7) }
    // Keyed on the state object so that, once initialBGColor replaces the state, edits reach the
    // new state and not the dropped one. previewState is never replaced, so the click action needs
    // no key.
    val onStartHexChange = remember(colorStartHexState) { StateUpdate(colorStartHexState, 9) }
    colorHexRow(hex, onStartClick, onStartHexChange)

    // End color row
    val hex3 = colorEndHexState.value as String
    val onEndClick = remember { StateAction(previewState, 8) }
    val onEndHexChange = remember(colorEndHexState) { StateUpdate(colorEndHexState, 10) }
    colorHexRow(hex3, onEndClick, onEndHexChange)

    // Angle section
    val spacing = 8f
    Column(verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
        Row(Modifier.fillMaxWidth(1.0f), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            val angleLabel = stringResource(2131690373)
            Text(angleLabel, color = textColor, fontSize = 15.sp)
            Text("${directionState.intValue}\u00b0", color = textColor.copy(alpha = 0.7f), fontSize = 14.sp)
        }
        Row(Modifier.fillMaxWidth(1.0f), Arrangement.Start, Alignment.CenterVertically) {
            val hintColor = Color.Gray
            Text("0\u00b0", color = hintColor, fontSize = 13.sp)
            val angle = directionState.intValue.toFloat()
            val angleRange = 0.0f..315.0f
            val accent = ColorValues.Accent
            val angleColors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent, inactiveTrackColor = textColor.copy(alpha = 0.3f))
            // steps = 6 adds six stops between the ends, giving eight positions 45 apart from 0 to
            // 315. onAngleChange stores the rounded Int, e.g. 135f becomes 135.
            Slider(
                angle, { onAngleChange(view, directionState, it) }, Modifier.weight(1.0f), valueRange = angleRange, steps = 6,
                colors = angleColors, interactionSource = startPulse
            )
            Text("315\u00b0", color = hintColor, fontSize = 13.sp)
        }
    }

    // Intensity section
    Column(verticalArrangement = Arrangement.spacedBy(spacing.dp)) {
        Row(Modifier.fillMaxWidth(1.0f), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Text(stringResource(2131690819), color = textColor, fontSize = 15.sp)
            // Formats with two decimals in the default locale, so 0.5 shows as 0.50, or as 0,50
            // where the comma is the decimal mark.
            Text(String.format("%.2f", intensityState.floatValue), color = textColor.copy(alpha = 0.7f), fontSize = 14.sp)
        }
        Row(Modifier.fillMaxWidth(1.0f), Arrangement.Start, Alignment.CenterVertically) {
            val hintColor = Color.Gray
            Text("0", color = hintColor, fontSize = 13.sp)
            val currentIntensity = intensityState.floatValue
            val intensityRange = 0.0f..1.0f
            val accent = ColorValues.Accent
            val intensityColors = SliderDefaults.colors(thumbColor = accent, activeTrackColor = accent, inactiveTrackColor = textColor.copy(alpha = 0.3f))
            // Remembered per handler. It writes the state first, so the slider and its label
            // recompose with the new value, and then forwards the value.
            val onIntensityChange: (Float) -> Unit = remember(handler) { { intensityState.floatValue = it; handler(it) } }
            // steps = 99 yields 101 positions 0.01 apart across 0..1.
            Slider(
                currentIntensity, onIntensityChange, Modifier.weight(1.0f), valueRange = intensityRange, steps = 99,
                colors = intensityColors, interactionSource = endPulse
            )
            Text("1", color = hintColor, fontSize = 13.sp)
        }
    }
    Spacer(Modifier.height(spacing.dp))
    }

    // Color picker for the selected gradient end
    val target = previewState.value as ColorTarget?
    if (target != null) {
        // The picker opens on the current hex of the targeted end: START reads the start state,
        // and any other target reads the end state.
        val pickerColor = hexToColor(
            if (target == ColorTarget.START) colorStartHexState.value as String else colorEndHexState.value as String
        )
        val onDismiss = remember { StateAction(previewState, 9) }
        // Keyed on target and both hex states, so switching ends or reseeding the hexes rebuilds
        // these callbacks against the current objects.
        val onConfirm = remember(target, colorStartHexState, colorEndHexState) {
            GradientCallback(target, colorStartHexState, colorEndHexState, previewState)
        }
        val onColorChange = remember(target, colorStartHexState, colorEndHexState) {
            TargetHexUpdate(target, colorStartHexState, colorEndHexState)
        }
        ColorPickerDialog(pickerColor, onDismiss, onConfirm, onColorChange)
    }
}

/** The angle slider: the value snaps to its 45 degree steps; each new step ticks. */
private fun onAngleChange(view: View, directionState: androidx.compose.runtime.MutableIntState, value: Float) {
    // Comparing before writing means the tick and the state write happen only when the rounded
    // step changes, not on every drag event within one step.
    val step = value.roundToInt()
    if (step != directionState.intValue) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        directionState.intValue = step
    }
}

/**
 * Draws one gradient end: a swatch filled with hexToColor(hex) that gives a VIRTUAL_KEY haptic
 * before calling onClick, then PresetColorRow taking the remaining width through weight 1. hex is
 * only displayed here; changes leave through onHexChange.
 */
@Composable
fun colorHexRow(
    hex: String,
    onClick: () -> Unit,
    onHexChange: (String) -> Unit,
) {
        val view = LocalView.current
        Row(Modifier.fillMaxWidth(1.0f), Arrangement.spacedBy(10.dp), Alignment.CenterVertically) {
        // Rounded color swatch that opens the picker when tapped
        val swatchModifier = Modifier.size(40.dp).clip(RoundedCornerShape(6.dp))
            .background(hexToColor(hex), RectangleShape)
            .clickable {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                onClick()
            }
        // clip comes before background and clickable in the chain, so both the fill and the press
        // ripple are cut to the 6dp rounded corners.
        Box(swatchModifier, contentAlignment = Alignment.Center) {
            val icon = painterResource(2131165301)
            val iconTint = Color.White
            Icon(icon, null, Modifier.size(18.dp), tint = iconTint)
        }
        // The preset row receives the same view and onHexChange. Edits there and picks from the
        // picker both go to the same state.
        BoxWithConstraints(Modifier.weight(1.0f)) {
            PresetColorRow(hex, view, onHexChange)
        }
        }
}

/**
 * Strips a single leading "#" and uppercases, e.g. "#01a0d8" becomes "01A0D8" and "##ab" becomes
 * "#AB".
 */
fun toUpperHex(str: String): String {
    return str.removePrefix("#").uppercase()
}
}
