package app.home.actions

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

/** What a tap on the preview canvas does. */
class GestureState(val onTap: () -> Unit)

/** The canvas's tap handling: SceneFlowCollector with the tap of [gestureState]. */
suspend fun GestureStateInput(scope: PointerInputScope, gestureState: GestureState) =
    SceneFlowCollector(gestureState.onTap).scene(scope)

/**
 * While the canvas is interactive, follows the pinch: [isTransforming] is true during a gesture;
 * when it ends the next zoom may save its starting scale ([savedScale]) again ([scaleApplied] cleared).
 */
suspend fun TransformStateEffect(
    isInteractive: Boolean,
    transformState: TransformableState,
    scaleApplied: MutableState<Boolean>,
    scale: MutableFloatState,
    savedScale: MutableFloatState,
    isTransforming: MutableState<Boolean>
) {
    if (!isInteractive) return
    snapshotFlow { transformState.isTransformInProgress }
        .distinctUntilChanged()
        .collect { inProgress ->
            isTransforming.value = inProgress
            if (!inProgress) scaleApplied.value = false
        }
}

/**
 * The editor's preview canvas (ArtworkPreviewContent forwards to it): the current artwork, framed
 * in the current style, over the scene picture or the background colour, in a box of the scene's
 * proportions. While [isInteractive] (the full preview) the box grows to fill the canvas and takes
 * pinch zoom (1-4x) and pan; the zoom is the view model's scale, so resetting that resets the canvas.
 * A tap runs [gestureState]; [bitmapLoader] hears of each zoom gesture (ZOOM_IN or ZOOM_OUT);
 * [onDismiss] runs at the first zoom of a gesture.
 */
@Composable
fun ArtworkPreview(
    homeViewModel: HomeViewModel,
    artworkViewModel: ArtworkViewModel,
    horizontalMargin: Float,
    verticalMargin: Float,
    isInteractive: Boolean,
    gestureState: GestureState,
    bitmapLoader: (HomeAction) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    val homeState by homeViewModel.uiState.collectAsState()
    val artworkState by artworkViewModel.uiState.collectAsState()
    val zenmeNia = homeState.framingStyles.firstOrNull() ?: ZenmeNia.DEFAULT
    val enabled = remember { mutableStateOf(isInteractive) }
    enabled.value = isInteractive
    val onZoomStart = remember { mutableStateOf<(() -> Unit)?>(null) }
    onZoomStart.value = onDismiss
    val sceneSize = remember { mutableStateOf<Size?>(null) }
    val scale = remember { mutableFloatStateOf(1f) }
    val scaleApplied = remember { mutableStateOf(false) }
    val savedScale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val transforming = remember { mutableStateOf(false) }
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val shadowOffset = remember { mutableStateOf(homeViewModel.shadowOffsetFlow.value) }
    val shadowFactor = remember { mutableStateOf<ShadowFactor?>(homeViewModel.shadowFactorFlow.value) }
    val progress = animateFloatAsState(if (isInteractive) 1f else 0f, tween(300), label = "preview_fit")

    val artwork = artworkState.currentArtwork
    LaunchedEffect(artwork) {
        LoadArtworkBitmap(artwork, artworkViewModel, bitmap).run()
    }
    val sceneName = zenmeNia.scene?.sceneImageName
    LaunchedEffect(sceneName, zenmeNia.scene?.originalPath) {
        SceneBitmapLoader2(sceneName, homeViewModel, context, sceneSize).load()
    }
    // A finished pinch is reported as a zoom in or out
    LaunchedEffect(Unit) {
        snapshotFlow { transforming.value }.collect { inProgress ->
            if (!inProgress && scale.floatValue != savedScale.floatValue) {
                bitmapLoader(if (scale.floatValue > savedScale.floatValue) HomeAction.ZOOM_IN else HomeAction.ZOOM_OUT)
            }
        }
    }
    LaunchedEffect(Unit) { homeViewModel.shadowOffsetFlow.collect { shadowOffset.value = it } }
    LaunchedEffect(Unit) { homeViewModel.shadowFactorFlow.collect { shadowFactor.value = it } }
    // The canvas's zoom and the view model's scale follow each other; a reset to 1 recentres.
    LaunchedEffect(Unit) { snapshotFlow { scale.floatValue }.collect { homeViewModel.scaleMutable.value = it } }
    LaunchedEffect(Unit) {
        homeViewModel.scale.collect {
            if (it != scale.floatValue) {
                scale.floatValue = it
                offset.value = Offset.Zero
            }
        }
    }

    BoxWithConstraints(modifier = modifier) {
        BoxCropLayout(
            density, zenmeNia, enabled, onZoomStart, isInteractive, gestureState, horizontalMargin,
            verticalMargin, sceneSize, scale, scaleApplied, savedScale, offset, transforming, progress,
            homeViewModel, bitmap, shadowOffset, shadowFactor
        )(this)
    }
}
