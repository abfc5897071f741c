/*
 * Builds the three onboarding pages and their shared pieces. Every page wraps its preview in
 * TitledContent, which fixes the vertical layout of title, subtitle and content, and each page
 * tells the view model when it is first composed. The first and third pages keep a remembered
 * index that is reset to 0 whenever the page is deselected. The third page also picks a scene
 * image from the app assets for the current scene, and GestureGuide is a looping hand icon for
 * showing the drag gesture.
 */
package onboarding

import android.graphics.Bitmap
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvefen.android.R
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.onboarding.OnboardingViewModel
import screen.isLargeScreen
import app.media.BitmapDecoder

/**
 * Animated hand-tap icon used as a gesture guide.
 */
@Composable
fun GestureGuide(
    modifier: Modifier = Modifier
) {
    // All three values run on this one transition with the same 1200 ms tween, so they stay in
    // step: each full back-and-forth cycle lasts 2400 ms.
    val infiniteTransition = rememberInfiniteTransition(label = "gestureGuide")

    // The value moves from 0 to 30 and back, and it is used as dp, so the icon slides up to 30 dp
    // to the right.
    val translationX by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 30f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200),
            repeatMode = RepeatMode.Reverse
        ),
        label = "xOffset"
    )

    // Moving from 10 to -15 lifts the icon 25 dp over each half cycle while it slides sideways.
    val translationY by infiniteTransition.animateFloat(
        initialValue = 10f,
        targetValue = -15f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200),
            repeatMode = RepeatMode.Reverse
        ),
        label = "yOffset"
    )

    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200),
            repeatMode = RepeatMode.Reverse
        ),
        label = "scale"
    )

    // The offset is applied before graphicsLayer, so the 1.0 to 1.3 scale grows the icon around
    // its moved position and does not change its layout size.
    Box(
        modifier = modifier
            .size(32.dp)
            .offset(x = translationX.dp, y = translationY.dp)
            .graphicsLayer { scaleX = scale; scaleY = scale }
    ) {
        Icon(
            imageVector = Icons.Filled.TouchApp,
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = Color.Gray.copy(alpha = 0.6f)
        )
    }
}

