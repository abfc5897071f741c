/*
 * One function object per menu action, where actionId picks the branch. Most branches copy the
 * view model's current ui state with some flags changed and pass it to updateState.
 */
package app.display

import android.content.Intent
import android.net.Uri
import app.media.AnalyticsLogger
import com.syvefen.android.ui.home.display.DisplayViewModel

class DisplayMenuLambda(private val viewModel: DisplayViewModel, private val actionId: Int) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            // Ids 0 and 1 both go to handleMenuClick.
            0 -> viewModel.handleMenuClick()
            1 -> viewModel.handleMenuClick()
            2 -> {
                viewModel.updateState(viewModel.uiState.value.copy(showMenu = false))
                // The second copy reads uiState again, so it keeps showMenu false only if
                // updateState has already applied the first update.
                viewModel.updateState(viewModel.uiState.value.copy(restoreInProgress = true))
                // FeedbackLambda kind 1 receives the restore result as (isError, message) and
                // shows it through ShowStatusMessage.
                viewModel.purchaseManager.restorePurchases(false, FeedbackLambda(viewModel, 1))
            }
            3 -> {
                viewModel.updateState(viewModel.uiState.value.copy(showMenu = false))
                viewModel.purchaseManager.showPaywall("menu")
            }
            4 -> {
                AnalyticsLogger.logEvent("fx_menu_rate_app", null)
                val appPackageName = viewModel.context.packageName
                // Tries the store's market: URI first. If starting it throws, for example when no
                // activity handles it, the code falls back to the web page for the same package,
                // and a second failure is ignored. NEW_TASK is required when the context is not an
                // activity.
                try {
                    viewModel.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Exception) {
                    try {
                        viewModel.context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } catch (e2: Exception) {
                        // Ignore
                    }
                }
            }
            5 -> {
                AnalyticsLogger.logEvent("display_feedback_open", null)
                viewModel.updateState(viewModel.uiState.value.copy(showMenu = false, showFeedback = true))
            }
            // Closing is refused while a submission is in flight, so the form stays open until
            // feedbackSubmitting clears.
            6 -> if (!viewModel.uiState.value.feedbackSubmitting) {
                viewModel.updateState(viewModel.uiState.value.copy(showFeedback = false))
            }
            7 -> {
                // Same as the else branch: re-arms the resume check and drops the keep-on-stop
                // request. The next ON_STOP in DisplayLifecycleObserver can then disable the check
                // unless feedback is showing.
                viewModel.keepResumeCheckOnStop = false
                viewModel.resumeCheckEnabled = true
            }
            else -> {
                viewModel.keepResumeCheckOnStop = false
                viewModel.resumeCheckEnabled = true
            }
        }
    }
}
