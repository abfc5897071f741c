package app.purchase

import android.util.Log
import com.revenuecat.purchases.PurchasesError

/** Logs RevenueCat errors that occur while fetching customer info. */
object CustomerInfoErrorLogger : (PurchasesError) -> Unit {
    override fun invoke(error: PurchasesError) {
        // Only logs at error level; the error is not rethrown or passed on.
        Log.e("PurchaseManager", "Error fetching customer info: ${error.code} - ${error.message}")
    }
}
