/*
 * Shows the onboarding preview step: the framed preview image in a fixed-height box, then a
 * spacer, then the knob card with a gesture guide. Nothing renders unless the page is selected, a
 * preview bitmap exists and artworks is non-empty. The card and the guide both show only while
 * cardState is false. The card fades in and out through AnimatedVisibility and takes its position
 * from backgroundState, while the guide is removed at once without animation.
 */
package onboarding

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import app.artwork.FramingLayout

class OnboardingPreviewContentLambda(
    val selected: Boolean,
    val previewBitmap: Bitmap?,
    val artworks: List<*>,
    val landscape: Boolean,
    val zenmeNia: ZenmeNia,
    val shadowOffset: Offset,
    val cardState: State<Boolean>,
    val backgroundState: State<Offset>,
    val viewModel: OnboardingViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (selected && previewBitmap != null && artworks.isNotEmpty()) {
            val density = LocalDensity.current
            // Landscape adds 120 dp; for example, a targetWidth of 200 becomes 320 dp, which at
            // density 2 is 640 px for FramingLayout.
            val effectiveWidth = if (landscape) zenmeNia.targetWidth + 120f else zenmeNia.targetWidth
            val targetWidth = with(density) { effectiveWidth.dp.toPx() }
            val previewHeight = (if (landscape) 600f else 320f).dp
            // Passed to AnimatedCardLambda as knobEdge without any dp-to-px conversion: 140 in
            // landscape, 120 otherwise.
            val cardWidth = if (landscape) 140f else 120f
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    Box(
                        modifier = Modifier.height(previewHeight),
                        content = {
                            FramingLayout(
                                previewBitmap, zenmeNia, targetWidth, shadowOffset, ShadowFactor.DEFAULT,
                                isPreview = false, enabled = false
                            )
                        }
                    )
                    Spacer(Modifier.height((if (landscape) 60f else 50f).dp))
                    Box(
                        contentAlignment = Alignment.Center,
                        content = {
                            androidx.compose.animation.AnimatedVisibility(visible = !cardState.value, enter = fadeIn(), exit = fadeOut()) {
                                // Built anew on each recomposition of this content; it reads
                                // backgroundState.value and passes the AnimatedVisibilityScope
                                // through.
                                AnimatedCardLambda(cardWidth, backgroundState, viewModel).invoke(this)
                            }
                            if (!cardState.value) {
                                // Not wrapped in AnimatedVisibility, so it disappears immediately
                                // when cardState turns true, while the card is still fading out.
                                GestureGuide()
                            }
                        }
                    )
                }
            )
        }
    }
}
