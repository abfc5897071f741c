package theme

import androidx.compose.ui.graphics.Color

/** Container colour of the onboarding Next button. */
val ButtonContainerColor = Color(0xFF2B2B2B)
