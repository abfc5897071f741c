package theme

import androidx.compose.ui.graphics.Color

/** Tint of a finished download (the category manager's download state icon). */
val SuccessColor = Color(0xFF4CAF50)
