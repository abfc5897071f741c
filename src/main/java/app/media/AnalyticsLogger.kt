/*
 * Sends named events with optional parameters to Firebase Analytics and builds compact event names
 * for image load failures. The FirebaseAnalytics instance is created on first access from the
 * default FirebaseApp's application context, so Firebase must be initialized before any event is
 * logged. The instance is then kept in FirebaseAnalyticsHolder.
 */
package app.media

import analytics.FirebaseAnalyticsHolder
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs events to Firebase Analytics and builds event names for image load failures.
 */
object AnalyticsLogger {
    val analytics: FirebaseAnalytics by lazy {
        // Double-checked creation of the shared FirebaseAnalytics instance
        if (FirebaseAnalyticsHolder.instance == null) {
            // Checking again under the holder's lock means only one caller creates the instance
            // when several pass the outer check together.
            synchronized(FirebaseAnalyticsHolder.lock) {
                if (FirebaseAnalyticsHolder.instance == null) {
                    val app = FirebaseApp.getInstance()
                    val context = app.applicationContext
                    FirebaseAnalyticsHolder.instance = FirebaseAnalytics.getInstance(context)
                }
            }
        }
        FirebaseAnalyticsHolder.instance!!
    }

    /**
     * Builds an "imagefail_" event name from the source, device model and SDK level,
     * shortening the model when the name exceeds 40 characters.
     */
    fun buildFailureKey(source: String): String {
        val model = (Build.MODEL ?: "unknown").replace(" ", "").let {
            if (it.length > 15) it.take(15) else it
        }
        // Mapping photoLibrary first keeps the name readable, since the 10-character cap would
        // otherwise cut it to photoLibra.
        val trimmedSource = when (source) {
            "photoLibrary" -> "photoLib"
            else -> source
        }.let { if (it.length > 10) it.take(10) else it }
        val sdk = Build.VERSION.SDK_INT.toString().let {
            if (it.length > 5) it.take(5) else it
        }
        var key = "imagefail_${trimmedSource}_${model}_${sdk}"
        if (key.length > 40) {
            // Example: a 10-character source, 15-character model and 5-digit SDK give a
            // 42-character key. maxModel is 30 - 10 - 5 - 2 = 13, which brings the key to exactly
            // 40, and at least one model character is always kept.
            val maxModel = Math.max(1, 30 - trimmedSource.length - sdk.length - 2)
            key = "imagefail_${trimmedSource}_${model.take(maxModel)}_$sdk"
        }
        return key
    }

    @JvmStatic fun logEvent(event: String, params: Map<out String?, Any?>? = null) {
        Log.d("FX_Event", "event=$event, params=$params")
        // A null map gives a null bundle, so the event is sent without parameters. Values of other
        // types are stored as their toString text, and a null value becomes the string null.
        val bundle = params?.let { map ->
            Bundle().also { bundle ->
                map.forEach { (key, value) ->
                    when (value) {
                        is String -> bundle.putString(key, value)
                        is Int -> bundle.putInt(key, value)
                        is Long -> bundle.putLong(key, value)
                        is Double -> bundle.putDouble(key, value)
                        is Boolean -> bundle.putBoolean(key, value)
                        else -> bundle.putString(key, value.toString())
                    }
                }
            }
        }
        analytics.logEvent(event, bundle)
    }

    object Event {
        // The export panel's load event (ExportPanel's LaunchedEffect; compiled in LogExportPanelLoaded)
        const val CLICK_EXPORT_ART = "fx_exportpanel_loaded"
    }
}
