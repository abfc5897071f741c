/*
 * Feedback submission outcome: success flag and an optional server or exception message.
 */
package app.support

internal data class FeedbackSubmitResult(
    val success: Boolean,
    val message: String?
)
