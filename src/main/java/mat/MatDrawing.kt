package mat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.MatConfig
import com.syvefen.android.data.ShadowFactor
import shadow.RectShadow

/**
 * Paints the mat (compiled name DrawMatShadow): a rectangle of [size] in the mat colour, centred at
 * [offset] of a framing whose centre is [center], over its own drop shadow when [isVisible] (the mat is
 * the outermost layer).
 */
@Composable
fun MatConfig.drawMat(size: Size, offset: Offset, center: Offset, isVisible: Boolean, shadowColor: Offset, shadowFactor: ShadowFactor) {
    if (isVisible) {
        RectShadow(size, offset, center, shadowColor, shadowFactor, true)
    }
    val density = LocalDensity.current.density
    Box(
        Modifier.size(size.width.dp, size.height.dp).graphicsLayer {
            translationX = (offset.x - center.x) * density
            translationY = (offset.y - center.y) * density
        }.background(app.colors.hexToColor(colorHex))
    )
}
