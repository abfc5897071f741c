/*
 * Chooses between two artwork renderings by an integer mode, with the payload and shadow typed as
 * Any and cast at composition time. Mode 0 treats the payload as a HomeViewModel and draws
 * HomeArtwork with exporting, previewing and effects off. Mode 1 treats it as a ZenmeNia and draws
 * FramingLayout at a fixed 280 size in preview mode. Both branches fill the parent and centre
 * their content.
 */
package app.export

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.artwork.FramingLayout
import app.home.HomeArtwork
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.home.HomeViewModel

/** Artwork content for the home view model (mode 0) or for a framing style (mode 1). */
class ArtworkPreviewContent(
    private val mode: Int,
    private val color: Offset,
    private val payload: Any,
    private val bitmap: Bitmap,
    private val shadow: Any
) {
    @Composable
    operator fun invoke() {
        // Any mode other than 0 or 1 matches no branch and emits nothing, and a payload or shadow
        // of the wrong type for the branch throws ClassCastException during composition.
        when (mode) {
            0 -> {
                val viewModel = payload as HomeViewModel
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    HomeArtwork(
                        modifier = Modifier.fillMaxSize(),
                        viewModel = viewModel,
                        bitmap = bitmap,
                        shadowOffset = color,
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
                    contentAlignment = Alignment.Center
                ) {
                    // The size is fixed at 280 here rather than taken from a parameter, so every
                    // style preview is laid out at the same size before any density scaling
                    // applied by the caller.
                    FramingLayout(
                        zenmeNia = style,
                        dp = 280f,
                        shadowColor = color,
                        shadowFactor = shadow as ShadowFactor,
                        isPreview = true,
                        showOuter = false,
                        enabled = false,
                        bitmap = bitmap,
                        modifier = Modifier
                    )
                }
            }
        }
    }
}
