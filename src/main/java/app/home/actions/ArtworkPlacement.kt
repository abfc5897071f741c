package app.home.actions

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.media.BitmapDecoder
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.CodablePoint
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Where the artwork's centre sits: a fraction of the canvas, from the scene's artwork on a scene. */
private fun placementOf(style: ZenmeNia, backgroundStyle: BackgroundStyle?): ArtworkInfo =
    (if (backgroundStyle == BackgroundStyle.WITH_SCENE) style.scene?.artworkInfo ?: style.scene?.originArtworkInfo
    else style.artworkInfo) ?: ArtworkInfo.DEFAULT

/** The framed artwork's top-left on the canvas: its centre at the artwork position. */
class ArtworkOffset(
    private val backgroundStyle: BackgroundStyle,
    private val containerSize: Size,
    private val homeViewModel: HomeViewModel,
    private val zenmeNia: ZenmeNia,
    private val scaledSize: Size
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val position = placementOf(zenmeNia, backgroundStyle).artworkPosition
        return IntOffset(
            (position.x * containerSize.width - scaledSize.width / 2f).roundToInt(),
            (position.y * containerSize.height - scaledSize.height / 2f).roundToInt()
        )
    }
}

/** One drag step of the artwork: its position moves by [delta] over the canvas, kept on the canvas. */
class ArtworkMoveAction(
    private val homeViewModel: HomeViewModel,
    private val zenmeNia: ZenmeNia,
    private val containerSize: Size
) : (Offset) -> Unit {
    override fun invoke(delta: Offset) {
        if (homeViewModel.uiState.value.framingStyles.isEmpty() || containerSize.width <= 0f || containerSize.height <= 0f) return
        val style = homeViewModel.currentZenmeNia()
        val onScene = style.backgroundStyle == BackgroundStyle.WITH_SCENE && style.scene != null
        val info = placementOf(style, style.backgroundStyle)
        val moved = info.copy(
            artworkPosition = CodablePoint(
                (info.artworkPosition.x + delta.x / containerSize.width).coerceIn(0f, 1f),
                (info.artworkPosition.y + delta.y / containerSize.height).coerceIn(0f, 1f)
            )
        )
        val updated = if (onScene) style.copy(scene = style.scene!!.copy(artworkInfo = moved)) else style.copy(artworkInfo = moved)
        homeViewModel.emit { state -> state.copy(framingStyles = listOf(updated) + state.framingStyles.drop(1)) }
    }
}

/**
 * The end of a drag or pinch on the artwork (the moves were posted as they came): on a scene, the artwork's
 * placement there (position, width, shadow) is kept in the scene's row, so picking the scene again puts it back.
 */
class SceneStyleAction(
    private val homeViewModel: HomeViewModel,
    private val zenmeNia: ZenmeNia,
    private val sceneViewModel: SceneViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // The editor's style as the last move left it (the composed zenmeNia may be a frame behind)
        val style = homeViewModel.uiState.value.framingStyles.firstOrNull() ?: zenmeNia
        if (style.backgroundStyle == BackgroundStyle.WITH_SCENE) style.scene?.let { sceneViewModel.keepPlacement(it) }
    }
}

/**
 * Loads the scene's picture into [bitmapState]: a DIY scene's file, else its bundled or asset-pack
 * "_show" image; no scene clears it.
 */
class LoadSceneBitmap(
    private val scene: SceneSetting?,
    private val sceneViewModel: SceneViewModel,
    private val bitmapState: MutableState<Bitmap?>
) {
    suspend fun run() {
        bitmapState.value = if (scene == null) null else withContext(Dispatchers.IO) {
            scene.originalPath?.let { sceneViewModel.loadBitmap(it) } ?: run {
                val uri = ResourceManager.getImageUri(
                    sceneViewModel.context, scene.sceneImageName, scene.sceneCategory.map { it.rawValue }, true, false
                )
                val asset = uri.removePrefix("asset:///").removePrefix("pad:///")
                if (uri.isEmpty() || asset == uri) null else runCatching { BitmapDecoder.decodeAsset(sceneViewModel.context, asset) }.getOrNull()
            }
        }
    }
}
