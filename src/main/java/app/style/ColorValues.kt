package app.style

import androidx.compose.ui.graphics.Color
import theme.AccentColor

/** The editor panels' colours (dark panels with light text). */
object ColorValues {
    val surface = Color(0xFF1C1C1E)
    val primaryText = Color.White
    val secondaryText = Color(0xFF8E8E93)
}

object ColorTokens {
    val primary = AccentColor
}
