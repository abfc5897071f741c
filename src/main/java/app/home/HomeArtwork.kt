package app.home

import android.graphics.Bitmap
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.viewmodel.compose.viewModel
import app.home.actions.SceneBackgroundBoxContent
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * The editor's picture as an export draws it: the editor's own background drawing (SceneBackgroundBoxContent:
 * the current style's scene picture or colour, the framed artwork placed by its ArtworkInfo), with the scene
 * picture read at once, as the export draws a single frame, and the artwork neither draggable nor selectable.
 * [shadowOffset] and [shadow] are the artwork's shadow.
 */
@Composable
fun HomeArtwork(
    modifier: Modifier,
    viewModel: HomeViewModel,
    bitmap: Bitmap,
    shadowOffset: Offset,
    shadow: ShadowFactor,
    isExporting: Boolean,
    isPreviewing: Boolean,
    enableEffects: Boolean
) {
    val context = LocalContext.current
    val zenmeNia = viewModel.uiState.collectAsState().value.framingStyles.firstOrNull() ?: ZenmeNia.DEFAULT
    val backgroundStyle = zenmeNia.backgroundStyle ?: BackgroundStyle.NONE
    val scene = remember(backgroundStyle, zenmeNia.scene) {
        mutableStateOf(if (backgroundStyle == BackgroundStyle.WITH_SCENE) viewModel.loadScenePreviewBitmap(context) else null)
    }
    BoxWithConstraints(modifier) {
        SceneBackgroundBoxContent(
            bitmap, backgroundStyle, zenmeNia, zenmeNia.scene?.localId, shadowOffset, shadow, hasShadow = true,
            clipContent = isPreviewing, roundCorners = enableEffects, density = LocalDensity.current, bitmapState = scene,
            colorProgressState = viewModel.colorProgress.collectAsState(), homeViewModel = viewModel, sceneViewModel = viewModel()
        )(this)
    }
}
