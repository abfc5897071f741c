/*
 * Saves a bitmap and its style as the display artwork through DisplayStorage. saveFramedBitmap
 * builds the job and suspends until both saves finish.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import com.syvefen.android.data.DisplayStorage
import com.syvefen.android.data.ZenmeNia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SceneRenderJob(
    private val bitmap: Bitmap,
    private val context: Context,
    private val style: ZenmeNia,
) {
    suspend fun run() {
        // The artwork is saved before the style, and both saves run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            DisplayStorage.saveDisplayArtwork(context, bitmap)
            DisplayStorage.saveDisplayZenmeNia(context, style)
        }
    }
}

/** Stores [bitmap] and [style] as the display screen's artwork (DisplayStorage), off the main thread. */
internal suspend fun saveFramedBitmap(context: Context, bitmap: Bitmap, style: ZenmeNia) = SceneRenderJob(bitmap, context, style).run()
