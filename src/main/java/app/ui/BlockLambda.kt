/*
 * Composable function object that hands its stored expand state, origin state, shape, modifier and
 * content to ComposeUtils.transitionContent. The constructor used fixes caseIndex. The
 * five-argument one gives case 0, which may skip recomposition. The one that also takes changed
 * gives case 1, which always calls transitionContent. Every field is set once at construction and
 * read on each invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.animation.ExpandState
import app.foundation.ClickActionShape

class BlockLambda : Function2<Composer, Int, Unit> {
    /**
     * 0 or 1, set only by the constructor chosen; invoke branches on it.
     */
    val caseIndex: Int
    val expandState: ExpandState
    val originState: MutableState<Any?>
    val shape: ClickActionShape
    val modifier: Modifier.Companion
    val content: ComposableLambda

    constructor(
        expandState: ExpandState,
        originState: MutableState<Any?>,
        shape: ClickActionShape,
        modifier: Modifier.Companion,
        content: ComposableLambda
    ) {
        caseIndex = 0
        this.expandState = expandState
        this.originState = originState
        this.shape = shape
        this.modifier = modifier
        this.content = content
    }

    constructor(
        expandState: ExpandState,
        originState: MutableState<Any?>,
        shape: ClickActionShape,
        modifier: Modifier.Companion,
        content: ComposableLambda,
        changed: Int
    ) {
        caseIndex = 1
        this.expandState = expandState
        this.originState = originState
        this.shape = shape
        this.modifier = modifier
        this.content = content
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (this.caseIndex) {
            0 -> {
                // Skips only when the low two bits of changed equal 2 and the composer is
                // skipping; for example changed 6 gives 6 and 3 = 2, so the previous output is
                // kept.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeUtils.transitionContent(
                        expandState,
                        originState,
                        shape,
                        modifier,
                        content,
                        composer,
                        48
                    )
                }
            }
            else -> {
                // No skip check here: flags are recomputed from the fixed value 49 on every call,
                // so transitionContent always runs.
                val changedFlags = updateChangedFlags(49)
                ComposeUtils.transitionContent(
                    expandState,
                    originState,
                    shape,
                    modifier,
                    content,
                    composer,
                    changedFlags
                )
            }
        }
    }
}
