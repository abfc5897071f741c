package app.colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** "RRGGBB" or "AARRGGBB", with or without "#"; anything else reads as white. */
fun hexToColor(hex: String): Color =
    try {
        Color(android.graphics.Color.parseColor("#" + hex.trim().removePrefix("#")))
    } catch (_: IllegalArgumentException) {
        Color.White
    }

/** The colour as six upper-case hex digits without "#" (alpha dropped), e.g. "01A0D8". */
fun colorToHex(color: Color): String = String.format("%06X", color.toArgb() and 0xFFFFFF)
