/*
 * Replays one of two onboarding style pages with the same stored arguments: kind 0 calls
 * SecondStylePage and any other kind calls FirstStylePage. The Int before kind is not stored, and
 * the incoming changed value is ignored in favour of the fixed flags 33345.
 */
package onboarding

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import kotlin.jvm.internal.Lambda

class ScenePreviewDispatchLambda(
    val selected: Boolean,
    val previewBitmap: Bitmap?,
    val artworks: List<*>,
    val shadowOffset: Long,
    val viewModel: OnboardingViewModel,
    unused: Int,
    val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val changedFlags = updateChangedFlags(33345)
        when (kind) {
            0 -> OnboardingScreens.SecondStylePage(selected, previewBitmap, artworks, shadowOffset, viewModel, composer, changedFlags)
            else -> OnboardingScreens.FirstStylePage(selected, previewBitmap, artworks, shadowOffset, viewModel, composer, changedFlags)
        }
    }
}
