/*
 * Pairs a rendered bitmap with the size of the artwork image inside it.
 */
package app.export

import android.graphics.Bitmap
import androidx.compose.ui.geometry.Size

internal data class RenderedScene(val bitmap: Bitmap, val artworkImageSize: Size)
