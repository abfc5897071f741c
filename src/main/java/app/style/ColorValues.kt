package app.style

import androidx.compose.ui.graphics.Color

/** The app's accent colour (the Pro teal of the export panel), read by the paywall as ColorValues and ColorTokens. */
object ColorValues {
    val Accent = Color(0xFF50E3C2)

    // The editor panels: dark surfaces with light text, controls in the accent colour.
    val surface = Color(0xFF1C1C1E)
    val primaryText = Color.White
    val secondaryText = Color(0xFF8E8E93)
    val primary = Accent

    // The colour panels' swatch borders: the selected one in the accent, the others in a faint white
    val highlight = Accent
    val base = Color.White
    fun withAlpha(alpha: Float, color: Color): Color = color.copy(alpha = alpha)
}

typealias ColorTokens = ColorValues
