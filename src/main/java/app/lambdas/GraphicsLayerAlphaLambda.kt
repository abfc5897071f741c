/*
 * Graphics-layer block that reads alphaState on every invocation, converts the Number to Float and
 * passes it to the layer scope's a.
 */
package app.lambdas

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.runtime.State

internal class GraphicsLayerAlphaLambda(
    private val alphaState: State<Number>,
    private val variant: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(h: GraphicsLayerScope) {
        h.a(alphaState.value.toFloat())
    }
}
