package app.theme

import androidx.compose.ui.graphics.Color

/** Colour of the download progress indicators. */
val ProgressColor = Color(0xFF4CAF50)
