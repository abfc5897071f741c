package app.home.actions

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * Draws the background of the selected scene's first framing style, with the artwork framed on
 * top.
 */
@Composable
fun SceneBackground(
      homeViewModel: HomeViewModel,
      bitmap: Bitmap,
      size: Offset,
      shadowFactor: ShadowFactor,
      showShadow: Boolean,
      clipContent: Boolean = false,
      roundCorners: Boolean = false,
      modifier: Modifier
) {
    // Scoped to the nearest ViewModelStoreOwner, so it is shared with other callers in that scope.
    val sceneViewModel: SceneViewModel = viewModel()
    val density = LocalDensity.current

    // First framing style of the selected scene, or the default one
    val selectedScene by homeViewModel.uiState.collectAsState()
    // Passed on as State rather than a plain value, so its value is read where the gradient uses
    // it.
    val colorProgress = homeViewModel.colorProgress.collectAsState()
    val zenmeNia = selectedScene.framingStyles.firstOrNull() ?: ZenmeNia.DEFAULT
    val backgroundStyle = zenmeNia.backgroundStyle ?: BackgroundStyle.NONE
    // Survives recomposition. It starts null until the first load finishes.
    val sceneBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val localId = zenmeNia.scene?.localId
    val scene = zenmeNia.scene

    // Reload the scene bitmap whenever the scene changes
    LaunchedEffect(scene?.originalPath, scene?.sceneImageName, scene?.sceneCategory) {
        // The scene captured at launch is used. The effect restarts, cancelling any running load,
        // only when the picture's source changes (a style's scene has no localId; a drag moves only the placement).
        LoadSceneBitmap(scene, sceneViewModel, sceneBitmap).run()
    }

    BoxWithConstraints(modifier = modifier) {
        // A new instance is built on each recomposition and invoked with the BoxWithConstraints
        // scope.
        SceneBackgroundBoxContent(
            bitmap = bitmap,
            backgroundStyle = backgroundStyle,
            zenmeNia = zenmeNia,
            localId = localId,
            size = size,
            shadowFactor = shadowFactor,
            hasShadow = showShadow,
            clipContent = clipContent,
            roundCorners = roundCorners,
            density = density,
            bitmapState = sceneBitmap,
            colorProgressState = colorProgress,
            homeViewModel = homeViewModel,
            sceneViewModel = sceneViewModel
        )(this)
    }
}
