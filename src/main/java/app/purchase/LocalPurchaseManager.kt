package app.purchase

import androidx.compose.runtime.staticCompositionLocalOf

/** The purchase manager the app's root provides to its screens (null where none is provided). */
val LocalPurchaseManager = staticCompositionLocalOf<PurchaseManager?> { null }
