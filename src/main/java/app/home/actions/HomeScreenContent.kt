/*
 * Builds the editor's home screen inside a BoxWithConstraints scope. The artwork preview fills the
 * box, and a column stacks the top bar, an optional subtitle row, a flexible spacer and the
 * control panel. A quick bar, a revert button, a touch-blocking layer, two import dialogs and a
 * bottom sheet are layered above by zIndex. The box size and navHeight fix the control panel
 * height, and selectedToolState drives three 300 ms animations that slide the top bar up and the
 * control panel and quick bar down together. selectionState holds the open BottomSheetKind or
 * null, and it decides both the quick bar's layering and which sheet shows.
 */
package app.home.actions

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController
import app.artwork.ui.StateGetterLambda
import app.artwork.ui.StateUpdaterLambda
import app.export.ExportPanelSelectAction
import app.home.callbacks.SliderChangeCallback
import app.home.edit.FramingEditHandler
import app.scene.ClickHandler
import app.zenmenia.PrefsOrBadgeLambda
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import dialog.ImportSourceDialog
import funcui.TallaZoContent
import kotlinx.coroutines.CoroutineScope
import tallazo.FuncType

/**
 * The editor's body (HomeScreen's BoxWithConstraints content): lays out the home screen in the box
 * scope. Every state and callback it reads is captured here, so a change to what the screen needs is
 * a change to this list.
 */
