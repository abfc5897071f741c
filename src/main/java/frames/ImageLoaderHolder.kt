package frames

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** The app's one Coil image loader, for the panels' thumbnails. */
object ImageLoaderHolder {
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
