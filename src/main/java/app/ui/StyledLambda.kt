/*
 * Composable function object that hands a colour, text style and content to one of two style
 * providers. The four-argument constructor gives case 0, which calls FrameCard.provideStyle with
 * the stored changed flags. The five-argument one gives case 1. It stores its last argument in
 * flags and passes that to StyledContent.provide alongside flags derived from 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.TextStyle

class StyledLambda : Function2<Composer, Int, Unit> {
    val caseIndex: Int
    val color: Long
    val style: TextStyle
    val content: Function2<Composer, Int, Unit>
    val flags: Int

    constructor(color: Long, style: TextStyle, content: Function2<Composer, Int, Unit>, changed: Int) {
        caseIndex = 0
        this.color = color
        this.style = style
        this.content = content
        flags = changed
    }

    constructor(
        color: Long,
        style: TextStyle,
        content: Function2<Composer, Int, Unit>,
        changed: Int,
        defaults: Int
    ) {
        caseIndex = 1
        this.color = color
        this.style = style
        this.content = content
        flags = defaults
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (this.caseIndex) {
            0 -> {
                // Example: flags 4 becomes 5 before updateChangedFlags.
                val changedFlags = updateChangedFlags(flags or 1)
                FrameCard.provideStyle(color, style, content, composer, changedFlags)
            }
            else -> {
                val changedFlags = updateChangedFlags(1)
                StyledContent.provide(color, style, content, composer, changedFlags, flags)
            }
        }
    }
}