@OptIn(ExperimentalMaterial3Api::class)
class HomeScreenContent(
    @JvmField val navHeight: Float,
    @JvmField val topNavOffset: Float,
    @JvmField val homeViewModel: HomeViewModel,
    @JvmField val artworkViewModel: ArtworkViewModel,
    @JvmField val stateHolder: GestureState,
    @JvmField val panelOpenState: MutableState<Any?>,
    @JvmField val secondaryPanelState: MutableState<Any?>,
    @JvmField val onPrimaryDismiss: () -> Unit,
    @JvmField val onSecondaryDismiss: () -> Unit,
    @JvmField val isCompact: Boolean,
    @JvmField val textStyle: SheetState,
    @JvmField val selectedToolState: MutableState<Any?>,
    @JvmField val labelText: String,
    @JvmField val colorScheme: Density,
    @JvmField val showSubtitle: Boolean,
    @JvmField val screenState: ScrollState,
    @JvmField val titleState: MutableState<Any?>,
    @JvmField val uiSettings: FuncType,
    @JvmField val sceneViewModel: SceneViewModel,
    @JvmField val frameViewModel: FrameViewModel,
    @JvmField val zenmeNiaViewModel: ZenmeNiaFuncViewModel,
    paramMap: Map<*, *>,
    @JvmField val eventHandler: NavHostController,
    @JvmField val flagState: MutableState<Any?>,
    @JvmField val selectionState: MutableState<Any?>,
    @JvmField val thumbnailSource: Painter,
    @JvmField val pageIndexState: MutableIntState,
    @JvmField val loadingState: State<HomeUiState>,
    @JvmField val overlayState: MutableState<Any?>,
    @JvmField val sliderValue: MutableIntState,
    @JvmField val cropState: MutableState<Any?>,
    @JvmField val zoomState: MutableState<Any?>,
    @JvmField val storage: MutableState<Any?>,
    @JvmField val previewState: CoroutineScope,
    @JvmField val actionState: MutableState<Any?>,
    @JvmField val context: Context,
    itemMap: Map<*, *>,
    @JvmField val onRevertAction: () -> Unit,
    @JvmField val topAlignment: ActivityLauncher,
    @JvmField val bottomAlignment: ActivityLauncher,
    @JvmField val colorViewModel: ColorViewModel,
    @JvmField val brushState: MutableState<Any?>,
    @JvmField val gridState: MutableState<Any?>
) : @Composable (BoxWithConstraintsScope) -> Unit {
    // Both maps are kept as Any and cast back to Map at each use; the @Suppress on invoke covers
    // those unchecked casts.
    @JvmField val paramMap: Any = paramMap
    @JvmField val itemMap: Any = itemMap

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) {
            // Dp.value is a plain number of dp, not pixels, so panelHeight below is also in dp and
            // is turned back into Dp with .dp wherever it is used.
            val maxWidth = boxScope.maxWidth.value
            val maxHeight = boxScope.maxHeight.value

            // ── Control panel height clamping ─────────────────────────────────────────
            // Recomputed when the box width, box height or navHeight changed, or when nothing is
            // stored yet. Otherwise the height from the last pass is reused.
            val panelHeight = remember(maxWidth, maxHeight, navHeight) {
                // Height left below the nav bar and the artwork, never less than 267
                val clampedHeight = Math.max(maxHeight - navHeight - maxWidth / 0.8f, 267.0f)
                // Worked example with navHeight 56 and width 400: a 900 high box gives 900 - 56 -
                // 400/0.8 = 344. An 800 high box gives 244, which is raised to 267.
                clampedHeight
            }

            // Every selectedToolState.value cast to Boolean requires that state to hold a non-null
            // Boolean. A null or any other value throws here.
            val topNavAnimation: State<Float> = animateFloatAsState(
                if (selectedToolState.value as Boolean) -topNavOffset else 0.0f,
                tween(300), label = "top_nav_animation"
            )
            // Slides the control panel down by its own full height while a tool is selected, which
            // moves it just past the bottom of the column.
            val controlPanelAnimation: State<Float> = animateFloatAsState(
                if (selectedToolState.value as Boolean) panelHeight else 0.0f,
                tween(300), label = "control_panel_animation"
            )
            // The quick bar is padded up by panelHeight, so moving it 50 dp further than
            // panelHeight carries it below the screen edge along with the panel.
            val quickBarAnimation: State<Float> = animateFloatAsState(
                if (selectedToolState.value as Boolean) 50.0f + panelHeight else 0.0f,
                tween(300), label = "quick_bar_animation"
            )
            // Passed to ArtworkPreview so the preview can follow the same selected or unselected
            // state that drives the animations.
            val panelVisible = selectedToolState.value as Boolean

            // Keyed on the state object, so the same lambda instance survives recompositions until
            // a different panelOpenState is passed in.
            val onPanelOpenChange = remember(panelOpenState) { StateUpdaterLambda(panelOpenState, 14) }

            val onSecondaryPanelToggle = remember(secondaryPanelState) { StateGetterLambda(secondaryPanelState, 23) }

            val modifier = Modifier
            val fillModifier = Modifier.fillMaxSize()
            // Placed first in the box scope, so the column and everything after it draw over the
            // preview.
            ArtworkPreview(
                homeViewModel, artworkViewModel, topNavOffset, panelHeight, panelVisible, stateHolder,
                { onPanelOpenChange(it) }, { onSecondaryPanelToggle() }, fillModifier
            )

            // Column with the top bar, the optional toolbar row and the control panel
            Column(fillModifier) {

            // titleState must hold a String, or this cast throws.
            val title = titleState.value as String
            val titleAction = ClickHandler(paramMap, 14, eventHandler)
            val flagAction = ExportPanelSelectAction(paramMap as Map<String, Any?>, flagState, 10)
            val selectionAction11 = ExportPanelSelectAction(paramMap as Map<String, Any?>, selectionState, 11)
            val selectionAction12 = ExportPanelSelectAction(paramMap as Map<String, Any?>, selectionState, 12)
            // Reading the animation inside graphicsLayer means each animation frame only redoes
            // the layer step, not the composition. colorScheme, a Density, converts the dp offset
            // to pixels.
            val topNavModifier = modifier.graphicsLayer { translationY = colorScheme.run { topNavAnimation.value.dp.toPx() } }
            SceneInfo(
                title, labelText, { titleAction() }, flagAction, selectionAction11, selectionAction12,
                topNavModifier
            )

            // The row gets the same animated offset as the top bar, so the two move as one when a
            // tool is selected.
            if (showSubtitle) {
                val rowPadding = 12f
                val rowModifier = modifier.fillMaxWidth().padding(top = rowPadding.dp)
                    .graphicsLayer { translationY = colorScheme.run { topNavAnimation.value.dp.toPx() } }
                Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
                // With a null content description, the icon is treated as decorative by
                // accessibility services. The 12 dp end padding matches the row's top padding.
                Icon(thumbnailSource, null, modifier.padding(end = rowPadding.dp))
                }
            }

            // With weight 1 and fill true, the spacer takes whatever column height the top bar and
            // the optional row leave, so the control panel sits at the bottom.
            Spacer(modifier.weight(1.0f, true))

            // panelOpenState must hold a Boolean; it is read again here so the control panel sees
            // its current value.
            val panelOpen = panelOpenState.value as Boolean
            val panelTitle = titleState.value as String
            val zenmeNia = homeViewModel.currentZenmeNia()
            val loadingFlag = loadingState.value.isLoading
            val sceneSetting: SceneSetting? = homeViewModel.currentSceneSetting()
            // Stays null when there is no current scene setting, and the control panel receives
            // that null as is.
            val sceneId = if (sceneSetting != null) sceneSetting.localId else null
            // Fixed at panelHeight. controlPanelAnimation moves it down, off the screen, while a
            // tool is selected.
            val panelModifier = modifier.height(panelHeight.dp)
                .graphicsLayer { translationY = colorScheme.run { controlPanelAnimation.value.dp.toPx() } }

            // Keyed on titleState like the other remembered updaters, so the control panel gets a
            // stable callback.
            val onTitleChange = remember(titleState) { StateUpdaterLambda(titleState, 15) }

            // Each action pairs paramMap with one state and an integer selector. The selectors
            // passed with the same state differ, for example 5, 6, 8 and 9 for selectionState.
            val overlayAction = ExportPanelSelectAction(paramMap as Map<String, Any?>, overlayState, 3)
            val flagToggleAction = ExportPanelSelectAction(paramMap as Map<String, Any?>, flagState, 4)
            val selectionAction5 = ExportPanelSelectAction(paramMap as Map<String, Any?>, selectionState, 5)
            val selectionAction6 = ExportPanelSelectAction(paramMap as Map<String, Any?>, selectionState, 6)
            val selectionAction8 = ExportPanelSelectAction(paramMap as Map<String, Any?>, selectionState, 8)
            val storageAction = SliderChangeCallback(paramMap as Map<String, Any>, storage, selectionState, 1)
            val selectionAction9 = ExportPanelSelectAction(paramMap as Map<String, Any?>, selectionState, 9)
            val homeAction2 = HomeFrameUpdateLambda(homeViewModel, 2)
            val homeCallback2 = FramingEditHandler(homeViewModel, 2)
            val homeAction3 = HomeFrameUpdateLambda(homeViewModel, 3)
            val homeCallback3 = FramingEditHandler(homeViewModel, 3)
            val homeValueAction1 = HomeStyleUpdateLambda(homeViewModel, 1)
            val homeAction4 = HomeFrameUpdateLambda(homeViewModel, 4)
            val homeAction5 = HomeFrameUpdateLambda(homeViewModel, 5)
            val homeCallback5 = FramingEditHandler(homeViewModel, 5)
            val homeValueAction3 = HomeStyleUpdateLambda(homeViewModel, 3)
            val zenmeNiaAction = PrefsOrBadgeLambda(zenmeNiaViewModel, 1)
            // panelModifier comes last, so the panel's fixed height and its animated offset are
            // applied to the whole control panel.
            TallaZoContent.tallaZo(
                screenState, panelOpen, panelTitle, onTitleChange, overlayAction, flagToggleAction,
                selectionAction5, selectionAction6, selectionAction8, storageAction, selectionAction9,
                homeAction2, homeCallback2, homeAction3, zenmeNia, homeCallback3, homeValueAction1, homeAction4, homeAction5,
                homeCallback5, homeValueAction3, loadingFlag, zenmeNiaAction, sceneId, uiSettings,
                homeViewModel, artworkViewModel, sceneViewModel, frameViewModel, zenmeNiaViewModel, colorViewModel,
                panelModifier
            )
            }

            // Box holding the quick bar; it goes behind the sheet while one is selected
            val overlayZIndex = if ((selectionState.value as BottomSheetKind?) != null) 0.0f else 1.0f
            // zIndex 1 lifts the quick bar box above the preview and the column. While a sheet
            // kind is set, it drops to 0, their default level.
            val boxModifier = fillModifier.zIndex(overlayZIndex)
            Box(boxModifier) {
            // align comes from the enclosing Box's scope and pins the bar to the bottom centre,
            // panelHeight above the bottom edge.
            val quickBarModifier = modifier.align(Alignment.BottomCenter).padding(bottom = panelHeight.dp)
                .graphicsLayer { translationY = colorScheme.run { quickBarAnimation.value.dp.toPx() } }
            // Its own scroll state: sharing the function tabs' one, its measure (nothing to scroll) clamped the tabs
            // back to the start.
            QuickBar(
                rememberScrollState(), ExportPanelSelectAction(paramMap as Map<String, Any?>, selectionState, 13), quickBarModifier
            )
            }

            // The revert button fades in over 200 ms and out over 150 ms, and sits 70 dp above the
            // bottom at zIndex 2, above the quick bar box.
            val toolSelected = selectedToolState.value as Boolean
            val revertModifier = with(boxScope) { modifier.align(Alignment.BottomCenter) }.padding(bottom = 70f.dp).zIndex(2.0f)
            val enterTransition = fadeIn(tween(200))
            val exitTransition = fadeOut(tween(150))
            AnimatedVisibility(toolSelected, revertModifier, enterTransition, exitTransition) {
                // RevertButton takes onRevertAction unchanged.
                RevertButton(onRevertAction)
            }

            // Shown only while a tool is selected and the secondary panel flag is true. Both
            // states must hold Booleans.
            if ((selectedToolState.value as Boolean) && (secondaryPanelState.value as Boolean)) {
                // The clickable has an empty action and no indication. At zIndex 3 it takes every
                // tap over the whole box, so nothing below it reacts. Its interaction source is
                // remembered across recompositions.
                Box(fillModifier.zIndex(3.0f).clickable(remember { MutableInteractionSource() }, null) { })
            }

            // flagState must hold a Boolean. The dialog stays in composition only while it is
            // true.
            if (flagState.value as Boolean) {
                val onFlagDismiss = remember { StateGetterLambda(flagState, 24) }
                // Both dialogs cast panelOpenState and their own flag to MutableState<Boolean>.
                // This dialog passes 1 with topAlignment, the scene one passes 0 with
                // bottomAlignment.
                val flagConfirm = PhotoPickerAction(1, topAlignment, panelOpenState as MutableState<Boolean>, flagState as MutableState<Boolean>)
                // The add-artwork dialog: the photo library or the camera.
                ImportSourceDialog({ onFlagDismiss() }, flagConfirm, onPrimaryDismiss)
            }

            // Same pattern as the flag dialog, driven by overlayState, with onSecondaryDismiss as
            // its third callback.
            if (overlayState.value as Boolean) {
                val onOverlayDismiss = remember { StateGetterLambda(overlayState, 19) }
                val overlayConfirm = PhotoPickerAction(0, bottomAlignment, panelOpenState as MutableState<Boolean>, overlayState as MutableState<Boolean>)
                // The add-scene dialog, the same pairing as the add-artwork one.
                ImportSourceDialog({ onOverlayDismiss() }, overlayConfirm, onSecondaryDismiss)
            }

            // Bottom sheet for the selected tool
            val sheetKind = selectionState.value as BottomSheetKind?
            if (sheetKind != null) {
                // Only ordinals 2 and 3 pass isCompact to heightFraction; every other kind gets
                // false. For example, with isCompact true, ordinal 2 calls heightFraction(true),
                // while ordinal 5 still calls heightFraction(false).
                val kindIndex = sheetKind.ordinal
                val sheetFraction = if (kindIndex != 2 && kindIndex != 3) {
                    sheetKind.heightFraction(false)
                } else {
                    sheetKind.heightFraction(isCompact)
                }
                val sheetColor: Color
                when (sheetKind.ordinal) {
                    // Ordinals 8 through 16 share one fixed opaque container color, and all other
                    // kinds get black.
                    8, 9, 10, 11, 12, 13, 14, 15, 16 -> sheetColor = Color(4279900701L)
                    else -> sheetColor = Color.Black
                }
                // The sheet spans the full width, with 24 dp rounded corners on the top only.
                val sheetModifier = modifier.fillMaxWidth()
                val cornerRadius = 24f
                val sheetShape = RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp)
                val sheetContentColor = Color.White
                // A transparent scrim leaves the screen behind the sheet undimmed.
                val sheetScrimColor = Color.Transparent
                // remember has no keys here, so the lambda built when this branch enters
                // composition is kept until sheetKind turns null and the branch leaves.
                val onSheetDismiss = remember { StateGetterLambda(selectionState, 20) }
                // The content is rebuilt on each pass with the current fraction and kind. It is
                // only invoked inside the sheet's content slot.
                val sheetContent = SheetContent(
                        sheetFraction, sheetKind, homeViewModel, artworkViewModel, context, sceneViewModel,
                        frameViewModel, zenmeNiaViewModel, colorViewModel, selectionState, brushState,
                        gridState, pageIndexState, storage, sliderValue, paramMap as Map<*, *>, overlayState,
                        flagState, cropState, zoomState
                    )
                // textStyle is the SheetState that controls the sheet's expansion. WindowInsets(0)
                // keeps system bar insets from padding the sheet content.
                ModalBottomSheet(
                    { onSheetDismiss() }, sheetModifier, textStyle, shape = sheetShape, containerColor = sheetColor,
                    contentColor = sheetContentColor, scrimColor = sheetScrimColor, contentWindowInsets = { WindowInsets(0) }
                ) { sheetContent() }
            }
    }
}
