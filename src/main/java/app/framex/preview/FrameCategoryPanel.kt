/*
 * Draws the frame category panel. When showCategory is true and category is present, it shows a
 * download-status header whose count and subtitle come from frameConfigs and placement. Otherwise
 * it shows a content list of extraItems with a thumbnail lambda built from query, context and
 * homeViewModel. Both paths pass the same adjusted mask bits to PreviewComposables. The list path
 * reads scrollState and selectionState afresh on each call.
 */
package app.framex.preview

import android.content.Context
import app.frame.download.FrameUiState
import app.home.actions.FrameType
import app.lambdas.ComposeEventAction
import app.imagepicker.ui.PickerContentLambda
import com.syvefen.android.R
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import K.Y_2
import K.c0_2
import K.n_2

internal class FrameCategoryPanel(
    private val showCategory: Boolean,
    private val category: FrameCategory?,
    private val downloadState: DownloadState,
    private val frameConfigs: List<FrameConfig>,
    private val placement: FrameType,
    private val extraItems: List<*>,
    private val query: String,
    private val frameViewModel: FrameViewModel,
    private val scrollState: c0_2,
    private val selectionState: c0_2,
    private val flowState: Y_2<*>,
    private val context: Context,
    private val homeViewModel: HomeViewModel
) : (u.u_2, n_2, Int) -> Unit {

    override fun invoke(panelScope: u.u_2, composer: n_2, bits: Int) {
        var mask = bits
        // The low bits gain 4 or 2, chosen by composer.f on panelScope, only when the caller left
        // them empty. If the masked value is then 18 and composer.D() is true, composer.Q() runs
        // and the panel is not drawn on this call.
        if (mask and 14 == 0) mask = mask or if (composer.f(panelScope)) 4 else 2
        if (mask and 91 == 18 && composer.D()) {
            composer.Q(); return
        }
        val vm = frameViewModel
        val cat = category
        if (showCategory && cat != null) {
            composer.V(-1070786222)
            // Counts the configs that list this category. With three configs, two of which contain
            // cat, validCount is 2, regardless of extraItems.
            val validCount = frameConfigs.count { it.frameCategories.contains(cat) }
            val title = k0.c_2.O(cat.titleResId, composer)
            // OUTER_FRAME placements get their own subtitle resource; every other FrameType uses
            // the general frame description.
            val sub = k0.c_2.O(if (placement == FrameType.OUTER_FRAME) R.string.frames_labeled_before_after_glow else R.string.home_desc_choose_frame, composer)
            val callback = ComposeEventAction(placement, vm, cat, 24)
            PreviewComposables.downloadStatus(panelScope, downloadState, validCount, title, sub, callback, composer, mask and 14)
            composer.r(false)
        } else {
            composer.V(-1070785309)
            val ss = scrollState.g()
            val li = selectionState.g()
            val resolveId = IdSelector.frameLocalIdSelector
            val fallback = IdSelector.frameLocalIdOnlySelector
            // sAnimate is true only when selectionState reads 0. The next two list flags are fixed
            // at false and the key argument at null.
            val sAnimate = selectionState.g() == 0
            (flowState.value as FrameUiState).javaClass
            val thumb = S.g.b(composer, 1477802743, PickerContentLambda(query, context, homeViewModel, placement, vm, 3))
            PreviewComposables.contentList(
                panelScope, extraItems, ss, li, resolveId, query, fallback,
                sAnimate, false, false, null, thumb, composer,
                0x6186040 or (mask and 14), 512
            )
            composer.r(false)
        }
    }
}
