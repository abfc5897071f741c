package app.frame

import androidx.compose.ui.geometry.Size
import com.syvefen.android.data.ZenmeNia

/**
 * The free low-quality export's size (DownloadWithBgJob, ShareWithBgJob): the callers keep both dimensions of the
 * render; the style and the artwork's own pixel size are passed along but the tree names no rule that uses them.
 */
object FrameConfigMapper {
    fun fromStyle(zenmeNia: ZenmeNia, original: Size, imageSizePx: Size): Size = original

    fun toExportConfig(zenmeNia: ZenmeNia, preserveBothDimensions: Size, content: Size): Size =
        fromStyle(zenmeNia, preserveBothDimensions, content)
}
