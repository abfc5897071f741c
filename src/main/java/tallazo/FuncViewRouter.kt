package tallazo

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import backgroundpanel.BackgroundFuncView
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import app.artwork.ui.MultiActionLambda
import composables.ComposableHelpers
import app.ui.callbacks.ViewActionLambda
import dispatch.DispatchLambda
import app.export.ExportPanelSelectAction
import framepanel.FrameFuncView
import app.home.edit.FramingEditHandler
import app.home.actions.FrameType
import app.home.actions.HomeFrameUpdateLambda
import app.home.actions.MatType
import app.home.actions.WaterfallItemAction
import app.home.actions.ZoomCenterAction
import helpers.ViewModelLookup
import kotlin.jvm.internal.Lambda
import matpanel.MatFuncView
import owners.LocalOwners
import runtime.Composer
import runtime.MutableState
import runtime.RuntimeHelpers
import scenepanel.SceneFuncView
import app.home.callbacks.SliderChangeCallback
import stylepanel.FramingStyleFuncView

/**
 * Composable lambda taking (funcType, composer, changed) that draws the panel for one function,
 * chosen by funcType.ordinal, and wires the stored callbacks through stateMap into that panel.
 */
class FuncViewRouter(
    val artworkModel: ArtworkViewModel,
    val zenmeNia: ZenmeNia,
    val onZenmeNiaChange: (Any?) -> Unit,
    val onZenmeNiaSelect: () -> Unit,
    val isZenmeNiaSelected: Boolean,
    val onStyleAction: () -> Unit,
    val zenmeNiaFuncModel: ZenmeNiaFuncViewModel?,
    val artworkFuncState: HomeFrameUpdateLambda,
    val artworkFuncPalette: FramingEditHandler?,
    val frameFuncState: HomeFrameUpdateLambda,
    val frameModel: FrameViewModel?,
    val onFrameSizeChange: (Any?, Any?) -> Unit,
    val onFrameColorChange: (Any?, Any?) -> Unit,
    val onFrameMatChange: (Any?) -> Unit,
    val sceneModel: SceneViewModel?,
    val onSceneChange: (Any?) -> Unit,
    val onSceneSelect: () -> Unit,
    val onSceneAction: () -> Unit,
    val sceneTitle: String,
    val sceneCount: Int,
    val onBackgroundChange: (Any?) -> Unit,
    val onBackgroundColorChange: (Any?) -> Unit,
    val onBackgroundAction: () -> Unit,
    val stateMap: Map<*, *>,
    val frameStyleAction: ExportPanelSelectAction,
    val artworkSelectAction: ZoomCenterAction,
    val artworkEditAction: ZoomCenterAction,
    val zenmeNiaAction: ExportPanelSelectAction,
    val frameOuterAction: ExportPanelSelectAction,
    val frameDecorState: WaterfallItemAction,
    val sliderCallback: SliderChangeCallback,
    val frameDecorPalette: ViewActionLambda,
    val matDecorState: WaterfallItemAction,
    val frameInnerAction: ExportPanelSelectAction,
    val matInnerAction: ExportPanelSelectAction,
    val artworkDragAction: ZoomCenterAction,
    val sceneDragAction: ExportPanelSelectAction,
    val backgroundFlow: MutableState<Any>,
    val backgroundAction: ZoomCenterAction,
    val backgroundColorAction: (Any?) -> Unit) : Lambda<Unit>(3), (FuncType, Composer, Int) -> Unit {

    override fun invoke(funcType: FuncType, composer: Composer, changed: Int) {
        // The bits under 0xe carry funcType's change state; when the caller leaves them at 0, the
        // composer is asked, giving 4 for changed and 2 for unchanged. For example, changed = 16
        // with an unchanged funcType gives 16 or 2 = 18.
        val dirty = (if ((changed and 0xe) == 0) changed or (if (composer.changed(funcType)) 4 else 2) else changed) and 0x5b
        // Skip only when dirty is exactly 18 (funcType unchanged, plus 0x10 from the caller) and
        // the composer allows skipping; any other value recomposes the branch.
        if (dirty == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Branches follow the declaration order of FuncType, so reordering its constants sends
        // each ordinal to a different panel. Ordinals past 7 open and close an empty group and
        // draw nothing.
        when (funcType.ordinal) {
            0 -> {
                // Each branch uses its own group key, so switching funcType replaces the previous
                // panel's slots instead of reusing them; keep the keys distinct per branch.
                composer.startReplaceGroup(-2092972272)
                ComposableHelpers.artworkFunc(DispatchLambda(stateMap, 19, frameStyleAction), MultiActionLambda(stateMap, 27, artworkSelectAction),
                        artworkModel, null, null, composer, 512)
                composer.endReplaceGroup(false)
            }
            1 -> {
                composer.startReplaceGroup(-2092966061)
                val onSceneItem = DispatchLambda(stateMap, 17, matInnerAction)
                val onSceneDrag = MultiActionLambda(stateMap, 24, artworkDragAction)
                val onSceneDrop = DispatchLambda(stateMap, 18, sceneDragAction)
                // This group wraps the optional lookup so that later slots keep their positions
                // whether or not sceneModel was supplied.
                composer.startReplaceGroup(-2092965265)
                var model = sceneModel
                if (model == null) {
                    // No view model handed in: obtain one from the current ViewModelStoreOwner
                    composer.startReplaceGroup(1890788296)
                    // Composing this branch fails with IllegalStateException when sceneModel is
                    // null and no ViewModelStoreOwner is in scope.
                    val owner = LocalOwners.current(composer)
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = ComposableHelpers.createViewModelFactory(owner, composer)
                    composer.startReplaceGroup(1729797275)
                    // Owners with a default factory supply their own creation extras; any other
                    // owner gets CreationExtras.Empty.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                            else CreationExtras.Empty
                    val viewModel = ViewModelLookup.viewModel(SceneViewModel::class.java, owner, factory, extras, composer)
                    composer.endReplaceGroup(false)
                    composer.endReplaceGroup(false)
                    // Throws ClassCastException if the lookup yields anything other than a
                    // SceneViewModel.
                    model = viewModel as SceneViewModel
                }
                // Every startReplaceGroup in this branch needs a matching endReplaceGroup in
                // reverse order, including the two inside the null check.
                composer.endReplaceGroup(false)
                SceneFuncView.sceneFunc(onSceneItem, onSceneDrag, onSceneDrop, model, onSceneChange, onSceneSelect, onSceneAction,
                        sceneTitle, null, composer, 4096)
                composer.endReplaceGroup(false)
            }
            2 -> {
                composer.startReplaceGroup(-2092971566)
                val onStyleEdit = MultiActionLambda(stateMap, 28, artworkEditAction)
                val onStyleItem = DispatchLambda(stateMap, 20, zenmeNiaAction)
                composer.startReplaceGroup(-2092970588)
                var model = zenmeNiaFuncModel
                if (model == null) {
                    // No view model handed in: obtain one from the current ViewModelStoreOwner
                    composer.startReplaceGroup(1890788296)
                    val owner = LocalOwners.current(composer)
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = ComposableHelpers.createViewModelFactory(owner, composer)
                    composer.startReplaceGroup(1729797275)
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                            else CreationExtras.Empty
                    val viewModel = ViewModelLookup.viewModel(ZenmeNiaFuncViewModel::class.java, owner, factory, extras, composer)
                    composer.endReplaceGroup(false)
                    composer.endReplaceGroup(false)
                    model = viewModel as ZenmeNiaFuncViewModel
                }
                composer.endReplaceGroup(false)
                FramingStyleFuncView.zenmeNiaFunc(zenmeNia, onZenmeNiaChange, onZenmeNiaSelect, onStyleEdit, onStyleItem,
                        isZenmeNiaSelected, onStyleAction, model, composer, 16777224)
                composer.endReplaceGroup(false)
            }
            3 -> {
                composer.startReplaceGroup(-2092970417)
                // The outer and inner frame branches share frameModel and differ only in frame
                // type, the DispatchLambda literal (21 here, 16 there) and the trailing 1 here
                // versus 0 there; change them as a pair.
                val frameType = FrameType.OUTER_FRAME
                val onFrameItem = DispatchLambda(stateMap, 21, frameOuterAction)
                val onFrameDecor = FrameItemLambda(stateMap, frameDecorState, 1)
                val onFrameSlider = FrameSliderLambda(stateMap, sliderCallback, 1)
                composer.startReplaceGroup(-2092969331)
                var model = frameModel
                if (model == null) {
                    // No view model handed in: obtain one from the current ViewModelStoreOwner
                    composer.startReplaceGroup(1890788296)
                    val owner = LocalOwners.current(composer)
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = ComposableHelpers.createViewModelFactory(owner, composer)
                    composer.startReplaceGroup(1729797275)
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                            else CreationExtras.Empty
                    val viewModel = ViewModelLookup.viewModel(FrameViewModel::class.java, owner, factory, extras, composer)
                    composer.endReplaceGroup(false)
                    composer.endReplaceGroup(false)
                    model = viewModel as FrameViewModel
                }
                composer.endReplaceGroup(false)
                FrameFuncView.frameFunc(frameType, onFrameItem, onFrameDecor, onFrameSlider, artworkFuncState, artworkFuncPalette,
                        frameFuncState, model, null, composer, 16777222)
                composer.endReplaceGroup(false)
            }
            4 -> {
                composer.startReplaceGroup(-2092969167)
                // The mat branches mirror the frame branches: 1 goes with OUTER_MAT here and 0
                // with INNER_MAT in branch 6.
                MatFuncView.matFunc(MatType.OUTER_MAT, MatViewLambda(stateMap, frameDecorPalette, 1), MatItemLambda(stateMap, matDecorState, 1),
                        onFrameSizeChange, onFrameColorChange, onFrameMatChange, null, null, composer, 6)
                composer.endReplaceGroup(false)
            }
            5 -> {
                composer.startReplaceGroup(-2092968236)
                val frameType = FrameType.INNER_FRAME
                val onFrameItem = DispatchLambda(stateMap, 16, frameInnerAction)
                val onFrameDecor = FrameItemLambda(stateMap, frameDecorState, 0)
                val onFrameSlider = FrameSliderLambda(stateMap, sliderCallback, 0)
                composer.startReplaceGroup(-2092967150)
                var model = frameModel
                if (model == null) {
                    // No view model handed in: obtain one from the current ViewModelStoreOwner
                    composer.startReplaceGroup(1890788296)
                    val owner = LocalOwners.current(composer)
                            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = ComposableHelpers.createViewModelFactory(owner, composer)
                    composer.startReplaceGroup(1729797275)
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
                            else CreationExtras.Empty
                    val viewModel = ViewModelLookup.viewModel(FrameViewModel::class.java, owner, factory, extras, composer)
                    composer.endReplaceGroup(false)
                    composer.endReplaceGroup(false)
                    model = viewModel as FrameViewModel
                }
                composer.endReplaceGroup(false)
                FrameFuncView.frameFunc(frameType, onFrameItem, onFrameDecor, onFrameSlider, artworkFuncState, artworkFuncPalette,
                        frameFuncState, model, null, composer, 16777222)
                composer.endReplaceGroup(false)
            }
            6 -> {
                composer.startReplaceGroup(-2092966986)
                MatFuncView.matFunc(MatType.INNER_MAT, MatViewLambda(stateMap, frameDecorPalette, 0), MatItemLambda(stateMap, matDecorState, 0),
                        onFrameSizeChange, onFrameColorChange, onFrameMatChange, null, null, composer, 6)
                composer.endReplaceGroup(false)
            }
            7 -> {
                composer.startReplaceGroup(-2092964838)
                // The group keeps the conditional effect from shifting the slots of the background
                // view below it.
                composer.startReplaceGroup(-2092964812)
                // Start the background effect only while the background function is active
                if ((backgroundFlow.value as Set<*>).contains(FuncType.BACKGROUND_FUNC)) {
                    // Unit is passed as the effect key.
                    RuntimeHelpers.launchedEffect(composer, BackgroundEffect(stateMap, null), Unit)
                }
                composer.endReplaceGroup(false)
                val onBackgroundItem = MultiActionLambda(stateMap, 25, backgroundAction)
                val onBackgroundColor = MultiActionLambda(stateMap, backgroundColorAction)
                BackgroundFuncView.backgroundFunc(onBackgroundItem, onBackgroundColor, sceneCount, onBackgroundChange,
                        onBackgroundColorChange, onBackgroundAction, null, null, composer, 0)
                composer.endReplaceGroup(false)
            }
            else -> {
                composer.startReplaceGroup(-2092963594)
                composer.endReplaceGroup(false)
            }
        }
    }
}
