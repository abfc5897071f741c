/*
 * Turns a finished artwork bitmap into its outputs: a share sheet fed from a cached file, a new
 * image row in the shared Pictures collection, a background upload of a compressed copy, and a
 * preview width-to-height ratio taken from the screen size. Sharing and saving pick PNG at full
 * quality or JPEG at 90. Both log an exception and return false instead of throwing. Uploading
 * compresses on the calling thread and hands only the bytes to a coroutine. The methods share no
 * state and each works only from its arguments.
 */
package app.export

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import app.support.CosUploadManager
import app.support.CosUploadTask
import com.syvefen.android.data.ZenmeNia
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object ExportManager {
    @JvmStatic
    fun shareArtwork(bitmap: Bitmap, context: Context, hasTransparency: Boolean): Boolean {
        try {
            // Every share writes to one fixed name per format inside cache/temp, so each call
            // overwrites the previous file; mkdirs runs only when the folder is missing.
            val cacheDir = File(context.cacheDir, "temp")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val fileName = if (hasTransparency) "shared_artwork.png" else "shared_artwork.jpg"
            val file = File(cacheDir, fileName)
            FileOutputStream(file).use { out ->
                if (hasTransparency) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
            }

            // The authority is the package name plus .fileprovider; if no provider with that
            // authority is declared, getUriForFile throws and the catch returns false.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_STREAM, uri)
                type = if (hasTransparency) "image/png" else "image/jpeg"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // NEW_TASK lets a non-Activity context start the chooser; true only means the chooser
            // was launched, not that anything was shared.
            val chooser = Intent.createChooser(intent, "Share artwork").apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(chooser)
            return true
        } catch (e: Exception) {
            Log.e("ExportManager", "Failed to present share sheet", e)
            return false
        }
    }

    @JvmStatic
    fun saveToGallery(bitmap: Bitmap, context: Context, fileName: String): Boolean {
        try {
            // The extension alone chooses the format: "Art.PNG" is written as PNG at 100, while
            // "art.webp" or a name with no extension is written as JPEG at 90, still under its own
            // name.
            val isPng = fileName.endsWith(".png", ignoreCase = true)
            val mimeType = if (isPng) "image/png" else "image/jpeg"
            val format = if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val quality = if (isPng) 100 else 90
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            // A null row from insert means nothing was created, so the method returns false before
            // writing.
            if (uri == null) return false
            resolver.openOutputStream(uri)?.use { out ->
                bitmap.compress(format, quality, out)
            }
            return true
        } catch (e: Exception) {
            Log.e("ExportManager", "Failed to save bitmap to gallery", e)
            return false
        }
    }

    @JvmStatic
    fun uploadBitmap(image: Bitmap, style: ZenmeNia?, exportForm: String?, context: Context) {
        // Gives all log lines of one upload a common tag, shaped like export-<millis>-<first eight
        // UUID characters>.
        val pipelineId =
            "export-${System.currentTimeMillis()}-${UUID.randomUUID().toString().take(8)}"

        val width = image.width
        val height = image.height
        Log.i(
            "COSUploadManager",
            "[$pipelineId] Upload pipeline started, exportForm=$exportForm, image=${width}x${height}"
        )

        // Quality 50 keeps the upload small; compress returning false and compress throwing both
        // yield null, and the method then logs and returns without launching anything.
        val jpegData: ByteArray? = try {
            val outputStream = ByteArrayOutputStream()
            val compressed = image.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            if (compressed) outputStream.toByteArray() else null
        } catch (e: Exception) {
            Log.e("COSUploadManager", "bitmapToJpegByteArray failed", e)
            null
        }
        if (jpegData == null) {
            Log.e("COSUploadManager", "[$pipelineId] Upload pipeline failed: bitmap to jpeg failed")
            return
        }

        Log.d("COSUploadManager", "[$pipelineId] JPEG prepared, bytes=${jpegData.size}")

        // The bytes, not the bitmap, go to the task; a null exportForm is passed on as an empty
        // userId.
        CosUploadManager.scope.launch {
            CosUploadTask(
                requestTag = pipelineId,
                imageBytes = jpegData,
                zenmeNia = style,
                userId = exportForm ?: "",
                context = context
            ).upload()
        }
    }

    @JvmStatic
    fun getPreviewAspectRatio(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels.toFloat()
        val screenHeight = displayMetrics.heightPixels.toFloat()
        // Example: 1080 by 2400 pixels at density 3 leaves 2400 − 180 − 600 = 1620, giving 1080 /
        // 1620 ≈ 0.667; a screen at most 260 dp tall makes the divisor zero or negative, so the
        // float division yields infinity or a negative ratio.
        val density = displayMetrics.density
        // Height left after the reserved top and bottom areas
        return screenWidth / (screenHeight - 60f * density - density * 200f)
    }
}
