package app.home.edit

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AccentColor

/**
 * The shadow slider's body: a slider over the full width of its box, centred in it. Called from the
 * BoxWithConstraints' content lambda (a class can't stand in for a composable lambda).
 */
class BoxConstraintsContent(
    private val value: Float,
    private val onValueChange: (Float) -> Unit,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val onValueChangeFinished: () -> Unit
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val colors = SliderDefaults.colors(thumbColor = AccentColor, activeTrackColor = AccentColor, inactiveTrackColor = Color.White.copy(alpha = 0.3f))
        with(scope) {
            Slider(
                value, onValueChange, Modifier.width(maxWidth).align(Alignment.Center), valueRange = valueRange,
                onValueChangeFinished = onValueChangeFinished, colors = colors,
            )
        }
    }
}
