/*
 * Builds a ShadowBitmapRenderer from its own fields and publishes the rendered bitmap into a
 * produceState scope. Rendering runs on Dispatchers.Default. The result is assigned after
 * withContext returns, back on the caller's context, and it is null when the renderer runs out of
 * memory.
 */
package app.artwork

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShadowBitmapLoader(
    val source: Bitmap,
    val width: Int,
    val height: Int,
    val bounds: RectF,
    val blurRadius: Float,
    val density: Float,
    val mirrorX: Boolean,
    val mirrorY: Boolean,
) {
    suspend fun load(stateHolder: ProduceStateScope<Bitmap?>) {
        val renderer =
            ShadowBitmapRenderer(
                source = source,
                width = width,
                height = height,
                bounds = bounds,
                blurRadius = blurRadius,
                density = density,
                mirrorX = mirrorX,
                mirrorY = mirrorY,
            )
        stateHolder.value =
            withContext(Dispatchers.Default) {
                renderer.render()
            }
    }
}
