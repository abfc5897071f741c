/*
 * Handles the Boolean outcome of one share or download at a chosen preview quality, picked by
 * caseId when the callback is built. Every case first clears loading. On failure it logs a fail
 * event and shows a toast. On success it raises the export count, logs a success event and
 * notifies RateAlertHelper. When isUploadEnabled allows it, it also launches saveFramedBitmap in
 * the given scope. Downloads (2–4) also show a second toast on success, while shares (0, 1, 5) do
 * not. The untyped fields are cast back in each branch, so a wrong argument type surfaces only
 * when the callback runs.
 */
package app.export

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.media.AnalyticsLogger
import app.support.RateAlertHelper
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * The fields are Any? because two constructors shared them (the other one, the feedback form's keyboard action,
 * stands in ExportResultCallbackFeedbackArm.kt). Each branch casts back to what its constructor stored.
 */
class ExportResultCallback private constructor(
    private val caseId: Int,
    private val tags: Any?,
    private val context: Any?,
    private val bitmap: Any?,
    private val model: Any?,
    private val scope: Any?,
    private val action: Serializable?,
    private val loading: MutableState<Boolean>,
    private val status: State<Boolean>,
    private val imageState: State<PreviewState>,
    private val uploadState: State<Boolean>
) : (Any?) -> Unit {

    /**
     * caseId must be 0–5 here; any other value does nothing with the result.
     */
    constructor(
        tags: Map<String, Any?>,
        context: Context,
        bitmap: Bitmap?,
        model: HomeViewModel,
        scope: CoroutineScope,
        loading: MutableState<Boolean>,
        action: ExportAction,
        status: State<Boolean>,
        imageState: State<PreviewState>,
        uploadState: State<Boolean>,
        caseId: Int
    ) : this(caseId, tags, context, bitmap, model, scope, action, loading, status, imageState, uploadState)

    /**
     * For cases 0–5, result must be a Boolean or the cast throws.
     */
    override fun invoke(result: Any?) {
        // Case map from the event names: 0 share high with background, 1 share high without, 2
        // download low with background, 3 download high with, 4 download high without, 5 share low
        // with; the numbers follow no quality order.
        when (caseId) {
            0 -> {
                val success = result as Boolean
                // Cleared right after the result cast and before the field casts, so a failing
                // field cast still leaves loading off, while a non-Boolean result leaves it on.
                loading.value = false
                // Only the Map type is checked at runtime; the key and value types are not
                // verified.
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                if (!success) {
                    AnalyticsLogger.logEvent("fx_exportpanel_share_highbg_fail", tags)
                    // The failure toast uses the same string resource id in all six cases.
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                } else {
                    val model = this.model as HomeViewModel
                    // Counting comes first, then the success event, then onExportSucceeded; keep
                    // this order when adding cases so the count is raised before the helper is
                    // notified.
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_share_highbg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    // bitmap is cast to a non-null Bitmap only on this path, so a null bitmap from
                    // the constructor throws here only when isUploadEnabled returns true.
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as CoroutineScope)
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
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as CoroutineScope)
                    }
                }
            }

            2 -> {
                val success = result as Boolean
                loading.value = false
                val tags = this.tags as Map<String, Any?>
                val context = this.context as Context
                // Download cases test success first; apart from the extra success toast, their
                // steps match the share cases.
                if (success) {
                    val model = this.model as HomeViewModel
                    recordExportSuccess(model, action as ExportAction, tags, status, imageState)
                    AnalyticsLogger.logEvent("fx_exportpanel_download_lowbg_success", tags)
                    RateAlertHelper.onExportSucceeded(context)
                    // Success toast for downloads only; it follows onExportSucceeded and uses a
                    // different resource id than the failure toast.
                    Toast.makeText(context, context.getString(2131691796), Toast.LENGTH_SHORT).show()
                    if (isUploadEnabled(uploadState)) {
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as CoroutineScope)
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
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as CoroutineScope)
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
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as CoroutineScope)
                    }
                } else {
                    AnalyticsLogger.logEvent("fx_exportpanel_download_highnobg_fail", tags)
                    Toast.makeText(context, context.getString(2131690543), Toast.LENGTH_SHORT).show()
                }
            }

            // Case 5 repeats case 0's steps with the low-quality event names.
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
                        uploadExport(context, bitmap as Bitmap, model.currentZenmeNia(), scope as CoroutineScope)
                    }
                }
            }
        }
    }

    /** A finished export counts towards the rate prompt's export milestones (RateAlertHelper). */
    private fun recordExportSuccess(model: HomeViewModel, action: ExportAction, tags: Map<String, Any?>, isVip: State<Boolean>, quality: State<PreviewState>) {
        // Reads the class's context field rather than a parameter, so the count uses the context
        // given at construction.
        RateAlertHelper.incrementExportCount(context as Context)
    }

    /** "Display my art": the exported artwork and its style become the display screen's artwork. */
    private fun uploadExport(context: Context, bitmap: Bitmap, style: ZenmeNia, scope: CoroutineScope) {
        // The launched job is not kept, so invoke returns before saveFramedBitmap finishes and its
        // outcome never reaches this callback.
        scope.launch { saveFramedBitmap(context, bitmap, style) }
    }
}
