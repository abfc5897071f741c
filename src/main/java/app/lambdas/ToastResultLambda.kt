/*
 * Result callback for two flows, and each first clears isWaiting and then reacts to the outcome.
 * Variant 0 completes the purchase on success. Variant 1 reports restore results. Both public
 * constructors take the same three arguments, and only their order picks the variant: context
 * first gives 1, purchaseManager first gives 0.
 */
package app.lambdas

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.purchase.PurchaseManager
import com.syvefen.android.R
import kotlinx.coroutines.flow.StateFlow

internal class ToastResultLambda private constructor(
    private val variant: Int,
    private val context: Context,
    private val purchaseManager: PurchaseManager,
    private val isWaiting: MutableState<Boolean>,
) : (Boolean, String?) -> Unit {

    constructor(
        context: Context,
        purchaseManager: PurchaseManager,
        isWaiting: MutableState<Boolean>,
    ) : this(1, context, purchaseManager, isWaiting)

    constructor(
        purchaseManager: PurchaseManager,
        context: Context,
        isWaiting: MutableState<Boolean>,
    ) : this(0, context, purchaseManager, isWaiting)

    override fun invoke(success: Boolean, message: String?) {
        when (variant) {
            0 -> {
                // isWaiting is cleared before branching, so the waiting flag ends even when no
                // toast is shown.
                isWaiting.value = false
                if (success) {
                    purchaseManager.completePurchase()
                } else if (message != context.getString(R.string.google_play_only)) {
                    Toast.makeText(
                        context,
                        message ?: context.getString(R.string.developer_unknown),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                isWaiting.value = false
                if (!success) {
                    Toast.makeText(
                        context,
                        message ?: context.getString(R.string.restore_error),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if ((purchaseManager.repository.isPurchased as StateFlow<*>).value as Boolean) {
                    // A success with isPurchased true shows dev_checking and completes the
                    // purchase; with isPurchased false it only shows continue_with_free. The cast
                    // expects repository.isPurchased to be a StateFlow holding a Boolean.
                    Toast.makeText(
                        context,
                        context.getString(R.string.dev_checking),
                        Toast.LENGTH_SHORT
                    ).show()
                    purchaseManager.completePurchase()
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.continue_with_free),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
