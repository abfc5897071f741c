/*
 * Draws one category panel, using the ZenmeNia arm when branch is 0 and the scene arm for any
 * other value. Each arm shows a download-status header through PreviewComposables.downloadStatus
 * when showCategory is true and a category is present. Otherwise it shows a content list through
 * PreviewComposables.contentList, with a footer lambda. Several constructor fields are loosely
 * typed and cast differently per arm. The caller must pass a view model, category, state flow, key
 * and contextOrState that match the chosen branch, or drawing throws ClassCastException.
 */
package app.framex.preview

import android.content.Context
import app.artwork.ui.StyleComposable
import app.zenmenia.DownloadZenmeNiaLambda
import app.zenmenia.ZenmeNiaFuncUiState
import app.funcviews.FuncViewModel
import app.home.actions.HomeUiState
import app.home.actions.PanelKey
import ui.home.compose.HomeScreenLambda
import app.scene.ClickHandler
import app.scene.SceneUiState
import com.syvefen.android.R
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import K.Y_2
import K.c0_2
import K.n_2
import java.io.Serializable

/**
 * There is no range check on branch: 0 selects the ZenmeNia arm and every other value, including
 * negatives, selects the scene arm.
 */
internal class CategoryPanelLambda(
    private val showCategory: Boolean,
    private val category: Enum<*>?,
    private val downloadState: DownloadState,
    private val viewModel: FuncViewModel,
    private val items: List<*>,
    private val key: Serializable?,
    private val listState: c0_2,
    private val selectionState: c0_2,
    private val stateFlow: Y_2<*>,
    private val contextOrState: Any?,
    private val homeViewModel: HomeViewModel,
    private val branch: Int
) : (u.u_2, n_2, Int) -> Unit {

    override fun invoke(panelScope: u.u_2, composer: n_2, bits: Int) {
        when (branch) {
            0 -> {
                // Bit 4 or 2 is added only when the caller left mask and 14 empty, chosen by
                // composer.f on panelScope. The result also feeds the flags passed to
                // downloadStatus and contentList.
                var mask = bits
                if (mask and 14 == 0) mask = mask or if (composer.f(panelScope)) 4 else 2
                // When the masked value equals 18 and composer.D() is true, composer.Q() runs and
                // nothing more is drawn on this call.
                if (mask and 91 == 18 && composer.D()) {
                    composer.Q(); return
                }
                // viewModel must be a ZenmeNiaFuncViewModel here; category may be null and
                // then falls to the list branch.
                val vm = viewModel as ZenmeNiaFuncViewModel
                val fsc = category as ZenmeNiaCategory?
                if (showCategory && fsc != null) {
                    // Each arm calls composer.V with its own constant before its body and
                    // composer.r(false) after it; keep that pairing when editing either arm.
                    composer.V(615363545)
                    // The header count comes from the view model's own count for this category,
                    // not from the size of items.
                    val validCount = vm.countStyles(fsc)
                    val title = k0.c_2.O(fsc.titleResId, composer)
                    val sub = k0.c_2.O(R.string.home_desc_choose_framing_style, composer)
                    val cb = DownloadZenmeNiaLambda(vm, fsc, 1)
                    PreviewComposables.downloadStatus(panelScope, downloadState, validCount, title, sub, cb, composer, mask and 14)
                    composer.r(false)
                } else {
                    composer.V(615363941)
                    // listState and selectionState are read through g() on every invocation, so
                    // each draw uses their current values.
                    val st = listState.g()
                    val si = selectionState.g()
                    val lid = IdSelector.artworkIdSelector
                    val lide = IdSelector.artworkIdSelectorCopy
                    // Both flags come from the same selectionState value. A value of 0 sets ph, 2
                    // sets eh, and 1 or any other value leaves both false.
                    val ph = selectionState.g() == 0
                    val eh = selectionState.g() == 2
                    // stateFlow must hold a ZenmeNiaFuncUiState in this branch.
                    val ld = (stateFlow.value as ZenmeNiaFuncUiState).isLoading
                    val hv = homeViewModel
                    // In this arm, key must be a String or null and contextOrState a Context or
                    // null. The same key is also passed to contentList.
                    val footer = S.g.b(composer, -183816532, StyleComposable(key as String?, contextOrState as Context?, hv, vm, 3))
                    PreviewComposables.contentList(
                        panelScope, items, st, si, lid, key as String?, lide,
                        ph, eh, ld, null, footer, composer,
                        mask and 14 or 0x186040, 512
                    )
                    composer.r(false)
                }
            }
            else -> {
                var mask = bits
                if (mask and 14 == 0) mask = mask or if (composer.f(panelScope)) 4 else 2
                if (mask and 91 == 18 && composer.D()) {
                    composer.Q(); return
                }
                // In the scene arm, viewModel must be a SceneViewModel and category a
                // SceneCategory or null.
                val vm = viewModel as SceneViewModel
                val sc = category as SceneCategory?
                if (showCategory && sc != null) {
                    composer.V(-1661005452)
                    val validCount = vm.countScenesInCategory(sc)
                    val title = k0.c_2.O(sc.titleResId, composer)
                    val sub = k0.c_2.O(R.string.scene_library_favourites_description, composer)
                    // The header action is a ClickHandler built from the view model, the constant
                    // 10 and this category.
                    val cb = ClickHandler(vm, 10, sc)
                    PreviewComposables.downloadStatus(panelScope, downloadState, validCount, title, sub, cb, composer, mask and 14)
                    composer.r(false)
                } else {
                    composer.V(-1661004831)
                    val st = listState.g()
                    val si = selectionState.g()
                    val idSel = IdSelector.sceneLocalIdSelector
                    // focusId is the localId of the scene on the first framing style in the home
                    // state. It is null when framingStyles is empty or that scene is null.
                    val focusId = (stateFlow.value as HomeUiState).framingStyles.firstOrNull()?.scene?.localId
                    val fallback = IdSelector.sceneLocalIdOnlySelector
                    val ph = selectionState.g() == 0
                    val eh = selectionState.g() == 2
                    // Unlike the other arm, contextOrState must be a Y_2 holding a SceneUiState
                    // here, and stateFlow must hold a HomeUiState.
                    val ld = ((contextOrState as Y_2<*>).value as SceneUiState).isLoading
                    val hv = homeViewModel
                    val footer = S.g.b(composer, -516843613, HomeScreenLambda(vm, stateFlow, hv, 3))
                    // Here key is cast to PanelKey, and the final argument is 0 rather than the
                    // 512 used by the ZenmeNia arm.
                    PreviewComposables.contentList(
                        panelScope, items, st, si, idSel, focusId, fallback,
                        ph, eh, ld, key as PanelKey?, footer, composer,
                        0x186040 or (mask and 14), 0
                    )
                    composer.r(false)
                }
            }
        }
    }
}
