/*
 * Assembles the editor screen. It resolves six view models, scoped to the back-stack entry when
 * one is given, and creates the screen's remembered states and its gallery and camera launchers.
 * All of these go to HomeScreenContent, whose result runs inside a full-size black
 * BoxWithConstraints. Launcher results go straight to the artwork or scene view model. The revert
 * lambda clears the tool and panel flags before it runs HomeStyleUpdateLambda with kind 4.
 */
package app.display

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.home.actions.BitmapResultHandler
import app.home.actions.GestureState
import app.home.actions.HomeScreenContent
import app.home.actions.HomeStyleUpdateLambda
import app.home.actions.SceneDiyLoader
import app.home.actions.calculateTopOffset
import app.purchase.LocalPurchaseManager
import app.scene.SceneStateUpdater
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.launch
import launcher.rememberCameraLauncher
import launcher.rememberImagePickerLauncher
import launcher.rememberMultiImagePickerLauncher
import tallazo.FuncType
import util.hiltViewModel as viewModel

/**
 * The editor (route "home_screen", missing in the first commit; its restart lambda is
 * ContentLambda kind 1): the view models of [entry] (or of the nearest owner), the editor's states and
 * launchers, and its body, HomeScreenContent, in a BoxWithConstraints. A tap on the canvas hides the
 * panels for the full preview; the revert button brings them back and resets the zoom.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(navController: NavHostController, entry: NavBackStackEntry?) {
    // Each view model comes from entry when entry is non-null, so screens sharing that back-stack
    // entry get the same instances; otherwise the nearest default owner is used.
    val homeViewModel: HomeViewModel = if (entry != null) viewModel(entry) else viewModel()
    val artworkViewModel: ArtworkViewModel = if (entry != null) viewModel(entry) else viewModel()
    val sceneViewModel: SceneViewModel = if (entry != null) viewModel(entry) else viewModel()
    // The scene menu's Apply stores the artwork's placement on the scene this editor shows
    sceneViewModel.editorScene = homeViewModel::currentSceneSetting
    val frameViewModel: FrameViewModel = if (entry != null) viewModel(entry) else viewModel()
    val colorViewModel: ColorViewModel = if (entry != null) viewModel(entry) else viewModel()
    val zenmeNiaViewModel: ZenmeNiaFuncViewModel = if (entry != null) viewModel(entry) else viewModel()

    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // uiState is collected as Compose state, so each new state recomposes the screen; its subTitle
    // falls back to "None" when it is null.
    val homeState = homeViewModel.uiState.collectAsState()
    val purchaseManager = LocalPurchaseManager.current
    val isVip = remember { mutableStateOf<Any?>(false) }
    // The effect is keyed on purchaseManager, so collection restarts if a different manager is
    // provided; with a null manager, isVip keeps its initial false.
    LaunchedEffect(purchaseManager) { purchaseManager?.isVip?.collect { isVip.value = it } }
    val selectedTool = remember { mutableStateOf<Any?>(false) }
    val secondaryPanel = remember { mutableStateOf<Any?>(false) }
    val firstFunc = FuncType.ARTWORK_FUNC
    val firstTitle = stringResource(firstFunc.titleRes)
    // The title starts from the artwork function's string, and remember without keys keeps that
    // first value across recompositions.
    val titleState = remember { mutableStateOf<Any?>(firstTitle) }
    val flagState = remember { mutableStateOf<Any?>(false) }
    val overlayState = remember { mutableStateOf<Any?>(false) }
    val selectionState = remember { mutableStateOf<Any?>(null) }
    val storage = remember { mutableStateOf<Any?>(null) }
    val cropState = remember { mutableStateOf<Any?>(false) }
    val zoomState = remember { mutableStateOf<Any?>(false) }
    val actionState = remember { mutableStateOf<Any?>(null) }
    val brushState = remember { mutableStateOf<Any?>(null) }
    val gridState = remember { mutableStateOf<Any?>(null) }
    val pageIndex = remember { mutableIntStateOf(0) }
    val sliderValue = remember { mutableIntStateOf(0) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scrollState = rememberScrollState()
    val topOffset = calculateTopOffset().value
    // Created once; its callback marks a tool as selected, which onRevert later sets back to
    // false.
    val gestureState = remember { GestureState { selectedTool.value = true } }
    // Rebuilt on every composition from the current isVip; because isVip is typed Any?, this cast
    // depends on it holding a Boolean.
    val paramMap = mapOf("source" to "homeview", "is_vip" to (isVip.value as Boolean))

    // The photo picker and the camera, for a new artwork and for a new (DIY) scene
    val artworkLauncher = rememberImagePickerLauncher(null) { BitmapResultHandler(0, artworkViewModel)(it) }
    // The scene gallery takes several photos at once: each becomes a DIY scene (SceneStateUpdater mode 2)
    val sceneLauncher = rememberMultiImagePickerLauncher(SceneStateUpdater(2, sceneViewModel))
    // Camera results reuse BitmapResultHandler with kind 1, where the gallery launcher uses kind
    // 0.
    val artworkCamera = rememberCameraLauncher(null) { BitmapResultHandler(1, artworkViewModel)(it) }
    // The scene camera's bitmap is handed to SceneDiyLoader inside a coroutine of the screen's
    // remembered scope, which is cancelled when HomeScreen leaves composition.
    val sceneCamera = rememberCameraLauncher(null) { bitmap -> scope.launch { SceneDiyLoader(sceneViewModel, bitmap) } }
    // Resetting both flags brings the panels back, then HomeStyleUpdateLambda with kind 4 runs on
    // the home view model. The trailing Unit makes the lambda a () -> Unit.
    val onRevert = {
        selectedTool.value = false
        secondaryPanel.value = false
        HomeStyleUpdateLambda(homeViewModel, 4)()
        Unit
    }

    BoxWithConstraints(Modifier.fillMaxSize().background(Color.Black)) {
        // HomeScreenContent returns a content function that is invoked with the BoxWithConstraints
        // scope. The same topOffset fills both of its first two slots, and the height test passes
        // a Boolean: for example, a screen 640 dp tall passes true.
        HomeScreenContent(
            topOffset, topOffset, homeViewModel, artworkViewModel, gestureState, isVip, secondaryPanel,
            artworkCamera.launch, sceneCamera.launch, LocalConfiguration.current.screenHeightDp < 700, sheetState,
            selectedTool, homeState.value.subTitle ?: "None", density, false, scrollState, titleState, firstFunc,
            sceneViewModel, frameViewModel, zenmeNiaViewModel, paramMap, navController, flagState, selectionState,
            rememberVectorPainter(Icons.Filled.Image), pageIndex, homeState, overlayState, sliderValue, cropState,
            zoomState, storage, scope, actionState, context, emptyMap<String, Any?>(), onRevert, artworkLauncher,
            sceneLauncher, colorViewModel, brushState, gridState
        )(this)
    }
}