@Composable
fun TitledContent(
    title: String,
    subtitle: String,
    textColor: Color,
    modifier: Modifier = Modifier,
    compactSpacing: Boolean = false,
    isLargeScreen: Boolean,
    content: @Composable () -> Unit = {}
) {
    // The weighted Spacer at the end fills whatever height is left, which keeps the title,
    // subtitle and content pinned to the top of the column.
    Column(
        modifier = modifier.padding(horizontal = if (isLargeScreen) 40.dp else 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(if (isLargeScreen) 130.dp else 110.dp))
        Text(
            text = title,
            color = textColor,
            fontSize = (if (isLargeScreen) 27 else 23).sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(if (isLargeScreen) 24.dp else 20.dp))
        Text(
            text = subtitle,
            color = textColor.copy(alpha = 0.8f),
            fontSize = (if (isLargeScreen) 19 else 17).sp
        )
        // compactSpacing takes priority over screen size: it gives 10 dp on any screen, and
        // otherwise the gap is 72 dp on large screens and 60 dp elsewhere.
        Spacer(
            modifier = Modifier.height(
                if (compactSpacing) 10.dp else if (isLargeScreen) 72.dp else 60.dp
            )
        )
        content()
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
fun SecondStylePage(
    selected: Boolean,
    sceneBitmap: Bitmap?,
    p2Styles: List<ZenmeNia>,
    offset: Offset,
    viewModel: OnboardingViewModel
) {
    // A Unit key runs this only when the page enters composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.onSecondPageShown() }
    // Only the first style is used here; an empty list falls back to ZenmeNia.DEFAULT.
    val secondStyle = p2Styles.firstOrNull() ?: ZenmeNia.DEFAULT
    val dragOffset by viewModel.dragOffset.collectAsState()
    val previewState by viewModel.previewState.collectAsState()
    // Base offset combined with the current drag offset
    val shadowOffset = remember(offset, dragOffset) { offset + dragOffset }
    val largeScreen = isLargeScreen(LocalConfiguration.current)
    TitledContent(
        title = stringResource(R.string.onboarding_second_title),
        subtitle = stringResource(R.string.onboarding_second_desc),
        textColor = Color.Black,
        isLargeScreen = largeScreen
    ) {
        ShadowDragPreview(
            selected,
            sceneBitmap,
            p2Styles,
            largeScreen,
            secondStyle,
            shadowOffset,
            previewState,
            dragOffset,
            viewModel
        )
    }
}

@Composable
fun FirstStylePage(
    selected: Boolean,
    sceneBitmap: Bitmap?,
    p1Styles: List<ZenmeNia>,
    offset: Offset,
    viewModel: OnboardingViewModel
) {
    LaunchedEffect(Unit) { viewModel.onFirstPageShown() }
    val styleIndex = remember { mutableIntStateOf(0) }
    // An index past the end of the list, or an empty list, gives ZenmeNia.DEFAULT and does not
    // throw.
    val style = p1Styles.getOrNull(styleIndex.intValue) ?: ZenmeNia.DEFAULT
    LaunchedEffect(selected) {
        // Resetting on deselection means the page starts again from the first style each time it
        // is selected.
        if (!selected || p1Styles.isEmpty()) styleIndex.intValue = 0
        // While the page is shown, the style changes every 1.5 s.
        AutoScrollCoroutine(selected, p1Styles, styleIndex)
    }
    val largeScreen = isLargeScreen(LocalConfiguration.current)
    TitledContent(
        title = stringResource(R.string.onboarding_welcome_title),
        subtitle = stringResource(R.string.onboarding_welcome_desc),
        textColor = Color.Black,
        isLargeScreen = largeScreen
    ) {
        StylePreview(selected, sceneBitmap, p1Styles, largeScreen, style, offset)
    }
}

@Composable
fun ScenePreviewPage(
    selected: Boolean,
    sceneBitmap: Bitmap?,
    p4Styles: List<ZenmeNia>,
    p4SceneSettings: List<SceneSetting>,
    viewModel: OnboardingViewModel
) {
    LaunchedEffect(Unit) { viewModel.onScenePageShown() }
    val sceneIndex = remember { mutableIntStateOf(0) }
    // coerceAtLeast(1) avoids dividing by zero on an empty list: the index becomes 0 % 1 = 0, and
    // getOrNull returns a null scene. With 3 scenes, an index of 4 picks scene 1.
    val scene = p4SceneSettings.getOrNull(sceneIndex.intValue % p4SceneSettings.size.coerceAtLeast(1))
    val style = p4Styles.firstOrNull() ?: ZenmeNia.DEFAULT
    LaunchedEffect(selected) {
        if (!selected || p4SceneSettings.isEmpty()) sceneIndex.intValue = 0
        // While the page is shown, the scene changes after 0.5 s, then every 1.5 s.
        DelayedAutoScrollCoroutine(selected, p4SceneSettings, sceneIndex)
    }
    val context = LocalContext.current

    // Tries the original and lower-case asset names, as jpg and png
    val bitmap = remember(scene?.sceneImageName) {
        // Keyed on the image name, so a decode happens only when the scene's name changes. For a
        // name such as "Beach", "Beach_show.jpg" is tried first, then the png, then "beach_show"
        // in both formats. Any decode exception counts as a miss, and a null or empty name gives a
        // null bitmap.
        scene?.sceneImageName
            ?.takeIf { it.isNotEmpty() }
            ?.let { name ->
                listOf(
                    "asset_packs/${name}_show.jpg",
                    "asset_packs/${name}_show.png",
                    "asset_packs/${name.lowercase()}_show.jpg",
                    "asset_packs/${name.lowercase()}_show.png"
                ).firstNotNullOfOrNull { path ->
                    try { BitmapDecoder.decodeAsset(context, path) } catch (_: Exception) { null }
                }
            }
    }

    // The layout gets the decoded scene image and the shared sceneBitmap separately, and either
    // one may be null.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        ArtworkPreviewLayout(selected, bitmap, sceneBitmap, scene, p4Styles, style)
    }
}
