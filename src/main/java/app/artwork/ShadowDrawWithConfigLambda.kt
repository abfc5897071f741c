/*
 * Holds the arguments for ComposeUtils.drawShadowedImage and repeats that call, with the same
 * values, each time the lambda is invoked with a Composer. topLeft and pivot are of type c_2 and
 * are forwarded unchanged. Unlike the other constructor arguments, changed is not a property. The
 * Suppress annotation silences Kotlin's invisible-member errors so that updateChangedFlags can be
 * referenced.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.artwork

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.frame.ui.ComposeUtils
import b0.c_2
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import kotlin.jvm.internal.Lambda

internal class ShadowDrawWithConfigLambda(
    val bitmap: Bitmap,
    val offset: Long,
    val padding: FrameInsets,
    val shadowInsets: FrameInsets,
    val size: Long,
    val anchor: Long,
    val shadowFactor: ShadowFactor,
    val clip: Boolean,
    val topLeft: c_2,
    val pivot: c_2,
    val frameConfig: FrameConfig,
    changed: Int,
    val flags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // The call uses fixed changed flags; only the last constructor flag is passed on.
    override fun invoke(composer: Composer, changed: Int) {
        ComposeUtils.drawShadowedImage(
            bitmap = bitmap,
            offset = offset,
            padding = padding,
            shadowInsets = shadowInsets,
            size = size,
            anchor = anchor,
            shadowFactor = shadowFactor,
            clip = clip,
            topLeft = topLeft,
            pivot = pivot,
            frameConfig = frameConfig,
            composer = composer,
            changed = updateChangedFlags(2101769),
            flags = flags,
        )
    }
}
