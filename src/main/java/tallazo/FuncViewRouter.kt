package tallazo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.artwork.ui.ArtworkUiState
import app.category.CategoryLauncher
import app.export.ExportPanelSelectAction
import app.frame.download.FramePanel
import app.framex.preview.PreviewComposables
import app.home.actions.FrameType
import app.home.actions.HomeFrameUpdateLambda
import app.home.actions.MatType
import app.home.callbacks.SliderChangeCallback
import app.resizepanel.ResizePanelUtils
import app.scene.SceneScreen
import app.search.SearchLauncher
import app.ui.screen.ScreenActionLambda as DispatchLambda
import app.zenmenia.ZenmeNiaFuncContent
import app.zenmenia.SaveOrFavoriteLambda
import app.export.ThumbnailRenderer
import androidx.compose.ui.platform.LocalContext
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import composables.ComposableHelpers
import util.hiltViewModel as viewModel

/**
 * Composable lambda taking funcType that draws the panel for one function, chosen by
 * funcType.ordinal, and wires the stored callbacks (logged with stateMap) into that panel.
 */
internal class FuncViewRouter(
    val artworkModel: ArtworkViewModel,
    val zenmeNia: ZenmeNia,
    val onZenmeNiaChange: (ZenmeNia) -> Unit,
    val onZenmeNiaSelect: () -> Unit,
    val isZenmeNiaSelected: Boolean,
    val onStyleAction: () -> Unit,
    val zenmeNiaFuncModel: ZenmeNiaFuncViewModel?,
    val artworkFuncState: HomeFrameUpdateLambda,
    val artworkFuncPalette: (FrameType) -> Unit,
    val frameFuncState: HomeFrameUpdateLambda,
    val frameModel: FrameViewModel?,
    val onMatColor: (ColorModel, MatType) -> Unit,
    val onMatHex: (String, MatType) -> Unit,
    val homeViewModel: HomeViewModel,
    val colorModel: ColorViewModel?,
    val sceneModel: SceneViewModel?,
    val onSceneChange: (com.syvefen.android.data.SceneSetting) -> Unit,
    val onSceneSelect: () -> Unit,
    val onSceneAction: () -> Unit,
    val sceneTitle: String?,
    val stateMap: Map<*, *>,
    val frameStyleAction: ExportPanelSelectAction,
    val artworkSelectAction: () -> Unit,
    val artworkEditAction: (Map<String, Any>) -> Unit,
    val zenmeNiaAction: ExportPanelSelectAction,
    val frameOuterAction: ExportPanelSelectAction,
    val frameDecorState: () -> Unit,
    val sliderCallback: SliderChangeCallback,
    val frameInnerAction: ExportPanelSelectAction,
    val matInnerAction: ExportPanelSelectAction,
    val artworkDragAction: (Int) -> Unit,
    val sceneDragAction: ExportPanelSelectAction,
    val backgroundFlow: MutableState<Any?>,
    val onBackgroundEnter: suspend () -> Unit) : @Composable (FuncType) -> Unit {

    @Composable
    override fun invoke(funcType: FuncType) {
        // Branches follow the declaration order of FuncType, so reordering its constants sends
        // each ordinal to a different panel. Ordinals past 7 draw nothing.
        when (funcType.ordinal) {
            0 -> {
                // Each panel is its area's own composable; the control panel only passes the callbacks.
                ComposableHelpers.artworkFunc(DispatchLambda(stateMap, 19, frameStyleAction), { artworkSelectAction() },
                        artworkModel, null, null)
            }
            1 -> {
                val onSceneItem = DispatchLambda(stateMap, 17, matInnerAction)
                val onSceneDrag = ArtworkUiState { artworkDragAction(it) }
                val onSceneDrop = DispatchLambda(stateMap, 18, sceneDragAction)
                // No view model handed in: obtain one from the current ViewModelStoreOwner
                val model = sceneModel ?: viewModel<SceneViewModel>()
                SceneScreen(onSceneItem, onSceneDrag, onSceneDrop, model, onSceneChange, onSceneSelect, onSceneAction,
                        sceneTitle)
            }
            2 -> {
                val onStyleEdit = SearchLauncher { artworkEditAction(it) }
                val onStyleItem = DispatchLambda(stateMap, 20, zenmeNiaAction)
                val model = zenmeNiaFuncModel ?: viewModel<ZenmeNiaFuncViewModel>()
                val context = LocalContext.current
                // The tab bar's save button: the current framing becomes a DIY style, its thumbnail rendered from the artwork
                val onSaveDiy = {
                    val style = homeViewModel.getCurrentZenmeNia()
                    val center = homeViewModel.shadowOffsetFlow.value
                    val shadow = homeViewModel.shadowFactorFlow.value
                    SaveOrFavoriteLambda(style, model, center, shadow) {
                        artworkModel.state.value.currentArtwork?.let { ArtworkViewModel.loadBitmap(it) }
                            ?.let { ThumbnailRenderer(context, it, style, center, shadow).render() }
                    }()
                }
                ZenmeNiaFuncContent(zenmeNia, onZenmeNiaChange, onZenmeNiaSelect, onStyleEdit, CategoryLauncher { onStyleItem() },
                        isZenmeNiaSelected, onStyleAction, model, onSaveDiy)
            }
            3 -> {
                // The outer and inner frame branches share frameModel and differ only in frame
                // type, the DispatchLambda literal (21 here, 16 there) and the frame type the
                // category manager opens on; change them as a pair.
                // A tap on the selected frame opens its adjust sheet; a long press is the panel's own set top.
                val frameType = FrameType.OUTER_FRAME
                val onFrameItem = DispatchLambda(stateMap, 21, frameOuterAction)
                val model = frameModel ?: viewModel<FrameViewModel>()
                FramePanel(frameType, { onFrameItem() }, { sliderCallback(frameType) }, frameDecorState,
                        { frame -> artworkFuncState(frame, frameType) }, artworkFuncPalette, { }, model)
            }
            4 -> {
                // The mat branches mirror each other: OUTER_MAT here and INNER_MAT in branch 6.
                // The mat's colours (a tile and the hex picker: HomeFrameUpdateLambda 4 / 5), and below them its inset
                // editor (HomeFrameUpdateLambda 0 / 1: the mat's width).
                val onWidth = HomeFrameUpdateLambda(homeViewModel, 0)
                ResizePanelUtils.matPanel(MatType.OUTER_MAT, homeViewModel, { side, width -> onWidth(side, width) }) {
                    PreviewComposables.matSection(MatType.OUTER_MAT, 1, homeViewModel, colorModel ?: viewModel(), it, onMatColor, onMatHex)
                }
            }
            5 -> {
                val frameType = FrameType.INNER_FRAME
                val onFrameItem = DispatchLambda(stateMap, 16, frameInnerAction)
                val model = frameModel ?: viewModel<FrameViewModel>()
                FramePanel(frameType, { onFrameItem() }, { sliderCallback(frameType) }, frameDecorState,
                        { frame -> artworkFuncState(frame, frameType) }, artworkFuncPalette, { }, model)
            }
            6 -> {
                val onWidth = HomeFrameUpdateLambda(homeViewModel, 1)
                ResizePanelUtils.matPanel(MatType.INNER_MAT, homeViewModel, { side, width -> onWidth(side, width) }) {
                    PreviewComposables.matSection(MatType.INNER_MAT, 1, homeViewModel, colorModel ?: viewModel(), it, onMatColor, onMatHex)
                }
            }
            7 -> {
                // Start the background effect only while the background function is active
                if ((backgroundFlow.value as Set<*>).contains(FuncType.BACKGROUND_FUNC)) {
                    // Unit is passed as the effect key.
                    LaunchedEffect(Unit) { onBackgroundEnter() }
                }
                PreviewComposables.backgroundSection(1, homeViewModel, colorModel ?: viewModel(), Modifier)
            }
            else -> {
            }
        }
    }
}
