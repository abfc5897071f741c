package app.support

import android.content.Context
import com.google.gson.Gson
import com.syvefen.android.ServerAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends user and paywall-failure feedback to the server; the application sets [baseUrl] and
 * [context] at start.
 */
object PaywallFeedbackService {
    @Volatile
    var baseUrl: String = ServerAddress.baseUrl

    @Volatile
    var context: Context? = null

    val fallbackContext: Context?
        get() = context

    internal val json = Gson()

    internal suspend fun submit(email: String, description: String, ctx: Context?): FeedbackSubmitResult =
        withContext(Dispatchers.IO) { FeedbackSubmitTask(ctx, email, description).submit() }

    internal suspend fun submitFeedback(email: String, description: String, ctx: Context?) = submit(email, description, ctx)
}
