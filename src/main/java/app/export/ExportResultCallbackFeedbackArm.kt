package app.export

// Moved out of ExportResultCallback.kt: its feedback constructor (caseId 6) and the else arm that ran it, the
// feedback form's keyboard action (ComposeUtils' F). Readable in app.display.HapticClickAction.

import app.frame.ui.ComposeUtils
import app.feedback.FeedbackType

class ExportResultCallback {
    /**
     * Always uses caseId 6, so invoke takes the else branch. firstText through fourthText occupy
     * the tags, context, bitmap and model slots.
     */
    constructor(
        firstText: String,
        secondText: String,
        thirdText: String,
        fourthText: String,
        holder: a0.d_2,
        type: FeedbackType,
        loading: MutableState<Any?>,
        status: MutableState<Any?>,
        imageState: MutableState<Any?>,
        uploadState: MutableState<Any?>
    ) : this(6, firstText, secondText, thirdText, fourthText, holder, type, loading, status, imageState, uploadState)

    override fun invoke(result: Any?) {
        when (caseId) {
            else -> {
                ComposeUtils.validateAndSubmit(
                    tags as String,
                    context as String,
                    bitmap as String,
                    model as String,
                    scope as a0.d_2,
                    action as FeedbackType,
                    loading,
                    status,
                    imageState,
                    uploadState
                )
            }
        }
    }
}
