package app.render

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * True while the artwork is rendered off screen for an export (export's LocalIsScaledRender): shadows are then
 * always drawn, and blurred in the bitmap instead of by a render effect.
 */
val LocalRenderFlag = staticCompositionLocalOf { false }
