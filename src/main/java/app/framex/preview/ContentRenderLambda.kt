/*
 * Holds a thumbnail's value, label and alpha so that PreviewComposables.thumbnailImage can be
 * called later as a composable function.
 */
package app.framex.preview

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Recomposes the thumbnail with the captured arguments.
internal class ContentRenderLambda(
    private val value: Any?,
    private val label: String?,
    private val alpha: Float,
    private val changed: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument passed at call time is ignored; the captured changed value, with bit
        // 1 set, goes through updateChangedFlags instead.
        PreviewComposables.thumbnailImage(value, label, alpha, composer, updateChangedFlags(changed or 1))
    }
}
