package app.export

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.q
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.artwork.FramingLayout
import app.home.HomeArtwork
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.home.HomeViewModel

/** Artwork content for the home view model (mode 0) or for a framing style (mode 1). */
class ArtworkPreviewContent(
    private val mode: Int,
    private val color: Color,
    private val payload: Any,
    private val bitmap: Bitmap,
    private val shadow: Any
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                val viewModel = payload as HomeViewModel
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = W.b_2.n
                ) {
                    HomeArtwork(
                        modifier = Modifier.fillMaxSize(),
                        viewModel = viewModel,
                        bitmap = bitmap,
                        color = color,
                        shadow = shadow as ShadowFactor,
                        isExporting = false,
                        isPreviewing = false,
                        enableEffects = false
                    )
                }
            }
            1 -> {
                val style = payload as ZenmeNia
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = W.b_2.r
                ) {
                    FramingLayout(
                        type = style,
                        artworkSize = 280f,
                        primaryColor = color,
                        shadows = shadow as ShadowFactor,
                        isExport = false,
                        forceBorder = false,
                        animated = false,
                        bitmap = bitmap,
                        modifier = Modifier.q(1)
                    )
                }
            }
        }
    }
}
