/*
 * Holds the arguments of one BitmapDrawing.drawBitmap call and replays them when invoked, so the
 * drawing can be passed as (Composer, Int) -> Unit content.
 */
package app.artwork

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvefen.android.data.ShadowFactor

public class BitmapContent(
    val bitmap: Bitmap,
    val artX: Long,
    val artY: Long,
    val width: Long,
    val height: Long,
    val shadowFactor: ShadowFactor,
    val isMirrored: Boolean,
    val isRounded: Boolean,
    val isBordered: Boolean,
    val flags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored. The stored flags, with the lowest bit set, go through
     * updateChangedFlags instead.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        BitmapDrawing.drawBitmap(
            this.bitmap,
            this.artX,
            this.artY,
            this.width,
            this.height,
            this.shadowFactor,
            this.isMirrored,
            this.isRounded,
            this.isBordered,
            composer,
            updateChangedFlags(this.flags or 1)
        )
    }
}
