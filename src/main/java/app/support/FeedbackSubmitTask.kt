/*
 * Builds a feedback payload, POSTs it as JSON to the feedback endpoint under
 * PaywallFeedbackService.baseUrl, and turns the reply into a FeedbackSubmitResult. Device, app and
 * install details are added only when a context is available, either the one passed in or the
 * service's fallback. Success needs a 2xx status and a zero code or error in the reply body. Every
 * failure, including exceptions, comes back as a false result instead of being thrown.
 */
package app.support

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.di.SingletonBridge
import dagger.hilt.android.EntryPointAccessors
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * 反馈提交协程任务。
 */
internal class FeedbackSubmitTask(private val context: Context?, private val email: String, private val description: String) {
    suspend fun submit(): FeedbackSubmitResult {
        // If both this context and the fallback are null, only the fixed base fields are sent.
        val appContext = context?.applicationContext ?: PaywallFeedbackService.fallbackContext

        // Values are typed Any so is_vip can be sent as an Int. The three image slots always go
        // out as empty strings.
        val params = mutableMapOf<String, Any>(
            "userid" to "framexA",
            "email" to email,
            "description" to description,
            "type" to "general",
            "source" to "app",
            "product_line" to "framex",
            "platform" to "android",
            "image1" to "",
            "image2" to "",
            "image3" to ""
        )

        if (appContext != null) {
            // Any failure looking up the entry point or its flow counts as not VIP, so is_vip
            // becomes 0.
            val isVip = runCatching {
                EntryPointAccessors.fromApplication(
                    appContext.applicationContext,
                    SingletonBridge::class.java
                ).firstProvider().isVipFlow.value
            }.getOrDefault(false)
            params["is_vip"] = if (isVip) 1 else 0

            // A missing or unreadable ANDROID_ID is sent as an empty string.
            val udid = runCatching {
                Settings.Secure.getString(
                    appContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            }.getOrNull().orEmpty()
            params["udid"] = udid

            val installTimePref = appContext.getSharedPreferences("fx_install_time", Context.MODE_PRIVATE)
            var installTime = installTimePref.getString("install_time", null)
            // The first call computes the install time and stores it, so later calls send the same
            // string. It uses the package's firstInstallTime, or the current time if that lookup
            // throws.
            if (installTime.isNullOrBlank()) {
                // Locale.US keeps the digits ASCII on any device locale. For example, a time of 0
                // ms in a UTC zone becomes 1970-01-01 00:00:00.
                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                formatter.timeZone = TimeZone.getDefault()
                val fallbackTime = runCatching {
                    val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
                    info.firstInstallTime
                }.getOrElse { System.currentTimeMillis() }
                installTime = formatter.format(Date(fallbackTime))
                installTimePref.edit().putString("install_time", installTime).apply()
            }
            params["install_time"] = installTime.orEmpty()
            params["device_model"] = Build.MODEL ?: ""
            params["system_version"] = Build.VERSION.RELEASE ?: ""
            params["app_version"] = "1.1.0"
            params["language"] = Locale.getDefault().language ?: ""
            params["region"] = Locale.getDefault().country ?: ""
        }

        // Declared outside the try so the finally block can disconnect it even when a later step
        // throws.
        var conn: HttpURLConnection? = null
        return try {
            val url = URL("${PaywallFeedbackService.baseUrl}/api/v1/user/feedback")
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            // A connect past 10 s or a read past 15 s throws, and the catch below turns that into
            // a false result.
            conn.connectTimeout = 10000
            conn.readTimeout = 15000
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")

            val body = PaywallFeedbackService.json.toJson(params)
            conn.outputStream.use { output ->
                output.write(body.toByteArray(Charsets.UTF_8))
                output.flush()
            }

            val httpCode = conn.responseCode
            val responseBody = runCatching {
                // Non-2xx replies are read from errorStream, which can be null. A null stream or a
                // read failure leaves an empty body.
                val stream = if (httpCode in 200..299) conn.inputStream else conn.errorStream
                if (stream != null) {
                    BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { it.readText() }
                } else ""
            }.getOrDefault("")

            // An empty or non-JSON body gives null. The sentinels -1 and Long.MIN_VALUE then never
            // equal 0, so a 2xx reply without JSON still counts as a failure.
            val obj = runCatching { JSONObject(responseBody) }.getOrNull()
            val apiCode = obj?.optInt("code", -1) ?: -1
            val apiError = obj?.optLong("error", Long.MIN_VALUE) ?: Long.MIN_VALUE
            // Uses message first, then desc; a blank value counts as absent, and both absent gives
            // null.
            val apiMessage = obj?.optString("message")?.takeIf { it.isNotBlank() }
                ?: obj?.optString("desc")?.takeIf { it.isNotBlank() }

            // For example, HTTP 200 with {"code":5,"error":0} succeeds through error, while HTTP
            // 500 with code 0 fails.
            val isSuccess = httpCode in 200..299 && (apiCode == 0 || apiError == 0L)
            if (isSuccess) {
                FeedbackSubmitResult(true, apiMessage)
            } else {
                Log.e(
                    "FeedbackManager",
                    "submit failed, httpCode=$httpCode, code=$apiCode, error=$apiError, body=${responseBody.take(200)}"
                )
                FeedbackSubmitResult(false, apiMessage)
            }
        } catch (e: Exception) {
            Log.e("FeedbackManager", "submit exception", e)
            // The exception's message can be null, so the result carries no text then.
            FeedbackSubmitResult(false, e.message)
        } finally {
            // Runs on every path; conn is still null if building the URL or opening the connection
            // threw.
            conn?.disconnect()
        }
    }
}
