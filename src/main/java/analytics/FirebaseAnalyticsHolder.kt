package analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The one FirebaseAnalytics instance of the app, created under [lock] (the library keeps its own
 * `Firebase.analytics` holder internal).
 */
object FirebaseAnalyticsHolder {
    @Volatile
    var instance: FirebaseAnalytics? = null

    val lock = Any()
}
