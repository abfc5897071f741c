package app.home

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import app.artwork.ArtworkLayout
import app.artwork.FramingLayout
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.math.roundToInt

/**
 * The editor's picture as an export draws it: the current style's scene picture (cropped to fill) or its
 * background colour, and on it the framed artwork, its long side [ArtworkInfo.longBorderRatio] of the width,
 * centred at [ArtworkInfo.artworkPosition]. [shadowOffset] and [shadow] are the artwork's shadow.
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
    val density = LocalDensity.current
    val zenmeNia = viewModel.uiState.collectAsState().value.framingStyles.firstOrNull() ?: ZenmeNia.DEFAULT
    val onScene = zenmeNia.backgroundStyle == BackgroundStyle.WITH_SCENE
    val scene = remember(onScene, zenmeNia.scene) { if (onScene) viewModel.loadScenePreviewBitmap(context) else null }
    val info = (if (onScene) zenmeNia.scene?.artworkInfo else zenmeNia.artworkInfo) ?: ArtworkInfo.DEFAULT
    val aspect = remember(bitmap, zenmeNia) { ArtworkLayout(Size(bitmap.width.toFloat(), bitmap.height.toFloat()), zenmeNia).aspectRatio() }
    BoxWithConstraints(modifier.clipToBounds().drawBehind { if (!onScene) drawRect(backgroundBrush(zenmeNia, size)) }) {
        if (scene != null) {
            Image(scene.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        val width = constraints.maxWidth.toFloat()
        val height = constraints.maxHeight.toFloat()
        val long = width * info.longBorderRatio
        val framed = if (aspect < 1f) Size(long * aspect, long) else Size(long, long / aspect)
        FramingLayout(
            bitmap, zenmeNia, framed.width, shadowOffset, shadow, isPreview = isPreviewing, enabled = enableEffects,
            modifier = Modifier
                .offset { IntOffset((info.artworkPosition.x * width - framed.width / 2f).roundToInt(), (info.artworkPosition.y * height - framed.height / 2f).roundToInt()) }
                .size(with(density) { framed.width.toDp() }, with(density) { framed.height.toDp() })
        )
    }
}

/** The style's background colour: its start colour running into its end colour along its direction. */
private fun backgroundBrush(zenmeNia: ZenmeNia, size: Size): Brush {
    val bgColor = zenmeNia.bgColor
    fun color(hex: String?) = runCatching { Color(android.graphics.Color.parseColor(if (hex!!.startsWith("#")) hex else "#$hex")) }.getOrDefault(Color.White)
    val (from, to) = when (bgColor?.direction ?: GradientDirection.TOP_TO_BOTTOM) {
        GradientDirection.TOP_TO_BOTTOM -> Offset(0f, 0f) to Offset(0f, 1f)
        GradientDirection.BOTTOM_TO_TOP -> Offset(0f, 1f) to Offset(0f, 0f)
        GradientDirection.LEADING_TO_TRAILING -> Offset(0f, 0f) to Offset(1f, 0f)
        GradientDirection.TRAILING_TO_LEADING -> Offset(1f, 0f) to Offset(0f, 0f)
        GradientDirection.TOP_LEADING_TO_BOTTOM_TRAILING -> Offset(0f, 0f) to Offset(1f, 1f)
        GradientDirection.BOTTOM_TRAILING_TO_TOP_LEADING -> Offset(1f, 1f) to Offset(0f, 0f)
        GradientDirection.TOP_TRAILING_TO_BOTTOM_LEADING -> Offset(1f, 0f) to Offset(0f, 1f)
        GradientDirection.BOTTOM_LEADING_TO_TOP_TRAILING -> Offset(0f, 1f) to Offset(1f, 0f)
    }
    return Brush.linearGradient(
        listOf(color(bgColor?.startHex), color(bgColor?.endHex)),
        start = Offset(from.x * size.width, from.y * size.height),
        end = Offset(to.x * size.width, to.y * size.height)
    )
}
