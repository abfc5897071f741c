/*
 * Composable function object that passes its stored enabled flag, click action, modifier,
 * container colour, shape, border and content to FrameCard.surface, with flags always derived from
 * the fixed value 1572913.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.foundation.ClickActionShape
import app.nodes.BorderSpec

class SurfaceLambda(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val modifier: Modifier.Companion,
    val containerColor: Long,
    val shape: ClickActionShape,
    val border: BorderSpec,
    val content: ComposableLambda,
    changed: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // No skip check is made, so surface runs on every invoke.
        val changedFlags = updateChangedFlags(1572913)
        FrameCard.surface(
            enabled,
            onClick,
            modifier,
            containerColor,
            shape,
            border,
            content,
            composer,
            changedFlags
        )
    }
}
