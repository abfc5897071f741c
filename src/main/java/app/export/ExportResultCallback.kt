package app.export

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.frame.ui.ComposeUtils
import app.feedback.FeedbackType
import app.media.AnalyticsLogger
import app.support.RateAlertHelper
import com.syvefen.android.ui.home.home.HomeViewModel
import java.io.Serializable

/**
 * The fields are Any? because two constructors share them. Cases 0–5 store export data here; case
 * 6 stores four Strings, a holder and a FeedbackType in the same slots. Each branch casts back to
 * what its constructor stored, so a mismatched caseId throws ClassCastException.
 */
class ExportResultCallback private constructor(
    private val caseId: Int,
    private val tags: Any?,
    private val context: Any?,
    private val bitmap: Any?,
    private val model: Any?,
    private val scope: Any?,
    private val action: Serializable?,
    private val loading: MutableState<Any?>,
    private val status: MutableState<Any?>,
    private val imageState: MutableState<Any?>,
    private val uploadState: MutableState<Any?>
) : (Any?) -> Unit {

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

    /**
     * caseId must be 0–5 here. Any other value sends export data into the feedback branch, where
     * the String casts fail.
     */
    constructor(
        tags: Map<String, Any?>,
        context: Context,
        bitmap: Bitmap,
        model: HomeViewModel,
        scope: h5.e_2,
        loading: MutableState<Any?>,
        action: ExportAction,
        status: MutableState<Any?>,
        imageState: MutableState<Any?>,
        uploadState: MutableState<Any?>,
        caseId: Int
    ) : this(caseId, tags, context, bitmap, model, scope, action, loading, status, imageState, uploadState)

    /**
     * For cases 0–5, result must be a Boolean or the cast throws. The feedback branch ignores
     * result.
     */
    override fun invoke(result: Any?) {
        // 0 shares high with background, 1 shares high without background, 2 downloads low with
        // background, 3 downloads high with background, 4 downloads high without background, and 5
        // shares low with background.
        when (caseId) {
            0 -> {
                val success = result as Boolean
                // loading is cleared before checking the result, so it stops on both success and
                // failure.
                loading.value = false
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                if (!success) {
                    AnalyticsLogger.logEvent("fx_exportpanel_share_highbg_fail", tags)
                    // All six export cases show the same failure string resource.
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                } else {
                    val model = this.model as HomeViewModel
                    // Success is recorded before analytics and the rate prompt run.
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_share_highbg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    // Upload happens only after a successful export and when
                    // isUploadEnabled(uploadState) holds.
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as h5.e_2)
                    }
                }
            }

            1 -> {
                val success = result as Boolean
                loading.value = false
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                if (!success) {
                    AnalyticsLogger.logEvent("fx_exportpanel_share_highnobg_fail", tags)
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                } else {
                    val model = this.model as HomeViewModel
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_share_highnobg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as h5.e_2)
                    }
                }
            }

            2 -> {
                val success = result as Boolean
                loading.value = false
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                if (success) {
                    val model = this.model as HomeViewModel
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_download_lowbg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    // Only the download cases toast on success; the share cases toast only on
                    // failure.
                    Toast.makeText(context, context.getString(2131691796), Toast.LENGTH_SHORT).show()
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as h5.e_2)
                    }
                } else {
                    AnalyticsLogger.logEvent("fx_exportpanel_download_lowbg_fail", tags)
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                }
            }

            3 -> {
                val success = result as Boolean
                loading.value = false
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                if (success) {
                    val model = this.model as HomeViewModel
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_download_highbg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    Toast.makeText(context, context.getString(2131691796), Toast.LENGTH_SHORT).show()
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as h5.e_2)
                    }
                } else {
                    AnalyticsLogger.logEvent("fx_exportpanel_download_highbg_fail", tags)
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                val success = result as Boolean
                loading.value = false
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                if (success) {
                    val model = this.model as HomeViewModel
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_download_highnobg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    Toast.makeText(context, context.getString(2131691796), Toast.LENGTH_SHORT).show()
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as h5.e_2)
                    }
                } else {
                    AnalyticsLogger.logEvent("fx_exportpanel_download_highnobg_fail", tags)
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                }
            }

            5 -> {
                val success = result as Boolean
                loading.value = false
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                if (!success) {
                    AnalyticsLogger.logEvent("fx_exportpanel_share_lowbg_fail", tags)
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                } else {
                    val model = this.model as HomeViewModel
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_share_lowbg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as h5.e_2)
                    }
                }
            }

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
