package onboarding

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.screen.ScreenActionLambda
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import kotlinx.coroutines.CoroutineScope

// The composables OnboardingScreenKt.kt and OnboardingScreens.kt call, which the first commit holds
// only as their compiled content lambdas: each runs its lambda class.

/** One page of the onboarding pager (body: PagerContent). */
@Composable
fun PagerScope.OnboardingPage(
    page: Int,
    currentPage: Int,
    viewModel: OnboardingViewModel,
    firstPageStyles: List<ZenmeNia>,
    cachedBitmap: Bitmap?,
    shadowOffset: Offset,
    secondPageStyles: List<ZenmeNia>,
    sceneStyles: List<ZenmeNia>,
    sceneSettings: List<SceneSetting>
) {
    PagerContent(
        currentPage,
        viewModel,
        rememberUpdatedState(firstPageStyles),
        rememberUpdatedState(cachedBitmap),
        rememberUpdatedState(shadowOffset),
        rememberUpdatedState(secondPageStyles),
        rememberUpdatedState(sceneStyles),
        rememberUpdatedState(sceneSettings)
    ).invoke(this, page)
}

/** The Next button (body: AnimatedVisibilityContent); on the last page it runs [screen]. */
@Composable
fun AnimatedVisibilityScope.OnboardingNextButton(
    isLargeScreen: Boolean,
    pageIndex: Int,
    scope: CoroutineScope,
    screen: ScreenActionLambda,
    pagerState: PagerState
) {
    AnimatedVisibilityContent(isLargeScreen, pageIndex, scope, { screen() }, pagerState).invoke(this)
}

/** The page names the analytics events carry (`<name>_next_click`): the step routes. */
val pageNames get() = stepRoutes

/** Logs `<route>_page_view` for a settled page (body: LogPageViewCoroutine). */
fun logOnboardingStep(page: Int) {
    LogPageViewCoroutine(page, null).invoke(null, null)
}

/** Page 0: the artwork framed in the current style (body: PreviewCardLambda). */
@Composable
fun StylePreview(
    selected: Boolean,
    previewBitmap: Bitmap?,
    styles: List<ZenmeNia>,
    largeScreen: Boolean,
    style: ZenmeNia,
    shadowOffset: Offset
) {
    PreviewCardLambda(selected, previewBitmap, styles, largeScreen, style, shadowOffset).invoke()
}

/** Page 1: the framed artwork over the draggable knob card (body: OnboardingPreviewContentLambda). */
@Composable
fun ShadowDragPreview(
    selected: Boolean,
    previewBitmap: Bitmap?,
    styles: List<ZenmeNia>,
    largeScreen: Boolean,
    style: ZenmeNia,
    shadowOffset: Offset,
    cardDismissed: Boolean,
    dragOffset: Offset,
    viewModel: OnboardingViewModel
) {
    OnboardingPreviewContentLambda(
        selected, previewBitmap, styles, largeScreen, style, shadowOffset,
        rememberUpdatedState(cardDismissed), rememberUpdatedState(dragOffset), viewModel
    ).invoke()
}

/** Page 2: the scene with the framed artwork placed by its settings (body: ArtworkPreviewLayoutLambda). */
@Composable
fun BoxWithConstraintsScope.ArtworkPreviewLayout(
    showArtwork: Boolean,
    backgroundBitmap: Bitmap?,
    artworkBitmap: Bitmap?,
    scene: SceneSetting?,
    styles: List<ZenmeNia>,
    style: ZenmeNia
) {
    ArtworkPreviewLayoutLambda(showArtwork, backgroundBitmap, artworkBitmap, scene, styles, style).invoke(this)
}

/**
 * The knob card of page 1 (defined nowhere in the first commit; written from AnimatedCardLambda): a
 * square card of [knobEdge] dp whose knob follows a drag within the card. [onPositionChange] gets
 * the knob offset in dp from the card centre, [onClose] true when a drag starts and false when it
 * ends. [percent] is passed as 0 by its only caller and not used.
 */
@Composable
fun AnimatedKnob(
    offset: Offset,
    onPositionChange: (Offset) -> Unit,
    modifier: Modifier = Modifier,
    knobEdge: Float,
    percent: Float = 0f,
    onClose: (Boolean) -> Unit
) {
    val knobSize = knobEdge / 3f
    val limit = (knobEdge - knobSize) / 2f
    val currentOffset = rememberUpdatedState(offset)
    val positionChange = rememberUpdatedState(onPositionChange)
    val dragging = rememberUpdatedState(onClose)
    Box(
        modifier
            .size(knobEdge.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.7f))
            .testTag("onboarding_knob")
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragStart = { dragging.value(true) },
                    onDragEnd = { dragging.value(false) },
                    onDragCancel = { dragging.value(false) }
                ) { change, amount ->
                    change.consume()
                    val moved = currentOffset.value + Offset(amount.x / density, amount.y / density)
                    positionChange.value(Offset(moved.x.coerceIn(-limit, limit), moved.y.coerceIn(-limit, limit)))
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Box(
            Modifier
                .offset(offset.x.dp, offset.y.dp)
                .size(knobSize.dp)
                .clip(CircleShape)
                .background(Color.DarkGray)
        )
    }
}
