/*
 * Builds the artwork bitmap and exported ZenmeNia pair that ApplyArtworkState reads on the IO
 * dispatcher; either element may be null.
 */
package app.display

import android.graphics.Bitmap
import app.media.BitmapDecoder
import com.syvefen.android.data.DisplayStorage
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.display.DisplayViewModel
import java.io.File

class LoadArtworkTask(private val viewModel: DisplayViewModel) {
    // Saved artwork is preferred; the bundled onboarding drawable is the fallback.
    suspend fun run(): Pair<Bitmap?, ZenmeNia?> {
        val ctx = viewModel.context
        var bitmap: Bitmap? = null
        val file = File(ctx.filesDir, "displayArtwork.png")
        // If decodeFile returns null for an existing file, bitmap stays null and the drawable
        // fallback below still runs.
        if (file.exists()) bitmap = BitmapDecoder.decodeFile(file.absolutePath)
        if (bitmap == null) {
            val resId = ctx.resources.getIdentifier("onboarding_art_01", "drawable", ctx.packageName)
            // getIdentifier returns 0 when no such drawable exists, and then the bitmap stays
            // null.
            if (resId != 0) bitmap = BitmapDecoder.decodeResource(ctx, resId)
        }
        val zenmeNia = DisplayStorage.loadDisplayZenmeNia(ctx)
        return Pair(bitmap, zenmeNia)
    }
}
