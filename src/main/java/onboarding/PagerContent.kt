/*
 * Chooses which onboarding page to draw for each pager index. Each page reads its styles, the
 * shared cached bitmap and, where needed, the shadow offset from State holders. Because these
 * values are read inside invoke, a change to any of them recomposes the page that read it. A page
 * counts as selected only when its index equals the currentPage given at construction.
 */
package onboarding

import android.graphics.Bitmap
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.onboarding.OnboardingViewModel

/**
 * Renders the HorizontalPager page content.
 */
internal class PagerContent(
    private val currentPage: Int,
    private val viewModel: OnboardingViewModel,
    private val firstPageStyles: State<List<ZenmeNia>>,
    private val cachedBitmap: State<Bitmap?>,
    private val shadowOffset: State<Offset>,
    private val secondPageStyles: State<List<ZenmeNia>>,
    private val sceneStyles: State<List<ZenmeNia>>,
    private val sceneSettings: State<List<SceneSetting>>
) : @Composable (PagerScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        // Only indices 0, 1 and 2 draw anything; any other page index leaves the page empty.
        when (page) {
            0 -> {
                // When the number of first-page styles changes, the key drops FirstStylePage's
                // composition and builds it again. That resets its remembered style index to 0 and
                // runs its page-shown effect again.
                key(firstPageStyles.value.size) {
                    FirstStylePage(
                        selected = currentPage == 0,
                        sceneBitmap = cachedBitmap.value,
                        p1Styles = firstPageStyles.value,
                        offset = shadowOffset.value,
                        viewModel = viewModel
                    )
                }
            }

            1 -> {
                SecondStylePage(
                    selected = currentPage == 1,
                    sceneBitmap = cachedBitmap.value,
                    p2Styles = secondPageStyles.value,
                    offset = shadowOffset.value,
                    viewModel = viewModel
                )
            }

            2 -> {
                ScenePreviewPage(
                    selected = currentPage == 2,
                    sceneBitmap = cachedBitmap.value,
                    p4Styles = sceneStyles.value,
                    p4SceneSettings = sceneSettings.value,
                    viewModel = viewModel
                )
            }
        }
    }
}
