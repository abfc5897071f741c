package theme

import app.style.ColorValues

/** The app's accent colour (progress indicators, highlighted values). */
val AccentColor = ColorValues.Accent
