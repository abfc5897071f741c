package app.export

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size as f_2

/**
 * artworkImageSize is passed on to FrameConfigMapper when a scaled copy is built.
 */
internal data class RenderedScene(val bitmap: Bitmap, val artworkImageSize: f_2)
