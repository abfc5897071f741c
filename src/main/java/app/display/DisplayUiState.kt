package app.display

import android.graphics.Bitmap
import com.syvefen.android.data.ZenmeNia

/**
 * Only isLoading and hasDoneFirstImport have defaults. hasDoneFirstImport defaults to true, so it
 * is false only when a caller passes false.
 */
data class DisplayUiState(
    val message: String,
    val isLoading: Boolean = false,
    val showMenu: Boolean,
    val showFeedback: Boolean,
    val feedbackSubmitting: Boolean,
    val feedbackToastMessage: String?,
    val restoreInProgress: Boolean,
    val restoreToastMessage: String?,
    val currentArtworkBitmap: Bitmap?,
    val displayZenmeNia: ZenmeNia,
    val displayFramingStyles: List<ZenmeNia>,
    val zenmeNiaIndex: Int,
    val useExportedZenmeNiaOnly: Boolean,
    val hasDoneFirstImport: Boolean = true
) {
    /** The restore result DisplayScreen shows as a toast (ShowErrorToast). */
    val errorMessage: String? get() = restoreToastMessage

    /** The feedback form's sending flag, as DisplayScreen hands it to the form. */
    val feedbackContent: Boolean get() = feedbackSubmitting
}
