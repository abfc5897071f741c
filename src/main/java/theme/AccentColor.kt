package theme

import androidx.compose.ui.graphics.Color

/** The app's accent colour (progress indicators, highlighted values). */
val AccentColor = Color(0xFFE8B04A)
