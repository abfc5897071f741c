package app.export

import android.content.Context
import android.graphics.Bitmap
import com.syvefen.android.data.ZenmeNia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class SceneRenderJob(
    private val bitmap: Bitmap,
    private val context: Context,
    private val style: ZenmeNia,
) {
    suspend fun run() {
        // The save runs on the IO dispatcher and run suspends until it ends, so callers on the
        // main thread do not block.
        withContext(Dispatchers.IO) {
            ExportManager.SaveDisplayArtwork(bitmap, context, style)
        }
    }
}
