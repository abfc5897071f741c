/*
 * Reacts to the screen's lifecycle. On resume it passes the shared last-request time and the view
 * model to handleThrottledClick. On stop it turns off the view model's resume check.
 */
package app.display

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.syvefen.android.ui.home.display.DisplayViewModel

class DisplayLifecycleObserver(
    private val lastLaunchPaywallRequest: androidx.compose.runtime.MutableState<Long>,
    private val displayViewModel: DisplayViewModel
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                handleThrottledClick(
                    lastClickTime = lastLaunchPaywallRequest,
                    viewModel = displayViewModel
                )
            }
            Lifecycle.Event.ON_STOP -> {
                // The check survives a stop while feedback is showing or while
                // keepResumeCheckOnStop is set. DisplayMenuLambda ids 7 and above clear that flag
                // and re-enable the check.
                val keepResumeCheck = displayViewModel.uiState.value.showFeedback || displayViewModel.keepResumeCheckOnStop
                if (!keepResumeCheck) {
                    displayViewModel.resumeCheckEnabled = false
                }
            }
            else -> {}
        }
    }
}
