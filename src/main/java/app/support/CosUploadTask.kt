/*
 * Uploads one encoded image in three steps. It fetches a temporary credential from
 * CosUploadManager, stores the bytes under a fresh random object key, and then, if a style object
 * was given, reports the stored image's address to the backend. A failed step logs, records
 * fx_framing_export_cos_upload_fail with a short reason, and stops. Exceptions are caught the same
 * way, so upload() returns normally and its outcome shows only in logs and analytics.
 */
package app.support

import android.content.Context
import android.util.Log
import app.media.AnalyticsLogger
import com.syvefen.android.data.ZenmeNia
import java.util.UUID

/**
 * 整个上传流程的协程任务
 */
internal class CosUploadTask(
    private val requestTag: String,
    private val imageBytes: ByteArray,
    private val zenmeNia: ZenmeNia?,
    private val userId: String,
    private val context: Context
) {
    suspend fun upload() {
        try {
            // 步骤一：获取临时密钥
            Log.d("COSUploadManager", "[$requestTag] Requesting COS temp credential...")
            val credential = CosUploadManager.fetchTempCredential(requestTag)
            // A null credential ends the run before any bytes are sent, and the run is tagged
            // credential_null.
            if (credential == null) {
                Log.e("COSUploadManager", "[$requestTag] COS upload failed: temp credential is null")
                AnalyticsLogger.logEvent(
                    "fx_framing_export_cos_upload_fail",
                    mapOf("error" to "credential_null")
                )
                return
            }

            // 步骤二：生成唯一文件名并上传到 COS
            val objectKey = "UserFramingStyles/${UUID.randomUUID()}.jpg"
            Log.d("COSUploadManager", "[$requestTag] Temp credential ready, objectKey=$objectKey")
            val putSuccess = CosUploadManager.putToCos(imageBytes, objectKey, credential, requestTag)
            // putToCos reports its result as a boolean. False ends the run with cos_put_failed,
            // before the backend is called.
            if (!putSuccess) {
                Log.e("COSUploadManager", "[$requestTag] COS upload failed for objectKey=$objectKey")
                AnalyticsLogger.logEvent(
                    "fx_framing_export_cos_upload_fail",
                    mapOf("error" to "cos_put_failed")
                )
                return
            }

            // 步骤三(可选)：调用 uploadFramingExport 接口
            val cosUri = "https://uploads.cos.example/$objectKey"
            Log.i("COSUploadManager", "[$requestTag] COS upload success, cosUri=$cosUri")

            // With no style object the image stays stored and no failure is recorded; only the
            // backend report is skipped.
            if (zenmeNia != null) {
                Log.d("COSUploadManager", "[$requestTag] Uploading framing style to backend...")
                CosUploadManager.uploadFramingExport(
                    cosKey = cosUri,
                    style = zenmeNia,
                    exportForm = userId,
                    context = context.applicationContext,
                    tag = requestTag
                )
            } else {
                Log.w("COSUploadManager", "[$requestTag] Framing style is null, skip backend upload")
            }

            Log.i("COSUploadManager", "[$requestTag] Upload pipeline finished")
        } catch (e: Exception) {
            Log.e("COSUploadManager", "[$requestTag] Upload pipeline exception", e)
            AnalyticsLogger.logEvent(
                "fx_framing_export_cos_upload_fail",
                mapOf("error" to (e.message?.take(100) ?: "unknown"))
            )
        }
    }
}
