/*
 * Replays one TextFields.content call: the lambda captures every argument together with the
 * changed flags, and when invoked with a Composer it passes them all back unchanged, ignoring its
 * own Int parameter. Before the call it sets the lowest bit of the captured flags and passes the
 * result of updateChangedFlags as the final argument.
 */
package app.artwork.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.FocusHandler
import app.text.StyledText
import app.text.TextAppearance
import kotlin.jvm.internal.Lambda

class ContentLambda(
    val text: StyledText,
    val modifier: Modifier,
    val appearance: TextAppearance,
    val focusHandler: FocusHandler,
    val mode: Int,
    val enabled: Boolean,
    val limit: Int,
    val minimum: Int,
    val extras: Map<*, *>,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val i = updateChangedFlags(changed or 1)
        TextFields.content(
            text,
            modifier,
            appearance,
            focusHandler,
            mode,
            enabled,
            limit,
            minimum,
            extras,
            p1,
            i
        )
    }
}
