/*
 * Lays out a framed artwork from its bitmap and the framing parts in zenmeNia, scales it to a
 * given pixel width, and hands drawing to drawFraming. ArtworkLayout supplies every size and
 * inset. FramingEngine renders the outer and inner frame bitmaps, which are kept across
 * recompositions. A low-end flag is worked out once and passed down through LocalLowEndDevice.
 * Touch handling is attached only when clip or showOuter is set.
 */
package app.artwork

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor

@Composable
fun FramingLayout(
    bitmap: Bitmap?,
    zenmeNia: ZenmeNia,
    dp: Float,
    shadowColor: Offset,
    shadowFactor: ShadowFactor,
    isVisible: Boolean = true,
    showOuter: Boolean = false,
    clip: Boolean = false,
    isPreview: Boolean,
    enabled: Boolean,
    onScaleChange: ((Float) -> Unit)? = null,
    onColorChange: ((Offset) -> Unit)? = null,
    onFinished: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // pointerInput below is keyed on Unit and never restarts, so the gesture code reads these
    // State holders to get the latest callbacks and flags rather than the values from the first
    // composition.
    val onColorChangeState = rememberUpdatedState(onColorChange)
    val onScaleChangeState = rememberUpdatedState(onScaleChange)
    val onFinishedState = rememberUpdatedState(onFinished)
    val clipState = rememberUpdatedState(clip)
    val showOuterState = rememberUpdatedState(showOuter)

    // Bitmaps without a usable size fall back to a 500x500 placeholder
    val artworkSize = bitmap?.takeIf { it.width > 0 && it.height > 0 }
        ?.let { Size(it.width.toFloat(), it.height.toFloat()) } ?: Size(500f, 500f)
    val innerFrame = zenmeNia.innerFrame
    val outerFrame = zenmeNia.outerFrame
    val innerMat = zenmeNia.innerMat
    val outerMat = zenmeNia.outerMat
    val mountingStyle = zenmeNia.mountingStyle
    // Rebuilt only when the artwork size or one of these five framing parts changes, not on every
    // new zenmeNia instance.
    val artworkLayout = remember(artworkSize, innerFrame, outerFrame, innerMat, outerMat, mountingStyle) {
        ArtworkLayout(artworkSize, zenmeNia)
    }

    val density = LocalDensity.current.run { dp.toDp().value }
    // The layout is measured in dp, so the pixel width goes back to dp: 600 px at density 2 gives
    // 300 dp, and an outer width of 1200 gives scale 0.25. The
    // result is clamped to 0.1..10, and a zero outer width falls back to 1.
    val scale = if (artworkLayout.outerSize().width > 0f) (density / artworkLayout.outerSize().width).coerceIn(0.1f, 10f) else 1f
    val context = LocalContext.current.applicationContext
    val isLowEnd = remember(context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryClass = am?.memoryClass ?: Int.MAX_VALUE
        val cores = Runtime.getRuntime().availableProcessors()
        // A device counts as low-end when the system reports low RAM, or when the per-app memory
        // class is at most 192 and there are at most 6 cores. A memory class of 192 with 8 cores
        // is not low-end. Without an ActivityManager neither test can pass, so the result is
        // false.
        am?.isLowRamDevice == true || (memoryClass <= 192 && cores <= 6)
    }
    // Frame bitmaps are remembered by frameImageName, localId and the target size. A frame that
    // changes other fields but keeps both of these values keeps its old bitmap. With no frame the
    // key is "null" and the bitmap is null.
    val outerFrameKey = outerFrame?.let { "${it.frameImageName}-${it.localId}" } ?: "null"
    val outerBitmap = remember(outerFrameKey, artworkLayout.outerSize()) {
        outerFrame?.let {
            FramingEngine.renderFrame(
                it,
                artworkLayout.outerSize(),
                FramingEngine.bitmapCache,
                "outer"
            )
        }
    }
    // The inner frame renders at innerFrameSize into its own cache, separate from the outer
    // frame.
    val innerFrameKey = innerFrame?.let { "${it.frameImageName}-${it.localId}" } ?: "null"
    val innerBitmap = remember(innerFrameKey, artworkLayout.innerFrameSize()) {
        innerFrame?.let {
            FramingEngine.renderFrame(
                it,
                artworkLayout.innerFrameSize(),
                FramingEngine.layoutCache,
                "inner"
            )
        }
    }
    // This is chosen at composition time. With clip and showOuter both false, no pointer handler
    // is attached. Once either is true, the handler stays keyed on Unit and reads the flags
    // through their State holders.
    val measureModifier = if (!clip && !showOuter) Modifier else Modifier.pointerInput(Unit) {
        awaitEachGesture {
            with(ArtworkSizeObserver(showOuterState, clipState, onScaleChangeState, onColorChangeState, onFinishedState)) { observe() }
        }
    }
    // requiredSize lays the box out at the full unscaled outer size in dp, ignoring parent
    // constraints. graphicsLayer then scales only what is drawn, so a 1200 dp layout at scale 0.25
    // appears 300 dp wide while still measuring 1200.
    val scaleModifier = Modifier
        .requiredSize(artworkLayout.outerSize().width.dp, artworkLayout.outerSize().height.dp)
        .fillMaxSize()
        .graphicsLayer { scaleX = scale; scaleY = scale }
    Box(modifier = modifier.fillMaxSize().then(measureModifier), contentAlignment = Alignment.Center) {
        Box(modifier = scaleModifier) {
            // Everything drawn inside drawFraming can read isLowEnd through LocalLowEndDevice.
            CompositionLocalProvider(LocalLowEndDevice provides isLowEnd) {
                drawFraming(zenmeNia, artworkLayout, bitmap, innerBitmap, outerBitmap, shadowColor, shadowFactor, isVisible, isPreview)
            }
        }
    }
}
