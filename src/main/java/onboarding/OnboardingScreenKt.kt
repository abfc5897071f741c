/*
 * Renders the three-step onboarding screen: a horizontal pager over stepRoutes, a progress bar at
 * the top and a next button at the bottom, over a vertical gradient. OnboardingContent collects
 * the view model's and editor's flows as Compose state and hands them to every OnboardingPage, so
 * pages recompose when a flow emits. On first composition and on each change of the current page
 * it logs the step and calls editor.onStepChanged. On page 1 the button appears only while
 * showButton is true. Padding and bar width grow on large screens.
 */
package onboarding

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import app.ui.screen.ScreenActionLambda
import screen.isLargeScreen

/**
 * The list size sets the pager's page count, so adding a route adds a page, but StepProgress still
 * assumes exactly three steps.
 */
val stepRoutes = listOf("frame_select", "shadow_adjust", "scene_select")
/**
 * Top and bottom stops of the screen's vertical background gradient.
 */
val highlightColor = Color(0xFFD6C7BF)
val trackColor = Color(0xFFB5ACA7)
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingContent(screen: ScreenActionLambda, model: OnboardingViewModel = viewModel(), ) {
    val editor = model.editor
    // Starts on the first step with no offset; the page-count lambda reads stepRoutes.size.
    val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) { stepRoutes.size }
    val scope = rememberCoroutineScope()
    // Each collected flow becomes state read during composition, so a new emission recomposes the
    // pager and the pages that read it.
    val artwork by model.artworkState.collectAsState()
    val frameStyles by model.frameStyles.collectAsState()
    val shadowStyles by model.shadowStyles.collectAsState()
    val sceneStyles by model.sceneStyles.collectAsState()
    val sceneSettings by model.sceneSettings.collectAsState()
    val previewState by editor.previewState.collectAsState()
    val showButton by model.showButton.collectAsState()
    val currentPage = pagerState.currentPage
    var isTablet = isLargeScreen(LocalConfiguration.current)
    // Keyed on currentPage, so the step is logged once on entry and again whenever currentPage
    // changes.
    LaunchedEffect(currentPage) {
        logOnboardingStep(currentPage)
    }
    // On the shadow step the button waits for the view model to allow it
    val buttonVisible = if (currentPage == 1) showButton else true
    // Calls editor.onStepChanged for the first page and again on each page change; the dispose
    // block has nothing to release.
    DisposableEffect(currentPage) {
        editor.onStepChanged(currentPage)
        onDispose { }
    }
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(highlightColor, trackColor)))) {
        // Each page gets the same collected states plus currentPage, so it can compare its own
        // index with the page on screen.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            OnboardingPage(page, currentPage, model, frameStyles, artwork, previewState, shadowStyles, sceneStyles, sceneSettings)
        }
        // Large screens push the bar and button further from the edges: 88 dp rather than 68 at
        // the top, 80 dp rather than 65 at the bottom.
        var topPadding = if (isTablet) 88f else 68f
        Column(
            Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(top = topPadding.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Passing the live offset fraction lets the fill move during a swipe rather than only
            // after the page settles.
            StepProgress(currentPage, pagerState.currentPageOffsetFraction, Modifier.width(if (isTablet) 180.dp else 150.dp))
        }
        val bottomPadding = if (isTablet) 80f else 65f
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(bottom = bottomPadding.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(60.dp))
            // Fades and scales the button when buttonVisible flips, which also happens on entering
            // or leaving page 1 while showButton is false.
            androidx.compose.animation.AnimatedVisibility(
                visible = buttonVisible,
                enter = fadeIn() + scaleIn(),
                exit = fadeOut() + scaleOut(),
            ) {
                OnboardingNextButton(isTablet, currentPage, scope, screen, pagerState)
            }
        }
    }
}
/**
 * Fill is the step index plus swipe offset, clamped to 0 through 2, plus one, over three. Example:
 * index 1 at offset 0.5 gives (1.5 + 1) / 3 ≈ 0.83; index 0 at offset -0.3 clamps to 0, giving
 * 1/3, so the fill never drops below a third and reaches 1 on the third step.
 */
@Composable
fun StepProgress(index: Int, progress: Float, modifier: Modifier, ) {
    // Each step fills a third of the bar, following the swipe offset
    val clamped = (((index + progress).coerceIn(0f, 2f) + 1f) / 3).coerceIn(0f, 1f)
    val shape = RoundedCornerShape(4.dp)
    // The clipped grey track sits behind, and the 1 dp inner padding leaves a grey rim around the
    // darker fill.
    Box(modifier.height(8.dp).clip(shape).background(Color.Gray.copy(alpha = 0.4f), RectangleShape)) {
        Box(Modifier.fillMaxSize().padding(1.dp)) {
            // animateContentSize with a 300 ms tween eases changes in the fill's width.
            Box(
                Modifier.align(Alignment.CenterStart)
                    .fillMaxWidth(clamped)
                    .fillMaxHeight()
                    .clip(shape)
                    .background(Color.DarkGray, RectangleShape)
                    .animateContentSize(tween(300))
            )
        }
    }
}
