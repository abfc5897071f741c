/*
 * Submits feedback through PaywallFeedbackService while the view model state shows a submitting
 * flag, then clears the flag and sets a success or error toast.
 */
package app.display

import com.syvefen.android.R
import com.syvefen.android.ui.home.display.DisplayViewModel
import app.support.PaywallFeedbackService

class ImportResultHandler(
    private val viewModel: DisplayViewModel,
    private val subject: String,
    private val description: String,
) {
    suspend fun run() {
        val current = viewModel.state
        val ctx = viewModel.context
        viewModel.update(
            current.value.copy(
                feedbackSubmitting = true,
            )
        )
        val result = PaywallFeedbackService.submit(subject, description, ctx)
        val toastText = if (result.success) ctx.getString(R.string.feedback_toast_success)
                        else ctx.getString(R.string.feedback_toast_error)

        // Reads current.value again instead of reusing the first copy, so state changes made
        // during the suspending submit are kept; the feedback form stays open only on failure.
        viewModel.update(
            current.value.copy(
                feedbackSubmitting = false,
                showFeedback = !result.success,
                feedbackToastMessage = toastText,
            )
        )
    }
}
