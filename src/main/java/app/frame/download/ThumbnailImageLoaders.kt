/*
 * Builds Coil image loaders that include AssetUriFetcherFactory, and keeps one shared loader for
 * thumbnails.
 */
package app.frame.download

import android.content.Context
import android.util.Log
import coil.ImageLoader

object ThumbnailImageLoaders { 
    // One ImageLoader shared by all callers, created lazily with double-checked locking.
    @Volatile
    private var sharedImageLoader: ImageLoader? = null

    /**
     * Returns a fresh loader on every call; getImageLoader is the one that reuses a loader.
     */
    fun newImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context)
        .components {
            add(
                AssetUriFetcherFactory(context)
            )
        }.build()

    fun getImageLoader(context: Context): ImageLoader {
        // The application context keeps the shared loader from holding an Activity context.
        val applicationContext = context.applicationContext
        return sharedImageLoader ?: synchronized(this) {
            // The second check inside the lock stops two threads that both missed the first check
            // from each building a loader.
            sharedImageLoader ?: newImageLoader(applicationContext).also {
                sharedImageLoader = it
                Log.i(ThumbnailImageLoaderLog_TAG, "Initialized shared thumbnail ImageLoader")
            }
        }
    }

    private const val ThumbnailImageLoaderLog_TAG = "ThumbnailImageLoader"

}
