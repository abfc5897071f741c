/*
 * Uploads exported images to a COS bucket and then reports each export to the app's own backend.
 * fetchTempCredential gets temporary keys from the backend, putToCos signs a PUT with those keys
 * and sends the bytes, and uploadFramingExport posts the object key with device and style
 * metadata. All three build their URLs from the shared, replaceable baseUrl and config. Failures
 * are logged; putToCos reports them as false, and uploadFramingExport also sends them as analytics
 * events.
 */
package app.support

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.di.SingletonBridge
import app.media.AnalyticsLogger
import com.syvefen.android.ServerAddress
import com.syvefen.android.data.ZenmeNia
import com.google.gson.Gson
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object CosUploadManager {

    /**
     * Serializes both the ZenmeNia style and the upload payload map.
     */
    private val json = Gson()

    /**
     * Volatile so a new UploadConfig assigned on one thread is seen by uploads on others; putToCos
     * reads bucket, region and endpoint from it on each call.
     */
    @Volatile
    var config = UploadConfig()

    @Volatile
    var baseUrl: String = ServerAddress.baseUrl

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private const val TAG = "COSUploadManager"

    // 临时密钥接口：/api/v1/cos/temp-credential

    /**
     * 获取临时密钥，直接使用 HttpURLConnection，失败时返回 null
     */
    fun fetchTempCredential(tag: String): TempCredential? {
        // The backend response is read in full and parsed only for a 2xx status; any other status
        // is logged with a shortened body and yields null.
        val urlStr = "$baseUrl/api/v1/cos/temp-credential"
        val url = URL(urlStr)
        val conn = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 10_000
            readTimeout = 15_000
        }
        try {
            // Connection or timeout errors thrown here are not caught in this method, so they
            // reach the caller after finally disconnects.
            val code = conn.responseCode
            // 读取失败时按空响应处理
            val body = runCatching {
                val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
            }.getOrNull().orEmpty()
            return if (code in 200..299) {
                val credential = parseTempCredential(body)
                if (credential == null) {
                    Log.e(TAG, "[${tag}] Temp credential parse result is null")
                } else {
                    Log.d(
                        TAG,
                        "[${tag}] Temp credential success, start=${credential.startTime}, expire=${credential.expiredTime}"
                    )
                }
                credential
            } else {
                Log.e(TAG, "[${tag}] Temp credential request failed, code=$code, body=${truncateBody(body)}")
                null
            }
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Returns null unless the JSON has code 0, a data.credentials object and non-blank
     * tmpSecretId, tmpSecretKey and sessionToken; bad JSON is logged and also gives null.
     */
    private fun parseTempCredential(body: String): TempCredential? {
        return try {
            val root = JSONObject(body)
            val code = root.optInt("code", -1)
            if (code != 0) {
                Log.e(TAG, "Temp credential code != 0, body=$body")
                return null
            }
            val data = root.optJSONObject("data") ?: return null
            val creds = data.optJSONObject("credentials") ?: return null
            // Missing startTime or expiredTime become 0, and buildCosAuthorization then replaces
            // them with a window based on the current time.
            TempCredential(
                secretId = creds.optString("tmpSecretId", "").takeIf { it.isNotBlank() } ?: return null,
                secretKey = creds.optString("tmpSecretKey", "").takeIf { it.isNotBlank() } ?: return null,
                sessionToken = creds.optString("sessionToken", "").takeIf { it.isNotBlank() } ?: return null,
                startTime = creds.optLong("startTime", 0L),
                expiredTime = creds.optLong("expiredTime", 0L)
            )
        } catch (t: Throwable) {
            Log.e(TAG, "Parse temp credential failed", t)
            null
        }
    }

    /**
     * Returns true only for a 2xx reply; a signing error, a non-2xx status or any I/O exception
     * gives false, so callers need only check the result.
     */
    fun putToCos(
        data: ByteArray,
        objectKey: String,
        credential: TempCredential,
        tag: String
    ): Boolean {
        // The signed host is built from bucket and region, while the request goes to
        // config.endpoint, so the two must name the same bucket for the signature to match.
        val host = "${config.bucket}.cos.${config.region}.myqcloud.com"
        val endpoint = URL("${config.endpoint}/" + objectKey)
        Log.d(TAG, "[${tag}] Start COS put, endpoint=$endpoint, bytes=${data.size}")

        val authHeader = try {
            buildCosAuthorization(
                host = host,
                objectKey = objectKey,
                method = "PUT",
                credential = credential
            )
        } catch (t: Exception) {
            Log.e(TAG, "Build COS authorization failed", t)
            return false
        }

        val conn = (endpoint.openConnection() as HttpURLConnection).apply {
            requestMethod = "PUT"
            connectTimeout = 15_000
            readTimeout = 20_000
            doOutput = true
            setRequestProperty("Host", host)
            setRequestProperty("Authorization", authHeader)
            setRequestProperty("x-cos-security-token", credential.sessionToken)
            setRequestProperty("Content-Type", "image/jpeg")
            // The length is set from the array up front because the whole payload is written in
            // one call below.
            setRequestProperty("Content-Length", data.size.toString())
        }
        return try {
            conn.outputStream.use {
                it.write(data)
                it.flush()
            }
            val code = conn.responseCode
            // The error stream is read only on failure, so a successful upload does not read the
            // response body.
            val body = if (code in 200..299) null else conn.errorStream?.bufferedReader(Charsets.UTF_8)
                ?.use { it.readText() }
            if (code in 200..299) {
                Log.i(TAG, "[${tag}] COS put completed, code=$code")
                true
            } else {
                Log.e(TAG, "[${tag}] COS put failed, code=$code, body=${truncateBody(body.orEmpty())}")
                false
            }
        } catch (t: Exception) {
            Log.e(TAG, "[${tag}] COS put exception", t)
            false
        } finally {
            conn.disconnect()
        }
    }

    // 生成 COS 请求签名（q-sign-algorithm=sha1）
    private fun buildCosAuthorization(
        host: String,
        objectKey: String,
        method: String,
        credential: TempCredential
    ): String {
        // Example with the current time at 1000 seconds and both times 0: start becomes 940, end
        // becomes 940 + 1800 = 2740, giving keyTime "940;2740".
        val nowSec = System.currentTimeMillis() / 1000
        val keyStartTime = if (credential.startTime > 0) credential.startTime else nowSec - 60
        // An expiry that is not after the start is treated as missing, so the window is never
        // empty.
        val keyEndTime = if (credential.expiredTime > keyStartTime) credential.expiredTime else keyStartTime + 1800
        val keyTime = "$keyStartTime;$keyEndTime"

        // linkedMapOf keeps insertion order, so headerList and headerString below list the same
        // keys in the same order; both keys are already lowercase.
        val headerMap = linkedMapOf(
            "host" to host.lowercase(Locale.US),
            "x-cos-security-token" to credential.sessionToken
        )
        // No query parameters are signed, so both the parameter line and q-url-param-list stay
        // empty.
        val urlParamList = ""

        val headerList = headerMap.keys.joinToString(";")
        val headerString = headerMap.entries.joinToString("&") { (k, v) ->
            "${percentEncode(k)}=${percentEncode(v)}"
        }

        // For objectKey "a/b.jpg" this gives "put\n/a/b.jpg\n\nhost=…&x-cos-security-token=…\n";
        // the key goes in unencoded, just as in the endpoint URL.
        val httpString = buildString {
            append(method.lowercase(Locale.US))
            append("\n")
            append("/$objectKey")
            append("\n")
            append(urlParamList)
            append("\n")
            append(headerString)
            append("\n")
        }

        // A two-step HMAC: the hex key derived here from keyTime is itself used as the HMAC key
        // for stringToSign.
        val signKey = hmacSha1(keyTime, credential.secretKey)
        val stringToSign = buildString {
            append("sha1\n")
            append(keyTime)
            append("\n")
            // The request string is hashed to lowercase hex SHA-1, so any change to httpString
            // changes the signature.
            append(MessageDigest.getInstance("SHA-1")
                .digest(httpString.toByteArray(Charsets.UTF_8))
                .let { digest -> digest.joinToString("") { "%02x".format(it) } })
            append("\n")
        }
        val signature = hmacSha1(stringToSign, signKey)

        // q-sign-time and q-key-time both carry the same window, which the signature above was
        // computed over.
        return buildString {
            append("q-sign-algorithm=sha1&")
            append("q-ak=").append(credential.secretId).append("&")
            append("q-sign-time=").append(keyTime).append("&")
            append("q-key-time=").append(keyTime).append("&")
            append("q-header-list=").append(headerList).append("&")
            append("q-url-param-list=").append(urlParamList).append("&")
            append("q-signature=").append(signature)
        }
    }

    fun percentEncode(s: String): String {
        // COS Authorization 的编码要求接近 RFC3986：空格为 %20，而不是 URLEncoder 默认的 '+'
        val encoded = URLEncoder.encode(s, "UTF-8")
        // Example: "a b*~" comes out of URLEncoder as "a+b*%7E" and becomes "a%20b%2A~" after the
        // three replacements.
        return encoded
            .replace("+", "%20")
            .replace("*", "%2A")
            .replace("%7E", "~")
    }

    /**
     * Returns the 20-byte digest as 40 lowercase hex characters.
     */
    private fun hmacSha1(data: String, key: String): String {
        val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(secretKey)
        val bytes = mac.doFinal(data.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Example: a 500-character body becomes its first 300 characters plus "...(truncated)"; a
     * blank body gives "".
     */
    private fun truncateBody(body: String, max: Int = 300): String {
        if (body.isBlank()) return ""
        return if (body.length <= max) body else body.take(max) + "...(truncated)"
    }

    /**
     * 上传相框导出事件记录到自己的后端：/api/v1/framing-export/upload
     */
    fun uploadFramingExport(
        cosKey: String,
        style: ZenmeNia,
        exportForm: String,
        context: Context,
        tag: String
    ) {
        // Nothing is returned; every failure ends in a log line plus an analytics event, and only
        // Exception subclasses are caught here.
        try {
            val styleJson = json.toJson(style)
            if (styleJson.isNullOrBlank()) {
                Log.e(TAG, "[$tag] ZenmeNia to json failed")
                AnalyticsLogger.logEvent("fx_framing_export_backend_json_fail", null)
                return
            }

            // Any failure to read the device id sends an empty udid instead of aborting the
            // upload.
            val udid = try {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            } catch (_: Throwable) {
                ""
            }
            val deviceModel = Build.MODEL ?: ""
            val systemVersion = Build.VERSION.RELEASE ?: ""
            val isVip = if (isVip(context)) 1 else 0
            val appVersion = "1.1.0"
            val language = Locale.getDefault().language ?: ""
            val region = Locale.getDefault().country ?: ""
            val installTime = getInstallTime(context)

            val payload = mapOf(
                "cos_image_uri" to cosKey,
                "product_line" to "framex",
                "platform" to "android",
                "framing_style_json" to styleJson,
                "is_vip" to isVip,
                "udid" to udid,
                "export_form" to exportForm,
                "install_time" to installTime,
                "device_model" to deviceModel,
                "system_version" to systemVersion,
                "app_version" to appVersion,
                "language" to language,
                "region" to region
            )

            val urlStr = "$baseUrl/api/v1/framing-export/upload"
            val url = URL(urlStr)
            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 10_000
                readTimeout = 15_000
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
            }
            try {
            // The payload map is serialized with Gson, so isVip is sent as the number 1 or 0.
            val body = json.toJson(payload)
            Log.d(TAG, "[$tag] Backend upload request ready, url=/api/v1/framing-export/upload, bodySize=${body.length}")
            conn.outputStream.use {
                it.write(body.toByteArray(Charsets.UTF_8))
                it.flush()
            }
            // The HTTP status is only logged; success is judged from the response body by
            // isBackendApiSuccess.
            val code = conn.responseCode
            // 读取失败时按空响应处理
            val resp = runCatching {
                val stream = if (code in 200..299) conn.inputStream else conn.errorStream
                stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
            }.getOrNull().orEmpty()
            // Example: {"error":0} and {"code":0} count as success; {"error":"x"} reads as -1, and
            // {"code":5} or non-JSON text gives false.
            fun isBackendApiSuccess(s: String): Boolean {
                return try {
                    val o = JSONObject(s)
                    if (o.has("error")) {
                        o.optLong("error", -1L) == 0L
                    } else {
                        o.has("code") && o.optInt("code", -1) == 0
                    }
                } catch (_: Throwable) {
                    false
                }
            }
            fun safeShort(desc: String): String {
                val maxLen = 100
                return if (desc.length <= maxLen) desc else desc.take(maxLen)
            }
            if (isBackendApiSuccess(resp)) {
                Log.i(TAG, "[$tag] Backend upload success, code=$code")
            } else {
                // Takes "desc", then "message", then the raw response; unparsable text falls back
                // to itself, or to "unknown_error" if blank.
                val desc = try {
                    val o = JSONObject(resp)
                    o.optString("desc")
                        .takeIf { it.isNotBlank() }
                        ?: o.optString("message").takeIf { it.isNotBlank() }
                        ?: resp
                } catch (_: Throwable) {
                    resp.ifBlank { "unknown_error" }
                }
                // Cut to 100 characters so the analytics event stays small, while the log keeps up
                // to 300 via truncateBody.
                val descShort = safeShort(desc)
                Log.e(TAG, "[$tag] Backend upload failed, code=$code, desc=$descShort, body=${truncateBody(resp)}")
                AnalyticsLogger.logEvent(
                    "fx_framing_export_backend_upload_fail",
                    mapOf("desc" to descShort)
                )
            }
            } finally {
                conn.disconnect()
            }
        } catch (t: Exception) {
            // Covers URL, connection and write errors; the event reuses the failure name with the
            // exception message cut to 100 characters.
            Log.e(TAG, "[$tag] Backend upload exception", t)
            val descShort = (t.message?.take(100)) ?: "unknown"
            AnalyticsLogger.logEvent("fx_framing_export_backend_upload_fail", mapOf("desc" to descShort))
        }
    }

    /**
     * The first result is cached in preferences, so every later call returns the same string even
     * if the time zone changes.
     */
    private fun getInstallTime(context: Context): String {
        val prefs = context.getSharedPreferences("fx_app_meta", Context.MODE_PRIVATE)
        val saved = prefs.getString("fx_install_time", null)
        if (!saved.isNullOrBlank()) return saved

        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getDefault()
        }

        // If the package info cannot be read, the current time is stored instead and then stays
        // fixed.
        val firstInstallMs = try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            pi.firstInstallTime
        } catch (_: Throwable) {
            System.currentTimeMillis()
        }

        val formatted = formatter.format(Date(firstInstallMs))
        prefs.edit().putString("fx_install_time", formatted).apply()
        return formatted
    }

    /**
     * Returns false whenever the entry point lookup fails or the flow value is null.
     */
    private fun isVip(context: Context): Boolean {
        return try {
            val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, SingletonBridge::class.java)
            entryPoint.firstProvider().isVipFlow.value ?: false
        } catch (_: Throwable) {
            false
        }
    }

}
