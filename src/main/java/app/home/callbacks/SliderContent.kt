/*
 * Wraps an InsetLabel call in a two-argument function that a composition invokes with its Composer
 * and an Int, drawing the stored text, value and visibility. The Int must be a Number because it
 * is cast.
 */
package app.home.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.resizepanel.InsetLabel

class SliderContent(
    private val text: String,
    private val value: Float,
    private val visible: Boolean,
    changed: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        (p2 as Number).toInt()
        // The recompose flags are a fixed value, not the constructor's.
        InsetLabel(text, value, visible, composer, updateChangedFlags(1))
        return Unit
    }
}
