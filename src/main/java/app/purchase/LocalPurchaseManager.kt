package app.purchase

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The app's PurchaseManager, provided by FramExApp to every screen. Null outside FramExApp, where
 * readers fall back to "not VIP".
 */
val LocalPurchaseManager = staticCompositionLocalOf<PurchaseManager?> { null }
