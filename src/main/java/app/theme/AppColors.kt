package app.theme

import androidx.compose.ui.graphics.Color

/** Colours named by the scene panel; Accent tints the download progress and the create icon. */
object AppColors {
    val Accent = Color(0xFF50E3C2)
}
