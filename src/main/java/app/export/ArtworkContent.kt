package app.export

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.q
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.artwork.FramingLayout
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor

/** Artwork layout filling the available space, drawn in export mode. */
class ArtworkContent(
    private val bitmap: Bitmap,
    private val style: ZenmeNia,
    private val size: Float,
    private val color: Color,
    private val shadow: ShadowFactor
) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = W.b_2.r) {
            FramingLayout(
                type = style,
                artworkSize = size,
                primaryColor = color,
                shadows = shadow,
                isExport = true,
                forceBorder = false,
                animated = false,
                bitmap = bitmap,
                modifier = Modifier.q(1)
            )
        }
    }
}
