package app.style

import androidx.compose.ui.graphics.Color

/** The app's accent colour (the Pro teal of the export panel), read by the paywall as ColorValues and ColorTokens. */
object ColorValues {
    val Accent = Color(0xFF50E3C2)
}

typealias ColorTokens = ColorValues
