/*
 * Routes Coil requests to AssetUriFetcher. String or Uri data starting with one of the three
 * prefixes that fetcher handles gets a new fetcher, and any other data returns null so Coil tries
 * its other factories.
 */
package app.frame.download

import android.content.Context
import android.net.Uri
import coil.ImageLoader
import coil.fetch.Fetcher
import coil.request.Options

class AssetUriFetcherFactory(private val context: Context) : Fetcher.Factory<Any> {
  override fun create(
      data: Any,
      options: Options,
      imageLoader: ImageLoader,
  ): Fetcher? {
    val uriString =
        when (data) {
          is String -> data
          is Uri -> data.toString()
          else -> return null
        }

    return if (
        uriString.startsWith("asset:///") ||
            uriString.startsWith("pad:///") ||
            uriString.startsWith("file:///android_asset/")
    ) {
      AssetUriFetcher(context, uriString)
    } else {
      null
    }
  }
}
