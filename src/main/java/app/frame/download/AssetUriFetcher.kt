package app.frame.download

import android.content.Context
import android.util.Log
import coil.decode.DataSource
import coil.decode.ImageSource
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.fetch.SourceResult
import com.syvefen.android.data.PADResourceManager
import okio.buffer
import okio.source

class AssetUriFetcher(private val context: Context, private val uri: String) : Fetcher {
  override suspend fun fetch(): FetchResult? {
    // Exceptions thrown below, including the IOException for a missing asset, reach the catch at
    // the end, so Coil receives null.
    return try {
      Log.d("AssetUriFetcher", "Fetching URI: $uri")
      val source =
          when {
            uri.startsWith("asset:///") ||
                uri.startsWith("file:///android_asset/") -> {
              val assetPath =
                  when {
                    uri.startsWith("asset:///") -> uri.removePrefix("asset:///")
                    uri.startsWith("file:///android_asset/") ->
                        uri.removePrefix("file:///android_asset/")
                    else -> uri
                  }

              val possiblePaths = mutableListOf(assetPath)
              val lastSlashIndex = assetPath.lastIndexOf("/")
              val fileName =
                  if (lastSlashIndex != -1) assetPath.substring(lastSlashIndex + 1)
                  else assetPath

              // For example, fileName Wood.PNG gives Wood, and a name with no dot is used whole.
              val fileNameWithoutExtension =
                  if (fileName.contains(".") && fileName.lastIndexOf(".") != -1) {
                    fileName.substring(0, fileName.lastIndexOf("."))
                  } else {
                    fileName
                  }

              // Paths inside asset packs may differ in case or extension
              if (assetPath.contains("asset_packs")) {
                // For asset_packs/x/Wood.PNG this adds asset_packs/wood.png, asset_packs/Wood.jpg,
                // asset_packs/Wood.png, asset_packs/wood.jpg and asset_packs/wood.png, all
                // directly under asset_packs whatever the original subfolder.
                possiblePaths.add("asset_packs/${fileName.lowercase()}")
                possiblePaths.add("asset_packs/$fileNameWithoutExtension.jpg")
                possiblePaths.add("asset_packs/$fileNameWithoutExtension.png")
                possiblePaths.add("asset_packs/${fileNameWithoutExtension.lowercase()}.jpg")
                possiblePaths.add("asset_packs/${fileNameWithoutExtension.lowercase()}.png")
              }

              var inputStream: java.io.InputStream? = null
              // distinct drops repeated candidates, so no path is opened twice. The exact path is
              // tried first, open failures are swallowed, and the first path that opens wins.
              for (path in possiblePaths.distinct()) {
                try {
                  inputStream = context.assets.open(path)
                  Log.d("AssetUriFetcher", "Successfully opened asset: $path")
                  break
                } catch (e: Exception) {}
              }

              if (inputStream == null) {
                throw java.io.IOException("Asset not found: $assetPath")
              }
              inputStream.source().buffer()
            }

            uri.startsWith("pad:///") -> {
              val withoutPrefix = uri.removePrefix("pad:///")
              val parts = withoutPrefix.split("/", limit = 2)
              if (parts.size < 2) {
                Log.w("AssetUriFetcher", "[PAD] invalid pad URI (need pack/path): $uri")
                return null
              }
              val packName = parts[0]
              val relativePath = parts[1]

              val padManager = PADResourceManager.getInstance(context)
              // A null result and a path with no file behind it both lead to the extension search
              // below.
              var absolutePath: String? = padManager.getAssetPath(packName, relativePath)

              // Try the common image extensions when the exact file is missing
              if (absolutePath == null || !java.io.File(absolutePath).exists()) {
                // For frames/a.png, baseName is frames/a, and frames/a.png, .jpg, .jpeg and .webp
                // are checked in that order until a file exists.
                val baseName =
                    if (relativePath.contains(".")) {
                      relativePath.substringBeforeLast(".")
                    } else {
                      relativePath
                    }
                val extensions = listOf(".png", ".jpg", ".jpeg", ".webp")
                for (ext in extensions) {
                  val tryPath = padManager.getAssetPath(packName, "$baseName$ext")
                  if (tryPath != null && java.io.File(tryPath).exists()) {
                    absolutePath = tryPath
                    break
                  }
                }
              }

              if (absolutePath != null && java.io.File(absolutePath).exists()) {
                val file = java.io.File(absolutePath)
                file.inputStream().source().buffer()
              } else {
                Log.w(
                    "AssetUriFetcher",
                    "[PAD] file not found pack=$packName relativePath=$relativePath absolutePath=$absolutePath exists=${if (absolutePath != null) java.io.File(absolutePath).exists() else "n/a"}",
                )
                // Fall back to the APK's bundled assets
                try {
                  val inputStream = context.assets.open(relativePath)
                  inputStream.source().buffer()
                } catch (e: Exception) {
                  val extensions = listOf(".png", ".jpg", ".jpeg", ".webp")
                  val baseName =
                      if (relativePath.contains(".")) {
                        relativePath.substringBeforeLast(".")
                      } else {
                        relativePath
                      }

                  var inputStream: java.io.InputStream? = null
                  for (ext in extensions) {
                    try {
                      // Each extension tries the bare path first and then the same path under
                      // asset_packs. If both throw, the next extension is tried.
                      inputStream =
                          try {
                            context.assets.open("$baseName$ext")
                          } catch (e: Exception) {
                            context.assets.open("asset_packs/$baseName$ext")
                          }
                      break
                    } catch (e: Exception) {}
                  }

                  // This return leaves fetch with null directly and skips the error log in the
                  // outer catch.
                  if (inputStream == null) {
                    return null
                  }
                  inputStream.source().buffer()
                }
              }
            }
            else -> return null
          }

      SourceResult(
          source = ImageSource(source = source, context = context),
          mimeType = getMimeType(uri),
          dataSource = DataSource.DISK,
      )
    } catch (e: Exception) {
      Log.e("AssetUriFetcher", "Failed to load asset: $uri", e)
      null
    }
  }

  private fun getMimeType(uri: String): String? {
    // The extension comes from the requested URI, not from the path that was opened. A URI with no
    // dot yields the whole URI here, which matches no case and gives null.
    val extension = uri.substringAfterLast('.', uri).lowercase()
    return when (extension) {
      "jpg", "jpeg" -> "image/jpeg"
      "png" -> "image/png"
      "webp" -> "image/webp"
      else -> null
    }
  }
}
