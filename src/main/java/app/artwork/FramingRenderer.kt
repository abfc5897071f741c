/*
 * Draws a framed artwork as a stack of layers inside one box the size of the outer layout, where
 * each later child draws over the earlier ones. Frame and mat shadows come first, then the mats,
 * then flat or inset artwork, then the inner and outer frame bitmaps. Floating artwork comes last,
 * so it sits above both frames. Each call gets the box center as a shared reference point. Shadows
 * are turned off for layers that another frame or mat encloses.
 */
package app.artwork

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.frame.ui.drawFrameShadow
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import mat.drawMat
import tallazo.MountingStyle
import shadow.InnerShadowBox

@Composable
fun drawFraming(
    zenmeNia: ZenmeNia,
    layout: ArtworkLayout,
    bitmap: Bitmap?,
    innerBitmap: Bitmap?,
    outerBitmap: Bitmap?,
    shadowColor: Offset,
    shadowFactor: ShadowFactor,
    isVisible: Boolean,
    isPreview: Boolean
) {
    val innerFrame = zenmeNia.innerFrame
    val outerFrame = zenmeNia.outerFrame
    // This is the shared reference point for all layers: an outer size of 600 by 400 gives (300,
    // 200).
    val center = Offset(layout.outerSize().width / 2f, layout.outerSize().height / 2f)
    Box(
        modifier = Modifier.size(layout.outerSize().width.dp, layout.outerSize().height.dp).fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (outerFrame != null && outerBitmap != null && isVisible) {
            outerBitmap.drawFrameShadow(
                layout.outerSize(),
                outerFrame.realFrameInsets,
                outerFrame.realCutoutInsets,
                layout.totalOuterSize(),
                shadowColor,
                shadowFactor,
                isVisible,
                frameConfig = outerFrame
            )
        }
        if (zenmeNia.outerMat != null && !layout.outerMatInsets().isZero()) {
            // The mat is centered past the outer frame's left and top insets: a left inset of 40
            // and a total outer width of 400 put its x at 240. Its shadow shows only when no outer
            // frame surrounds it.
            zenmeNia.outerMat!!.drawMat(layout.totalOuterSize(), Offset(layout.outerFrameInsets().left + layout.totalOuterSize().width / 2f, layout.outerFrameInsets().top + layout.totalOuterSize().height / 2f), center, isVisible = layout.zenmeNia.outerFrame == null && isVisible, shadowColor = shadowColor, shadowFactor = shadowFactor)
        }
        // An outer frame hides the inner frame's shadow unless an outer mat with real insets separates them
        if (innerFrame != null && innerBitmap != null &&
            !(layout.zenmeNia.outerFrame != null && (layout.zenmeNia.outerMat == null || layout.zenmeNia.outerMat?.insets?.isZero() == true)) &&
            isVisible
        ) {
            // With an outer frame present, this branch is reached only when an outer mat with
            // insets exists, and then the shadow flag is false. So the inner frame shadow shows
            // only when nothing encloses it.
            innerBitmap.drawFrameShadow(
                layout.innerFrameSize(),
                innerFrame.realFrameInsets,
                innerFrame.realCutoutInsets,
                layout.totalInnerSize(),
                shadowColor,
                shadowFactor,
                layout.zenmeNia.outerFrame == null && (layout.zenmeNia.outerMat == null || layout.zenmeNia.outerMat?.insets?.isZero() == true) && isVisible,
                layout.frameCenter(),
                center,
                innerFrame
            )
        }
        if (zenmeNia.innerMat != null && !layout.innerMatInsets().isZero()) {
            // The inner mat's shadow shows only when there is no frame of either kind and no outer
            // mat with insets around it.
            zenmeNia.innerMat!!.drawMat(layout.totalInnerSize(), layout.contentCenter(), center, isVisible = layout.zenmeNia.outerFrame == null && layout.zenmeNia.innerFrame == null && (layout.zenmeNia.outerMat == null || layout.zenmeNia.outerMat?.insets?.isZero() == true) && isVisible, shadowColor = shadowColor, shadowFactor = shadowFactor)
        }
        // When there is no inner frame but both mats have insets, the inner mat's edge gets drop
        // and inner shadows where a frame would otherwise be.
        if (layout.zenmeNia.innerFrame == null && !layout.outerMatInsets().isZero() && !layout.innerMatInsets().isZero()) {
            DropShadowBox(layout.totalInnerSize(), layout.contentCenter(), center, shadowColor, shadowFactor)
            InnerShadowBox(layout.totalInnerSize(), layout.contentCenter(), center, shadowColor, shadowFactor)
        }
        val mountingStyle = zenmeNia.mountingStyle
        if (mountingStyle == MountingStyle.FLAT || mountingStyle == MountingStyle.INSET) {
            bitmap.drawArtwork(
                layout.artworkBounds(),
                layout.artworkCenter(),
                center,
                shadowColor,
                shadowFactor,
                layout.hasArtworkShadow() && isVisible,
                false,
                isPreview
            )
            if (mountingStyle == MountingStyle.INSET) {
                // No recess shadow is drawn when the inner frame sits directly on the artwork with
                // no inner mat, or when there is no inner frame and neither mat has insets.
                // Otherwise the artwork bounds get drop and inner shadow boxes.
                if ((layout.innerMatInsets().isZero() && layout.zenmeNia.innerFrame != null) || (layout.zenmeNia.innerFrame == null && layout.outerMatInsets().isZero() && layout.innerMatInsets().isZero())) {
                } else {
                    DropShadowBox(layout.artworkBounds(), layout.artworkCenter(), center, shadowColor, shadowFactor)
                    InnerShadowBox(layout.artworkBounds(), layout.artworkCenter(), center, shadowColor, shadowFactor)
                }
            }
        }
        if (innerFrame != null && innerBitmap != null) {
            // Frames draw over the mats and over flat or inset artwork. The inner frame is placed
            // at frameCenter and the outer frame at the middle of the outer box.
            drawFrame(innerBitmap, layout.innerFrameSize(), center, layout.frameCenter(), innerFrame, shadowColor, shadowFactor)
        }
        if (outerFrame != null && outerBitmap != null) {
            drawFrame(outerBitmap, layout.outerSize(), center, Offset(layout.outerSize().width / 2f, layout.outerSize().height / 2f), outerFrame, shadowColor, shadowFactor)
        }
        // Floating artwork is drawn after both frames, so it appears above them. A mountingStyle
        // other than FLAT, INSET or FLOATING leaves the bitmap undrawn here.
        if (mountingStyle == MountingStyle.FLOATING) {
            bitmap.drawArtwork(
                layout.artworkBounds(),
                layout.artworkCenter(),
                center,
                shadowColor,
                shadowFactor,
                layout.hasArtworkShadow() && isVisible,
                true,
                isPreview
            )
        }
    }
}
