/*
 * Draws a frame bitmap inside a fixed-size box that is shifted on screen, with an optional inner
 * shadow under it. Two remembered mirror flags start false and are passed as state objects to the
 * FrameConfig's horizontal and vertical methods from LaunchedEffect blocks. Their current values
 * go to the shadow call, and the states themselves go to the image's graphics layer.
 */
package app.artwork

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import app.frame.util.FrameUtils

@Composable
fun drawFrame(
    frameImage: Bitmap,
    state: Size,
    lineH: Offset,
    source: Offset,
    scale: FrameConfig,
    target: Offset,
    base: ShadowFactor,
) {
    val density = LocalDensity.current.density
    val mirrorX = remember { mutableStateOf(false) }
    val mirrorY = remember { mutableStateOf(false) }

    // Each effect restarts only when its own keys change, so a new target.y does not rerun the
    // horizontal step. Effects run after composition, so the first pass composes with both flags
    // false. Reading .value below recomposes this function when either flag changes.
    LaunchedEffect(target.x, scale.allowsHMirroring) {
        scale.horizontal(target, mirrorX)
    }
    LaunchedEffect(target.y, scale.allowsVMirroring) {
        scale.vertical(target, mirrorY)
    }
    // A null inset from the config falls back to FrameInsets.ZERO, so the shadow and the mirror
    // layer always get non-null insets.
    val offset = scale.realFrameInsets ?: FrameInsets.ZERO
    val hole = scale.realCutoutInsets ?: FrameInsets.ZERO
    // Mirrored copies of the insets; the results are not used.
    if (mirrorX.value || mirrorY.value) {
        FrameInsets(
            if (mirrorX.value) offset.right else offset.left,
            if (mirrorY.value) offset.bottom else offset.top,
            if (mirrorX.value) offset.left else offset.right,
            if (mirrorY.value) offset.top else offset.bottom,
        )
    }
    if (mirrorX.value || mirrorY.value) {
        FrameInsets(
            if (mirrorX.value) hole.right else hole.left,
            if (mirrorY.value) hole.bottom else hole.top,
            if (mirrorX.value) hole.left else hole.right,
            if (mirrorY.value) hole.top else hole.bottom,
        )
    }
    Box(
        modifier = Modifier
            .size(state.width.dp, state.height.dp)
            .graphicsLayer {
                // The source minus lineH offset is in dp, but graphicsLayer translation is in
                // pixels, hence the density factor. For example, source.x 30 and lineH.x 10 at
                // density 2.5 move the box 50 px right.
                translationX = (source.x - lineH.x) * density
                translationY = (source.y - lineH.y) * density
            },
        contentAlignment = Alignment.Center,
    ) {
        // Emitted before the Image, so the Box draws the shadow underneath the frame.
        if (scale.showInnerShadow) {
            FrameUtils.drawFrameShadow(frameImage, state, offset, hole, target, base, mirrorX.value, mirrorY.value, scale)
        }
        // The mirror layer flips the image and shifts it by the inset difference.
        Image(
            bitmap = frameImage.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(FrameMirrorLayer(offset, density, mirrorX, mirrorY)),
        )
    }
}
