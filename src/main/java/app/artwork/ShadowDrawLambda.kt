/*
 * Holds the arguments for FrameUtils.drawFramedImage and repeats that call each time the lambda is
 * invoked with a Composer. The changed argument of invoke is not used; the flags come from the
 * stored flags instead. The Suppress annotation silences Kotlin's invisible-member errors so that
 * internal Compose runtime members such as updateChangedFlags can be referenced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.artwork

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.frame.util.FrameUtils
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import kotlin.jvm.internal.Lambda

internal class ShadowDrawLambda(
    val bitmap: Bitmap,
    val offset: Long,
    val insets: FrameInsets,
    val shadowInsets: FrameInsets,
    val size: Long,
    val shadowFactor: ShadowFactor,
    val clipToBounds: Boolean,
    val flipVertically: Boolean,
    val frameConfig: FrameConfig,
    val flags: Int,
    val switchIndex: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Takes a modifier argument that it does not keep, and fixes switchIndex at 4.
     */
    constructor(
        bitmap: Bitmap,
        offset: Long,
        insets: FrameInsets,
        shadowInsets: FrameInsets,
        size: Long,
        shadowFactor: ShadowFactor,
        clipToBounds: Boolean,
        flipVertically: Boolean,
        frameConfig: FrameConfig,
        modifier: W.p_2,
        flags: Int,
    ) : this(
        bitmap,
        offset,
        insets,
        shadowInsets,
        size,
        shadowFactor,
        clipToBounds,
        flipVertically,
        frameConfig,
        flags,
        4,
    )

    /**
     * Bit 1 is ORed into the stored flags before updateChangedFlags; for example, flags 6 become
     * 7.
     */
    override fun invoke(composer: Composer, changed: Int) {
        FrameUtils.drawFramedImage(
            bitmap = bitmap,
            offset = offset,
            insets = insets,
            shadowInsets = shadowInsets,
            size = size,
            shadowFactor = shadowFactor,
            clipToBounds = clipToBounds,
            flipVertically = flipVertically,
            frameConfig = frameConfig,
            composer = composer,
            changed = updateChangedFlags(flags or 1)
        )
    }
}
