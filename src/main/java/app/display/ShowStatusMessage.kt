/*
 * Ends a restore operation by clearing restoreInProgress and setting a toast chosen from the
 * message, the feedback flag and the purchase state.
 */
package app.display

import com.syvefen.android.R
import com.syvefen.android.ui.home.display.DisplayViewModel

class ShowStatusMessage(
    private val message: String?,
    private val viewModel: DisplayViewModel,
    private val showFeedback: Boolean,
) {
    suspend fun run() {
        val ctx = viewModel.context
        // An error message always falls back to the failure text.
        val text = when {
            message != null -> ctx.getString(R.string.restore_error)
            // With no message and showFeedback set, a true purchase state picks the success string
            // and a false one the thank-you text; without showFeedback the failure text is used.
            showFeedback && viewModel.purchaseManager.purchaseState.value -> ctx.getString(R.string.restore_purchases_success)
            showFeedback -> ctx.getString(R.string.paywall_thank_you_description)
            else -> ctx.getString(R.string.restore_error)
        }

        viewModel.update(
            viewModel.state.value.copy(
                restoreInProgress = false,
                restoreToastMessage = text,
            )
        )
    }
}
