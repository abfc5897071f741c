/*
 * Builds the preview bitmap on Dispatchers.Default, off the caller's thread, then publishes it
 * through viewModel.artwork once withContext returns.
 */
package onboarding

import com.syvefen.android.ui.onboarding.OnboardingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadPreviewBitmap(viewModel: OnboardingViewModel) {
    var bitmap = withContext(Dispatchers.Default) {
        viewModel.previewBitmap()
    }
    viewModel.artwork.value = bitmap
}
