package app.display

import androidx.lifecycle.viewModelScope
import app.media.AnalyticsLogger
import com.syvefen.android.ui.home.display.DisplayViewModel
import kotlinx.coroutines.launch

/**
 * Kind 0 takes (email, feedback) as Strings; any other kind takes (isError Boolean, message
 * String?; null after a restore that found nothing to fail on). Other argument types throw
 * ClassCastException at the cast.
 */
class FeedbackLambda(private val viewModel: DisplayViewModel, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val email = p1 as String
                val feedback = p2 as String
                // Drops repeat submits while one is still in progress, so only one event and one
                // action are issued.
                if (!viewModel.uiState.value.feedbackSubmitting) {
                    AnalyticsLogger.logEvent("fx_submitfeedback", mapOf(
                        "feedback" to feedback,
                        "email" to email
                    ))
                    viewModel.launchAction(ImportResultHandler(viewModel, email, feedback))
                }
            }
            else -> {
                val isError = p1 as Boolean
                val message = p2 as String?
                viewModel.viewModelScope.launch { ShowStatusMessage(message, viewModel, isError).run() }
            }
        }
    }

}
