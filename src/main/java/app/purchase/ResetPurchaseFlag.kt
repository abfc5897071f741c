package app.purchase

import kotlinx.coroutines.delay

/** Clears the manager's flag after a short delay. */
suspend fun resetPurchaseFlag(manager: PurchaseManager) {
    // Suspends for 100 ms without blocking the thread; the flag stays set until then.
    delay(100)
    manager.isLaunchHandled = false
}
