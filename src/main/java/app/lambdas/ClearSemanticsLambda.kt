/*
 * Semantics block that leaves the receiver untouched and sets no properties.
 */
package app.lambdas

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) = Unit
}
