/*
 * Chooses the bitmap to publish into a produceState scope. With shadows off or a blurRadius of 0
 * or less, bitmapState's bitmap passes through unchanged. Otherwise a BitmapBlurTask blurs it on
 * Dispatchers.Default, and the result is assigned once withContext returns.
 */
package app.artwork

import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.ProduceStateScope
import app.frame.util.FrameUtils
import grid.ItemGrid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShadowBitmapUpdater(
    val shadowEnabled: Boolean,
    val blurRadius: Float,
    val density: Float,
    val bitmapState: State<Bitmap?>,
) {
    suspend fun update(stateHolder: ProduceStateScope<Bitmap?>) {
        val result =
            if (!shadowEnabled) {
                bitmapState.value
            } else if (blurRadius > 0f) {
                val scaledRadius = blurRadius * density
                // The radius is blurRadius times density, clamped to 1..100; for example, 12 × 2.5
                // gives 30, while 50 × 3 gives 150, which is cut to 100.
                ItemGrid.clamp(FrameUtils.roundFloatToInt(scaledRadius), 1, 100).let { radius ->
                    val task = BitmapBlurTask(radius, bitmapState)
                    withContext(Dispatchers.Default) {
                        task.run()
                    }
                }
            } else {
                bitmapState.value
            }

        stateHolder.value = result
    }
}
