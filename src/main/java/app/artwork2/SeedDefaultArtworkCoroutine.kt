package app.artwork2

import android.util.Log
import app.media.BitmapDecoder
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel

class SeedDefaultArtworkCoroutine(
    val model: ArtworkViewModel
) : suspend () -> Unit {

    // Adds the bundled welcome artwork when no artwork is stored yet.
    override suspend fun invoke() {
        // lock() before the try pairs with unlock() in finally. unlock runs even if the count,
        // the decode or the save throws.
        val mutex = ArtworkViewModel.seedMutex
        mutex.lock()
        try {
            // Seeding runs only on an empty store. Any stored artwork skips it.
            if (model.artworkDao.getArtworkCount() == 0) {
                val context = model.context
                val identifier = context.resources
                    .getIdentifier("onboarding_art_01", "drawable", context.packageName)
                // getIdentifier returns 0 for a missing drawable. Seeding is then skipped with a
                // warning instead of failing.
                if (identifier == 0) {
                    Log.w(
                        "ArtworkViewModel",
                        "Default artwork resource onboarding_art_01 not found, skip seeding"
                    )
                } else {
                    val bitmap = BitmapDecoder.decodeResource(context, identifier)
                    if (bitmap != null) {
                        model.importArtwork(bitmap, "Welcome Artwork")
                    } else {
                        Log.w("ArtworkViewModel", "Failed to decode default artwork onboarding_art_01, skip seeding")
                    }
                }
            }
        } finally {
            mutex.unlock()
        }
    }
}
