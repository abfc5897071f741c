/*
 * Stores every argument of TallaZoContent.tallaZo as a field so the panel can be composed again
 * later through a plain two-argument call. The class is both a Lambda of arity 2 and a (Composer,
 * Int) -> Unit, so anything holding that function type can run it. Each run forwards all captured
 * values unchanged, then appends the composer it was given and a computed flags value. The view
 * model references are nullable and are passed on as they are, null included; nothing here
 * substitutes a model for a missing one.
 */
package tallazo

import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import app.ui.callbacks.ViewActionLambda
import app.export.ExportPanelSelectAction
import app.home.edit.FramingEditHandler
import frames.FrameSettings
import app.home.actions.HomeFrameUpdateLambda
import app.home.actions.WaterfallItemAction
import app.home.actions.ZoomCenterAction
import funcui.TallaZoContent
import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.RuntimeHelpers
import app.home.callbacks.SliderChangeCallback
import ui.Modifier

/**
 * Lambda taking (composer, changed) that calls TallaZoContent.tallaZo with every captured
 * value, letting the panel be composed again with the same arguments.
 */
class FuncViewsPanel(
    val viewState: TallaZoState,
    val isEditable: Boolean,
    val title: String,
    val onSelect: (Any?) -> Unit,
    val primaryAction: ExportPanelSelectAction,
    val secondaryAction: ExportPanelSelectAction,
    val tertiaryAction: ExportPanelSelectAction,
    val quaternaryAction: ExportPanelSelectAction,
    val paletteState: ViewActionLambda,
    val paletteAction: ExportPanelSelectAction,
    val panelModel: FrameSettings,
    val leftAction: ZoomCenterAction,
    val rightAction: ZoomCenterAction,
    val topAction: WaterfallItemAction,
    val bottomAction: WaterfallItemAction,
    val headerAction: ZoomCenterAction,
    val footerAction: ZoomCenterAction,
    val contentAction: ExportPanelSelectAction,
    val contentState: SliderChangeCallback,
    val contentFlow: ExportPanelSelectAction,
    val stateHolder: HomeFrameUpdateLambda,
    val stateAction: FramingEditHandler,
    val stateFlow: HomeFrameUpdateLambda,
    val zenmeNiaValue: ZenmeNia,
    val styleActionOne: (Any?) -> Unit,
    val styleActionTwo: () -> Unit,
    val styleActionThree: (Any?, Any?) -> Unit,
    val styleActionFour: (Any?, Any?) -> Unit,
    val styleActionFive: (Any?) -> Unit,
    val styleActionSix: (Any?) -> Unit,
    val styleActionEight: () -> Unit,
    val styleActionNine: () -> Unit,
    val styleActionTen: (Any?) -> Unit,
    val styleActionEleven: (Any?) -> Unit,
    val styleActionSeven: (Any?) -> Unit,
    val columnCount: Int,
    val styleActionTwelve: () -> Unit,
    val isExpanded: Boolean,
    val styleActionThirteen: () -> Unit,
    val listState: TallaZoConfig,
    val listAction: TallaZoHandler,
    val listTitle: String,
    val isSelectable: Boolean,
    val alphaValue: Float,
    val selectedStyle: FuncType,
    val artworkModelRef: ArtworkViewModel?,
    val sceneModelRef: SceneViewModel?,
    val frameModelRef: FrameViewModel?,
    val zenmeNiaModelRef: ZenmeNiaFuncViewModel?,
    val modifierState: Modifier,
    changedFlags: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    // All fields are vals fixed at construction, so calling this twice composes the panel twice
    // with identical captured values; only the composer can differ between calls, and a different
    // argument needs a new FuncViewsPanel.
    override fun invoke(composer: Composer, changed: Int) {
        // The flags come from updateChangedFlags with the constant 1 rather than from changed, so
        // the changed value a caller passes does not reach tallaZo; the result goes in as the last
        // argument, after composer.
        val flags = RuntimeHelpers.updateChangedFlags(1)
        // Arguments are positional and must match tallaZo's parameter order. styleActionSeven
        // comes after styleActionEleven, and columnCount sits between styleActionSeven and
        // styleActionTwelve, so the numbered names do not give the position.
        TallaZoContent.tallaZo(viewState, isEditable, title, onSelect, primaryAction, secondaryAction, tertiaryAction,
                quaternaryAction, paletteState, paletteAction, panelModel, leftAction, rightAction, topAction, bottomAction,
                headerAction, footerAction, contentAction, contentState, contentFlow, stateHolder, stateAction, stateFlow,
                zenmeNiaValue, styleActionOne, styleActionTwo, styleActionThree, styleActionFour, styleActionFive,
                styleActionSix, styleActionEight, styleActionNine, styleActionTen, styleActionEleven, styleActionSeven,
                columnCount, styleActionTwelve, isExpanded, styleActionThirteen, listState, listAction, listTitle,
                isSelectable, alphaValue, selectedStyle, artworkModelRef, sceneModelRef, frameModelRef,
                zenmeNiaModelRef, modifierState, composer, flags)
    }
}
