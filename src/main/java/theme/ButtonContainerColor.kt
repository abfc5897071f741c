package theme

import androidx.compose.ui.graphics.Color

/**
 * Container colour of the onboarding Next button: white, like the export sheet's button, so the label the
 * app's theme gives filled buttons (dark onPrimary, FramExApp) reads on it.
 */
val ButtonContainerColor = Color.White
