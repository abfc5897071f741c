/*
 * Composable function object that emits a BoxLayouts spacer built from the stored width and
 * height, skipping when the low two changed bits equal 2 and the composer is skipping.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.style.BoxLayouts

class SpacerLambda(
    val width: Float,
    val height: Float
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            BoxLayouts.spacer(
                androidx.compose.foundation.layout.d_2.k(Modifier, width, height),
                composer,
                0
            )
        }
    }
}
