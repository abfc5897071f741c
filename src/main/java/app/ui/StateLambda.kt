/*
 * Two-argument function object whose five cases all read or write one shared MutableState. Case 0
 * is a bounds callback that derives a TransformOrigin from an anchor rectangle and a content
 * rectangle and stores it. Cases 1 and 3 call the composable held in the state. Case 2 hosts a new
 * case-1 instance on the same state. The else case reads the state as a number to pick the text of
 * a tinted icon. Cases 1 to 4 take the Composer and changed flags as their arguments.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntRect
import app.graphics.ColorValues
import app.host.ContentHost
import app.nodes.NodeDefaults
import semantics.SemanticsUtils
import kotlin.math.max
import kotlin.math.min

class StateLambda(
    val state: MutableState<Any?>,
    val caseIndex: Int
) : Function2<Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (this.caseIndex) {
            0 -> {
                // Pivot of the content bounds, as fractions, at the middle of their overlap with the anchor bounds
                val anchorBounds = first as IntRect
                val contentBounds = second as IntRect
                val contentLeft = contentBounds.left
                val anchorRight = anchorBounds.right
                // Stays 1.0 when the content ends at or above the anchor's top, putting the pivot
                // at the content's bottom edge.
                var pivotY = 1.0f
                val pivotX: Float
                if (contentLeft < anchorRight) {
                    val contentRight = contentBounds.right
                    val anchorLeft = anchorBounds.left
                    // Content lies wholly left of the anchor, so the pivot sits at its right edge.
                    if (contentRight <= anchorLeft) {
                        pivotX = 1.0f
                    } else if (contentRight - contentLeft != 0) {
                        val start = max(anchorLeft, contentLeft)
                        // Integer division happens before the float conversion. Example: anchor
                        // 100..200, content 150..350 gives (200 + 150) / 2 - 150 = 25, and 25 /
                        // 200 = 0.125.
                        pivotX = ((min(anchorBounds.right, contentRight) + start) / 2 - contentLeft).toFloat() /
                            (contentRight - contentBounds.left)
                    } else {
                        // A zero-width content rectangle would divide by zero, so the pivot falls
                        // back to 0.
                        pivotX = 0.0f
                    }
                } else {
                    // Content starts at or right of the anchor's right edge, so the pivot sits at
                    // its left edge.
                    pivotX = 0.0f
                }
                val contentTop = contentBounds.top
                val anchorBottom = anchorBounds.bottom
                if (contentTop < anchorBottom) {
                    val contentBottom = contentBounds.bottom
                    val anchorTop = anchorBounds.top
                    if (contentBottom > anchorTop) {
                        if (contentBottom - contentTop != 0) {
                            val start = max(anchorTop, contentTop)
                            pivotY = ((min(anchorBottom, contentBottom) + start) / 2 - contentTop).toFloat() /
                                (contentBottom - contentTop)
                        } else {
                            pivotY = 0.0f
                        }
                    }
                } else {
                    // Content starts at or below the anchor's bottom, so the pivot is at its top
                    // edge.
                    pivotY = 0.0f
                }
                state.value = TransformOrigin(pivotX, pivotY)
            }
            1 -> {
                val composer = first as Composer
                // Skips only when changed masked with 11 equals 2 and the composer is skipping;
                // changed 3 masks to 3 and forces the call.
                if (((second as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (state.value as Function2<Composer, Int, Unit>).invoke(composer, 0)
                }
            }
            2 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The hosted content wraps a case-1 StateLambda on the same state, so it ends
                    // up calling whatever composable the state holds.
                    ContentHost.host(
                        SemanticsUtils.withSemantics(Modifier, false, NodeDefaults.semanticsBlock),
                        androidx.compose.runtime.internal.g.b(composer, -533674951, StateLambda(state, 1)),
                        composer,
                        48
                    )
                }
            }
            3 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (state.value as Function2<Composer, Int, Unit>).invoke(composer, 0)
                }
            }
            else -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val image = com.google.android.gms.internal.play_billing.t0_2.y()
                    val groupKey: Int
                    val resId: Int
                    // A value of 2 selects the first key and resource pair; any other number
                    // selects the second, and a non-number throws.
                    if ((state.value as Number).toInt() == 2) {
                        groupKey = -149932153
                        resId = 2131690737
                    } else {
                        groupKey = -149932114
                        resId = 2131690736
                    }
                    val text = androidx.datastore.preferences.protobuf.o_2.l(composer, groupKey, resId, composer, false)
                    val tint = ColorValues.withAlpha(0.6f, ColorValues.baseColor)
                    IconView.icon(
                        image,
                        text,
                        androidx.compose.foundation.layout.d_2.j(Modifier, 18),
                        tint,
                        composer,
                        3456,
                        0
                    )
                }
            }
        }
    }
}
