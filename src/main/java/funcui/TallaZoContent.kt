package funcui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.artwork.ui.MultiActionLambda
import app.export.ExportPanelSelectAction
import app.framex.preview.PreviewComposables
import app.home.actions.HomeFrameUpdateLambda
import app.home.callbacks.SliderChangeCallback
import app.scene.SceneResetHandler
import app.scene.SceneSelectHandler
import app.home.edit.FramingEditHandler
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import tallazo.FuncType
import tallazo.FuncViewRouter
import tallazo.ZenmeNiaList

/**
 * The editor's control panel (HomeScreenContent calls it; its compiled restart lambda is
 * tallazo/FuncViewsPanel): the function tabs (ZenmeNiaList) and, below them, the selected
 * function's panel (FuncViewRouter). It opens on [selectedStyle]; picking a tab logs
 * fx_controlpanel_switch_<function> and hands the function's title to [onTitleChange]. The editor's
 * actions arrive in the order FuncViewsPanel shows; each goes to the panel whose control runs it
 * ([setMatColor] / [setMatHex], HomeFrameUpdateLambda 4 / 5: the mat panels' colour tile and hex pick;
 * [onResetArtwork], HomeStyleUpdateLambda 3: the scene menu's "Reset", through SceneResetHandler, which also
 * restores to its origin placement the row of the scene the editor shows, whichever tile's menu, else the tile's).
 */
internal object TallaZoContent {
    @Composable
    fun tallaZo(
        scrollState: ScrollState,
        isVip: Boolean,
        title: String,
        onTitleChange: (Any?) -> Any?,
        addSceneAction: ExportPanelSelectAction,
        addArtworkAction: ExportPanelSelectAction,
        outerFrameAction: ExportPanelSelectAction,
        innerFrameAction: ExportPanelSelectAction,
        filterSceneAction: ExportPanelSelectAction,
        filterFrameAction: SliderChangeCallback,
        filterStyleAction: ExportPanelSelectAction,
        setFrame: HomeFrameUpdateLambda,
        removeFrame: FramingEditHandler,
        scaleFrame: HomeFrameUpdateLambda,
        zenmeNia: ZenmeNia,
        onSelectStyle: (Any?) -> Unit,
        onSelectNone: () -> Any,
        setMatColor: HomeFrameUpdateLambda,
        setMatHex: HomeFrameUpdateLambda,
        onSelectScene: (Any?) -> Unit,
        onResetArtwork: () -> Any,
        isLoading: Boolean,
        onStyleBadgeSeen: () -> Any,
        sceneId: String?,
        selectedStyle: FuncType,
        homeViewModel: HomeViewModel,
        artworkViewModel: ArtworkViewModel,
        sceneViewModel: SceneViewModel,
        frameViewModel: FrameViewModel,
        zenmeNiaViewModel: ZenmeNiaFuncViewModel,
        colorViewModel: ColorViewModel,
        modifier: Modifier
    ) {
        val analytics = mapOf("source" to "controlpanel", "is_vip" to isVip)
        val selected = remember { mutableStateOf<Any?>(selectedStyle) }
        val visited = remember { mutableStateOf<Any?>(setOf(selectedStyle)) }
        val titles = LinkedHashMap<Any?, Any?>()
        for (type in FuncType.orderedTypes) titles[type] = stringResource(type.titleRes)
        val onItemSelect = remember(onTitleChange) { MultiActionLambda(analytics, onTitleChange, titles, selected, visited, 4) }
        val styleState by zenmeNiaViewModel.uiState.collectAsState()
        val funcType = selected.value as FuncType
        Column(modifier.background(PreviewComposables.backgroundColor)) {
            ZenmeNiaList(scrollState, 12f, 20f, funcType, styleState.hasUnseenDiyBadge, onItemSelect)()
            Box(Modifier.fillMaxWidth().weight(1f)) {
                FuncViewRouter(
                    artworkViewModel, zenmeNia, onSelectStyle, { onSelectNone() },
                    styleState.hasUnseenDiyBadge, { onStyleBadgeSeen() },
                    zenmeNiaViewModel, setFrame, removeFrame, scaleFrame, frameViewModel, { c, m -> setMatColor(c, m) }, { hex, m -> setMatHex(hex, m) },
                    homeViewModel, colorViewModel, sceneViewModel, SceneSelectHandler(LocalContext.current, onSelectScene, analytics), { addSceneAction() },
                    { (sceneViewModel.editorScene() ?: sceneViewModel.selectedScene.value)?.let(SceneResetHandler(emptyMap(), { onResetArtwork() }, sceneViewModel)) },
                    sceneId, analytics, addArtworkAction, { }, { }, filterStyleAction, outerFrameAction, { },
                    filterFrameAction, innerFrameAction, addSceneAction, { sceneViewModel.refreshScenes() },
                    filterSceneAction, visited, { }
                )(funcType)
            }
        }
    }
}
