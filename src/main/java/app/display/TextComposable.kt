/*
 * Draws a text whose look depends on slot: slot 0 uses FeedbackForm.fieldLabel, slots 1 and 2 use
 * white Text, and any other slot uses the default Text.
 */
package app.display

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.frame.ui.FeedbackForm.fieldLabel as SceneLabel

class TextComposable(
    private val slot: Int,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        when (slot) {
            0 -> { SceneLabel(text) }
            1 -> { Text(text, color = Color.White) }
            2 -> { Text(text, color = Color.White) }
            else -> { Text(text) }
        }
    }
}
