/*
 * Removes the DIY framing style whose key equals styleKey from the view model's state. It first
 * deletes each matching style's thumbnail file. It then rebuilds the style list without those
 * styles, pushes that list to the view model and emits an event to save it. Any exception on that
 * path is logged and becomes an error message on the UI state.
 */
package app.zenmenia

import android.util.Log
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import java.io.File
import kotlin.coroutines.Continuation

class DeleteDiyStyleCoroutine : suspend () -> Unit {
    constructor(viewModel: ZenmeNiaFuncViewModel, styleKey: String) {
        this.viewModel = viewModel
        this.styleKey = styleKey
    }
    /** The form the compiled callers use (their continuation slot is unused). */
    constructor(viewModel: ZenmeNiaFuncViewModel, styleKey: String, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : this(viewModel, styleKey)
    private val viewModel: ZenmeNiaFuncViewModel
    private val styleKey: String
    override suspend fun invoke() {
        try {
            // Delete associated thumbnail files before removing the style
            val styleToDelete = viewModel.stateFlow.value.styles.filter { style ->
                ZenmeNiaFuncViewModel.getStyleKey(style) == styleKey && style.zenmeNiaCategories.contains(ZenmeNiaCategory.DIY)
            }
            // A style matches only when its key equals styleKey and it carries the DIY category,
            // so a non-DIY style with the same key keeps both its thumbnail and its place in the
            // list.
            styleToDelete.forEach { style ->
                style.thumbnailPath?.let { thumbnailPath ->
                    try {
                        File(thumbnailPath).delete()
                        Log.d(TAG, "Deleted thumbnail: $thumbnailPath")
                    } catch (e: Exception) {
                        // A failure on one thumbnail is only logged, so the other thumbnails and
                        // the list update still go ahead.
                        Log.w(TAG, "Failed to delete thumbnail: $thumbnailPath", e)
                    }
                }
            }
            // The state is read again with the match test negated, so the result holds every style
            // except those whose thumbnails were just handled.
            val remaining = viewModel.stateFlow.value.styles.filter { style ->
                !(ZenmeNiaFuncViewModel.getStyleKey(style) == styleKey && style.zenmeNiaCategories.contains(ZenmeNiaCategory.DIY))
            }
            viewModel.updateSections(remaining)
            // The save event gets the whole remaining list, including non-DIY styles, after the
            // sections were already updated from it.
            viewModel.emitEvent(SaveDiyStylesToJson(null, viewModel, remaining))
            Log.d(TAG, "Deleted DIY framing style: $styleKey")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete DIY framing style", e)
            // Mode 0 sets errorMessage to the exception's message, or to the delete fallback text
            // when that message is null.
            viewModel.updateState(ErrorStateLambda(0, e))
        }
    }
    private companion object {
        const val TAG = "ZenmeNiaFuncVM"
    }
}
