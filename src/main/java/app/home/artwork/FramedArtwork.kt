package app.home.artwork

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.artwork.FramingLayout
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.data.ZenmeNia

/**
 * The editor's framed artwork on the canvas: the renderer's FramingLayout, [dp] wide in pixels.
 * A draggable artwork follows one finger ([onMove] gets each step), a selectable one follows a
 * pinch ([onStyleChange] gets each scale step); [onSceneAction] runs when the fingers lift.
 */
@Composable
fun FramedArtwork(
    bitmap: Bitmap?,
    zenmeNia: ZenmeNia,
    dp: Float,
    shadowOffset: Offset,
    shadowFactor: ShadowFactor,
    draggable: Boolean,
    selectable: Boolean,
    clipContent: Boolean,
    roundCorners: Boolean,
    onStyleChange: (Float) -> Any?,
    onMove: (Offset) -> Unit,
    onSceneAction: () -> Unit,
    modifier: Modifier
) {
    FramingLayout(
        bitmap, zenmeNia, dp, shadowOffset, shadowFactor,
        showOuter = selectable, clip = draggable, isPreview = clipContent, enabled = roundCorners,
        onScaleChange = { onStyleChange(it) }, onColorChange = onMove, onFinished = onSceneAction, modifier = modifier
    )
}
