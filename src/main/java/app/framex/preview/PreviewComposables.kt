/*
 * Builds the Compose panels for browsing artworks and for picking background or mat colours, along
 * with the shared widgets they are built from. artworkSection and matColorSection collect their
 * ViewModels' uiState and keep the selected tab and column count in remembered int state. From
 * these they choose one list and hand it to contentList under a tab row. contentList shows a
 * staggered grid, or statusIndicator when the list is empty, and must be called inside a Column
 * because it sizes itself with weight(1f). settingCard, thumbnailImage, sceneSettingItem and
 * downloadStatus draw tiles, images and download progress. The String helpers turn hex text into
 * colours and compare it.
 */
package app.framex.preview

import android.graphics.Bitmap
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.request.ImageRequest
import coil.size.Precision
import colors.colorTabRow
import app.artwork2.ArtworkItemContent
import app.colorpanel.ColorPickCallback
import app.colorpanel.ColorPickerDialog
import app.colorpanel.GradientCallback
import app.colorpanel.GradientEditor
import app.colorpanel.GradientPreferences
import app.colorpanel.GradientSelectLambda
import app.ui.lambda.ActionCallback
import app.lambdas.ComposeEventAction
import app.colorpanel.PanelType
import app.colorpanel.ResetPanelLambda
import app.home.callbacks.ColorFavoriteCallback
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.MutableState
import java.util.Date
import com.syvefen.android.R
import com.syvefen.android.data.ColorCategory
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ColorType
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import frames.ImageLoaderHolder
import tallazo.FuncType
import kotlin.math.abs
import kotlinx.coroutines.launch
import theme.AccentColor as accentColor
import app.home.actions.FrameType
import types.ListAction
import app.home.actions.MatType
import widgets.emptyFavoritesHint

/**
 * Holds no state of its own: every piece of state lives in remembered Compose state inside a
 * function or in the ViewModels passed in.
 */
object PreviewComposables {
    @Composable
    fun artworkSection(
        tabIndex: Int,
        viewModel: ArtworkViewModel,
        listAction: ListAction,
        modifier: Modifier,
    ) {
        // Reading state through the delegate recomposes the section on every uiState emission, so
        // the artwork lists below always match the latest state.
        val state by viewModel.uiState.collectAsState()
        val scope = rememberCoroutineScope()
        // Only two tabs exist (liked, all), so the start index is clamped: 5 becomes 1 and -1
        // becomes 0. remember has no key, so a different tabIndex passed on a later recomposition
        // is ignored.
        val selectedTab = remember { mutableIntStateOf(tabIndex.coerceIn(0, 1)) }
        // Starts at three columns; optionRow's button flips the count between 3 and 2.
        val columns = remember { mutableIntStateOf(3) }
        val sectionTitles =
            listOf(
                stringResource(R.string.liked),
                stringResource(R.string.all),
            )
        // Tab 0 shows only favourites; any other index shows the full list.
        val artworks =
            if (selectedTab.intValue == 0) {
                state.favoriteArtworks
            } else {
                state.artworks
            }
        LaunchedEffect(Unit) { }
        sectionLayout(
            titles = sectionTitles,
            selectedIndex = selectedTab.intValue,
            onSelect = WaterfallChangeTracker(selectedTab, 0),
            columns = columns.intValue,
            onColumnsChange = WaterfallChangeTracker(columns, 1),
            modifier = modifier,
        ) {
            // Artworks without an id are keyed by hashCode. Passing the tab as scrollKey makes a
            // tab switch scroll the grid back to the top. selectedId is null, so no
            // scroll-to-selection happens here.
            contentList(
                list = artworks,
                columns = columns.intValue,
                scrollKey = selectedTab.intValue,
                key = { it.id ?: it.hashCode() },
                selectedId = null,
                idOf = { it.id },
                isFavoriteTab = selectedTab.intValue == 0,
                isCustomTab = false,
                isLoading = false,
            ) { artwork ->
                // The tile is the artwork card: a tap selects the artwork, the heart and the bin act on it.
                ArtworkItemContent(artworks, viewModel, {
                    // Selection is set synchronously first, then onItemSelected runs in a
                    // coroutine on the composition's scope, which is cancelled if this section
                    // leaves composition.
                    viewModel.selectArtwork(artwork)
                    scope.launch { listAction.onItemSelected() }
                }, selectedTab.intValue == 0).invoke(artworks.indexOf(artwork))
            }
        }
    }

    @Composable
    fun backgroundSection(
        tabIndex: Int,
        state: HomeViewModel,
        colorViewModel: ColorViewModel,
        modifier: Modifier,
    ) {
        // The background panel is the matType == null case of matColorSection, so the mat
        // callbacks keep their no-op defaults.
        matColorSection(
            matType = null,
            tabIndex = tabIndex,
            state = state,
            colorViewModel = colorViewModel,
            modifier = modifier,
        )
    }

    @Composable
    fun matColorSection(
        matType: MatType?,
        tabIndex: Int,
        state: HomeViewModel,
        colorViewModel: ColorViewModel,
        modifier: Modifier,
        // A mat's colour tile and hex pick (the editor's HomeFrameUpdateLambda 4 / 5); the background's tile runs
        // ComposeEventAction arm 23 (the colour with fx_wf_bg_select), its hex pick state.applyColor.
        onMatColor: (ColorModel, MatType) -> Unit = { _, _ -> },
        onMatHex: (String, MatType) -> Unit = { _, _ -> },
    ) {
        // Both flows are collected so that preset and favourite lists and the current framing
        // style recompose the panel.
        val colorState by colorViewModel.uiState.collectAsState()
        val homeState by state.uiState.collectAsState()
        // Keyed on matType, so switching between outer and inner mat resets the tab to tabIndex
        // and the columns to 3. gradientColors below has no key and keeps its value across that
        // switch.
        val selectedTab = remember(matType) { mutableIntStateOf(tabIndex) }
        val columns = remember(matType) { mutableIntStateOf(3) }
        // Filled only by the LaunchedEffect below when a category tab is open; until it finishes,
        // a category tab shows the previous category's colours.
        val categoryColors = remember(matType) { mutableStateOf<List<ColorModel>>(emptyList()) }
        val gradientColors = remember { mutableStateOf<List<ColorModel>>(emptyList()) }
        // Bumped when an item changes so the custom colors are read again
        val refreshKey = remember(matType) { mutableIntStateOf(0) }
        // The secondary panels (app/colorpanel): the custom tab's hex picker and the background's
        // DIY gradient editor, which leads the gradients tab. Picking a tab closes them.
        val context = LocalContext.current
        // Tri-state, starting at null rather than false; it is only handed to the panel lambdas
        // here.
        val showInput = remember { mutableStateOf<Boolean?>(null) }
        // Held as Any? and cast to typed states for the lambdas. The checks further down compare
        // with ==, so they work whatever value is stored.
        val panelOpen = remember(matType) { mutableStateOf<Any?>(false) }
        val panelType = remember(matType) { mutableStateOf<Any?>(null) }
        @Suppress("UNCHECKED_CAST")
        val closePanel = ResetPanelLambda(showInput, panelOpen as MutableState<Boolean>, panelType as MutableState<PanelType?>, 1)
        @Suppress("UNCHECKED_CAST")
        val openPicker = ResetPanelLambda(showInput, panelOpen as MutableState<Boolean>, panelType as MutableState<PanelType?>, 0)
        // Rebuilt from preferences on every recomposition, so a gradient saved in the editor shows
        // on this tile the next time the panel recomposes. The fixed DIY_GRADIENT_ID lets the tile
        // click recognise it.
        val diyGradient = GradientPreferences.loadGradient(context).let {
            ColorModel(DIY_GRADIENT_ID, ColorType.BACKGROUND_COLOR, it.startHex, it.endHex, null, false, Date(0), null, false, null, ColorCategory.allCases[0])
        }
        // Tab titles depend on the target: null maps to the background titles, OUTER_MAT to the
        // outer ones, and anything else to the inner ones.
        val tabs =
            when (matType) {
                null -> FuncType.BACKGROUND_FUNC
                MatType.OUTER_MAT -> FuncType.OUTER_MATTE_FUNC
                else -> FuncType.INNER_MATTE_FUNC
            }.tabTitleResIds().map {
                stringResource(it)
            }
        // The ColorType, preset list and favourites list are all chosen by the same three-way
        // split, so the three always refer to one target.
        val type =
            when (matType) {
                null -> ColorType.BACKGROUND_COLOR
                MatType.OUTER_MAT -> ColorType.OUTER_MAT_COLOR
                MatType.INNER_MAT -> ColorType.INNER_MAT_COLOR
            }
        val presetColors =
            when (matType) {
                null -> colorState.backgroundColors
                MatType.OUTER_MAT -> colorState.outerMatColors
                MatType.INNER_MAT -> colorState.innerMatColors
            }
        val favoriteColors =
            when (matType) {
                null -> colorState.favoriteBackgroundColors
                MatType.OUTER_MAT -> colorState.favoriteOuterMatColors
                MatType.INNER_MAT -> colorState.favoriteInnerMatColors
            }
        // Fixed tabs come first, then one tab per ColorCategory. For example, 4 tab titles and 6
        // categories give indices 0 to 9, so maxTab is 9.
        val maxTab = ColorCategory.allCases.size + tabs.size - 1
        // Clamped on each recomposition so a smaller tab set cannot leave the selection past the
        // end. The maxTab < 0 guard keeps the range valid, because coerceIn throws when its
        // maximum is below its minimum.
        selectedTab.intValue = selectedTab.intValue.coerceIn(0, if (maxTab < 0) 0 else maxTab)
        // Re-runs when the tab, the preset list or the target changes. The category index is the
        // tab minus the fixed tab count: with 4 fixed tabs, tab 5 is category 1 and tab 2 gives
        // -1, which getOrNull turns into null.
        LaunchedEffect(selectedTab.intValue, presetColors, matType) {
            val category = ColorCategory.allCases.getOrNull(selectedTab.intValue - tabs.size)
            if (category != null) {
                categoryColors.value = colorViewModel.colorsForCategory(category, type)
            } else if (matType == null && selectedTab.intValue == 2) {
                // Gradients are loaded only for the background's tab 2; mats have no gradients
                // tab.
                gradientColors.value = colorViewModel.gradientColors()
            }
        }
        // Read synchronously during composition, again whenever matType or refreshKey changes.
        val customColors = remember(matType, refreshKey.intValue) { colorViewModel.customColors(matType) }
        // Tab 0: favorites, 1: presets, then gradients (background only), custom colors and color categories
        val displayedColors =
            when {
                selectedTab.intValue == 0 -> favoriteColors
                selectedTab.intValue == 1 -> presetColors
                matType == null && selectedTab.intValue == 2 -> listOf(diyGradient) + gradientColors.value
                (matType == null && selectedTab.intValue == 3) || (matType != null && selectedTab.intValue == 2) -> customColors
                else -> categoryColors.value
            }
        // The first framing style is treated as the one being edited; with no styles, nothing is
        // marked selected.
        val currentStyle = homeState.framingStyles.firstOrNull()
        // A background matches on both start and end hex, and presets win over the shown list. A
        // mat matches only its single colorHex against colorStart, and only among presets, so a
        // custom or category mat colour is never marked selected.
        val selectedColorId =
            if (matType == null) {
                val bgColor = currentStyle?.bgColor
                presetColors
                    .firstOrNull {
                        bgColor != null &&
                            it.colorStart.hexEquals(bgColor.startHex) &&
                            it.colorEnd.hexEquals(bgColor.endHex)
                    }?.id
                    ?: displayedColors
                        .firstOrNull {
                            bgColor != null &&
                                it.colorStart.hexEquals(bgColor.startHex) &&
                                it.colorEnd.hexEquals(bgColor.endHex)
                        }?.id
            } else {
                val colorHex =
                    if (matType == MatType.OUTER_MAT) {
                        currentStyle?.outerMat?.colorHex
                    } else {
                        currentStyle?.innerMat?.colorHex
                    }
                presetColors.firstOrNull { colorHex != null && it.colorStart.hexEquals(colorHex) }?.id
            }
        LaunchedEffect(Unit) { }
        // The clickable with no indication and an empty handler takes every tap on the panel, so
        // taps do not fall through to whatever lies beneath it.
        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(backgroundColor, RectangleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { },
        ) {
            // Picking a tab first closes any open panel, so the grid for the new tab is shown
            // instead of the gradient editor.
            colorTabRow(
                tabs,
                selectedTab.intValue,
                { closePanel(); WaterfallChangeTracker(selectedTab, 2)(it) },
                null,
                columns,
                WaterfallChangeTracker(columns, 4),
                Modifier.padding(horizontal = 12.dp),
            )
            // While the gradient panel is open, the editor replaces the grid entirely. The
            // callbacks are remembered per HomeViewModel, so they are not rebuilt on each
            // recomposition.
            if (panelOpen.value == true && panelType.value == PanelType.GRADIENT) {
                val saves = remember { mutableIntStateOf(0) }
                val onGradient = remember(state) { GradientCallback(context, state, mutableStateOf(true), saves) }
                val onIntensity = remember(state) { { progress: Float -> state.setColorProgress(progress) } }
                // Leaving the editor sets the colour progress back to 1f, undoing any intensity
                // preview it applied.
                val onLeave = remember(state) { { state.setColorProgress(1f) } }
                // weight(1f) gives the editor the height left under the tab row, and
                // verticalScroll lets it scroll when it is taller.
                GradientEditor.editPanel(GradientPreferences.loadGradient(context), onGradient, onIntensity, onLeave,
                    Modifier.weight(1f).verticalScroll(rememberScrollState()))
            } else {
            // isCustomTab uses the same tab mapping as displayedColors. onRetry is set only on the
            // custom tab, so an empty custom list offers the add prompt that opens the hex picker.
            contentList(
                list = displayedColors,
                columns = columns.value,
                scrollKey = selectedTab.intValue,
                key = { it.id ?: it.hashCode() },
                selectedId = selectedColorId,
                idOf = { it.id },
                isFavoriteTab = selectedTab.intValue == 0,
                isCustomTab = if (matType == null) selectedTab.intValue == 3 else selectedTab.intValue == 2,
                isLoading = false,
                onRetry = if (if (matType == null) selectedTab.intValue == 3 else selectedTab.intValue == 2) openPicker else null,
            ) { color ->
                val isSelected = color.id != null && color.id == selectedColorId
                // A square tile filled with colorStart only; a gradient appears as its start
                // colour.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(color.colorStart.parseColor())
                            .clickable {
                                // The DIY gradient tile is checked first, so it never reaches the
                                // colour-apply paths. In the final branch matType is already known
                                // to be non-null, so onMatColor gets a definite mat.
                                if (color.id == DIY_GRADIENT_ID) ActionCallback(GradientSelectLambda({ _: Any? -> }, showInput, panelOpen, panelType), color.isFavorite, 3)()
                                else if (matType == null) ComposeEventAction(matType, state, color, 23)() else onMatColor(color, matType)
                            },
                ) {
                    // After toggling, refreshKey is bumped so the remembered customColors are read
                    // again. The favourite lists update through uiState.
                    IconButton(
                        onClick = {
                            colorViewModel.toggleFavorite(color, matType)
                            refreshKey.intValue += 1
                        },
                        modifier = Modifier.align(Alignment.TopStart).size(32.dp),
                    ) {
                        Icon(
                            if (color.isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                }
            }
            }
        }
        // The hex picker: a checked hex is kept as a DIY colour (prefs color_preferences) and applied
        if (panelOpen.value == true && panelType.value == PanelType.COLOR) {
            // The dialog is drawn after the Column, so it sits above the grid. Each hex entered is
            // stored first, then applied, and the panel closes in both branches.
            ColorPickerDialog(Color.White, closePanel, { hex ->
                if (matType == null) {
                    ColorPickCallback(colorViewModel, refreshKey, 0)(hex)
                    // customColors is read again here rather than through the remembered list,
                    // because refreshKey's bump has not yet caused a recomposition. If no stored
                    // colour matches the hex, nothing is applied.
                    colorViewModel.customColors(matType).firstOrNull { it.colorStart.hexEquals(hex) }?.let { state.applyColor(matType, it) }
                } else {
                    ColorFavoriteCallback(emptyMap(), colorViewModel, matType, refreshKey, 0)(hex)
                    onMatHex(hex, matType)
                }
                closePanel()
            }, { })
        }
    }

    /** The id of the DIY gradient's item in the background's gradients tab. */
    const val DIY_GRADIENT_ID = "diy_gradient"

    @Composable
    fun matSection(
        matType: MatType,
        tabIndex: Int,
        state: HomeViewModel,
        colorViewModel: ColorViewModel,
        modifier: Modifier,
        onMatColor: (ColorModel, MatType) -> Unit,
        onMatHex: (String, MatType) -> Unit,
    ) {
        // Same panel as the background one, but the mat callbacks are required instead of
        // defaulting to no-ops.
        matColorSection(
            matType = matType,
            tabIndex = tabIndex,
            state = state,
            colorViewModel = colorViewModel,
            modifier = modifier,
            onMatColor = onMatColor,
            onMatHex = onMatHex,
        )
    }

    // frameSection and zenmeNiaSection: PreviewComposablesOtherSections.kt

    val backgroundColor = Color(0xF21A1A1D)

    /**
     * Used for the grid's start, top and end padding and both item gaps; the bottom gets no
     * padding.
     */
    val thumbnailSpacing = 12.dp

    /**
     * Picks one of five ratios from the string's hashCode, so the same text always gets the same
     * ratio. The value is widened to Long before abs, so Int.MIN_VALUE cannot stay negative.
     * Example: a hashCode of -7 gives 7 % 5 = 2, which selects 0.92.
     */
    fun String.scaleForKey(): Float = listOf(0.72f, 0.82f, 0.92f, 1.05f, 1.2f)[(abs(hashCode().toLong()) % 5L).toInt()]

    /**
     * A missing '#' is added before parsing, so "ff0000" parses as red. Any text the platform
     * parser rejects, such as "zz", gives white instead of throwing.
     */
    fun String.parseColor(): Color =
        try {
            val normalized = if (!startsWith("#")) "#$this" else this
            Color(android.graphics.Color.parseColor(normalized))
        } catch (_: Exception) {
            Color.White
        }

    /**
     * Ignores one leading '#' and letter case, so "#FFAA00" equals "ffaa00". Six- and eight-digit
     * forms of the same colour do not match.
     */
    fun String.hexEquals(other: String): Boolean = removePrefix("#").equals(other.removePrefix("#"), ignoreCase = true)

    /**
     * A local id wins; otherwise the id and image name are joined with '_', such as
     * "12_frame.png".
     */
    fun resolveStyleId(style: ZenmeNia): String =
        style.localId ?: "${style.zenmeNiaId}_${style.zenmeNiaImageName}"

    // region analytics
    fun ZenmeNia.analyticsParams(): Map<String, Any?> =
        mapOf(
            "source" to "zenmenia_waterfall",
            "framing_style_id" to zenmeNiaId.ifBlank { this.localId.orEmpty() },
            "display_name" to displayName,
            "is_diy" to (this.localId != null),
        )
    // endregion

    // region scene
    // sceneSection: PreviewComposablesOtherSections.kt
    // endregion

    // region setting item
    @Composable
    fun settingCard(
        title: String,
        selected: Boolean,
        favorite: Boolean,
        isVip: Boolean,
        onClick: () -> Unit,
        onFavoriteClick: () -> Unit,
        showDragHandle: Boolean = false,
        content: @Composable () -> Unit,
    ) {
        // The view is used only for haptic feedback on taps.
        val view = LocalView.current
        // With a drag handle the tile has square corners; otherwise both the clip and the
        // selection outline use 10dp.
        val cornerRadius = if (showDragHandle) 0f else 10f
        val shape = RoundedCornerShape(cornerRadius.dp)
        val density = LocalDensity.current
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The outline is drawn behind and added before clip, so the clip does not cut the
            // stroke's outer half. The content drawn afterwards sits over its inner half.
            val selectionModifier =
                if (selected) {
                    Modifier.drawBehind {
                        drawRoundRect(
                            color = Color.White,
                            cornerRadius = CornerRadius(with(density) { cornerRadius.dp.toPx() }),
                            style = Stroke(width = with(density) { 2.dp.toPx() }),
                        )
                    }
                } else {
                    Modifier
                }
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .then(selectionModifier)
                        .clip(shape)
                        .clickable {
                            // Haptic feedback fires before the callback, so the user feels it even
                            // if onClick is slow.
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            onClick()
                        },
            ) {
                // Drawn first, so the heart and the VIP badge that follow overlay the content.
                content()
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onFavoriteClick()
                    },
                    modifier = Modifier.align(Alignment.TopStart).size(32.dp),
                ) {
                    Icon(
                        if (favorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
                // The badge sits in the opposite top corner from the heart, so the two never
                // overlap.
                if (isVip) {
                    Box(
                        modifier =
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(6.dp)
                                .size(22.dp)
                                .background(Color.Blue, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painterResource(2131165290),
                            stringResource(2131692293),
                            Modifier.size(14.dp),
                            tint = Color.DarkGray,
                        )
                    }
                }
            }
            // Limited to one line and cut with an ellipsis, so every card's caption has the same
            // height.
            Text(
                title,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
    // endregion

    // region tab row
    @Composable
    fun optionRow(
        options: List<String>,
        selectedIndex: Int,
        onSelect: (Int) -> Unit,
        columns: Int,
        onColumnsChange: (Int) -> Unit,
        modifier: Modifier,
    ) {
        // The view is used only for haptic feedback on taps.
        val view = LocalView.current
        val listState = rememberLazyListState()
        // Scrolls the chosen chip into view each time the selection changes. Out-of-range indices
        // are skipped, because animateScrollToItem expects a valid item.
        LaunchedEffect(selectedIndex) {
            if (selectedIndex in options.indices) {
                listState.animateScrollToItem(selectedIndex)
            }
        }
        Row(
            modifier =
                modifier
                    .fillMaxWidth()
                    .height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the chips take what is left after the column button, so the button
            // is never pushed off screen.
            LazyRow(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                itemsIndexed(options) { i, opt ->
                    Text(
                        opt,
                        modifier =
                            Modifier
                                .clip(RoundedCornerShape(50))
                                .clickable {
                                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                                    onSelect(i)
                                }.padding(horizontal = 12.dp, vertical = 6.dp),
                        color = if (i == selectedIndex) Color.White else Color.White.copy(alpha = 0.5f),
                    )
                }
            }
            // Flips between two and three columns; any other current count, such as 4, goes to 3.
            IconButton(
                onClick = {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    onColumnsChange(if (columns == 3) 2 else 3)
                },
            ) {
                Text(columns.toString(), color = Color.White)
            }
        }
    }
    // endregion

    // region empty and loading state
    @Composable
    fun statusIndicator(
        isFavoriteTab: Boolean,
        isCustomTab: Boolean,
        isLoading: Boolean,
        onClick: (() -> Unit)?,
        modifier: Modifier,
    ) {
        // Branch order sets priority: the favourites hint beats everything, including loading. A
        // custom tab without onClick falls through to the loading and plain cases.
        val view = LocalView.current
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            if (isFavoriteTab) {
                emptyFavoritesHint()
            } else if (isCustomTab && onClick != null) {
                Column(
                    modifier =
                        Modifier.clickable {
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            onClick()
                        },
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        Icons.Filled.Add,
                        contentDescription = stringResource(2131689504),
                        modifier = Modifier.size(28.dp),
                        tint = Color.White,
                    )
                    Text(stringResource(2131690145), color = Color.White.copy(alpha = 0.7f))
                }
            } else if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(28.dp), color = Color.White)
            } else if (onClick != null) {
                Column(
                    modifier =
                        Modifier.clickable {
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            onClick()
                        },
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        Icons.Filled.Add,
                        contentDescription = stringResource(2131689504),
                        modifier = Modifier.size(28.dp),
                        tint = Color.White,
                    )
                    Text(stringResource(2131689506), color = Color.White.copy(alpha = 0.7f))
                }
            } else {
                Text(stringResource(2131690958), color = Color.White.copy(alpha = 0.6f))
            }
        }
    }
    // endregion

    // region widgets
    @Composable
    fun <T> ColumnScope.contentList(
        list: List<T>,
        columns: Int,
        scrollKey: Int?,
        key: (T) -> Any,
        selectedId: String?,
        idOf: (T) -> String?,
        isFavoriteTab: Boolean,
        isCustomTab: Boolean,
        isLoading: Boolean,
        onRetry: (() -> Unit)? = null,
        itemContent: @Composable (T) -> Unit,
    ) {
        // The grid state is created here, so it is not shared between contentList calls.
        val gridState = rememberLazyStaggeredGridState()
        var hasScrolledToSelection by remember { mutableStateOf(false) }
        // A tab or column change scrolls back to the top. The effect is skipped for an empty list,
        // where scrollToItem has no item to go to.
        LaunchedEffect(scrollKey, columns) {
            if (list.isNotEmpty()) {
                gridState.scrollToItem(0)
            }
        }
        // Brings the selected item into view once
        LaunchedEffect(list, selectedId) {
            // hasScrolledToSelection is remembered without a key, so only the first selection
            // found is scrolled to. Later selection changes in the same composition do not move
            // the grid.
            if (!hasScrolledToSelection && selectedId != null) {
                val index = list.indexOfFirst { idOf(it) == selectedId }
                if (index >= 0) {
                    gridState.scrollToItem(index)
                    hasScrolledToSelection = true
                }
            }
        }
        // An empty list shows statusIndicator in the space the grid would have taken.
        if (list.isEmpty()) {
            statusIndicator(
                isFavoriteTab,
                isCustomTab,
                isLoading,
                onRetry,
                Modifier.fillMaxWidth().weight(1f),
            )
        } else {
            // StaggeredGridCells.Fixed requires a positive count; the callers here pass only 2 or
            // 3.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(columns),
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = gridState,
                contentPadding = PaddingValues(start = thumbnailSpacing, top = thumbnailSpacing, end = thumbnailSpacing),
                verticalItemSpacing = thumbnailSpacing,
                horizontalArrangement = Arrangement.spacedBy(thumbnailSpacing),
            ) {
                // The key function must give unique values within the list, because the lazy grid
                // rejects duplicate keys.
                items(list, key = key) { item ->
                    itemContent(item)
                }
            }
        }
    }
    // endregion

    @Composable
    fun sectionLayout(
        titles: List<String>,
        selectedIndex: Int,
        onSelect: (Int) -> Unit,
        columns: Int,
        onColumnsChange: (Int) -> Unit,
        modifier: Modifier,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        // The same tap-absorbing background as the colour panel, so the two sections look and
        // behave alike.
        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(backgroundColor, RectangleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { },
        ) {
            optionRow(
                titles,
                selectedIndex,
                onSelect,
                columns,
                onColumnsChange,
                Modifier.padding(horizontal = 12.dp),
            )
            // Called in the Column's ColumnScope, which is what lets contentList use weight(1f).
            content()
        }
    }

    @Composable
    fun thumbnailImage(
        data: Any?,
        title: String,
        aspectRatio: Float,
    ) {
        val context = LocalContext.current
        val density = LocalDensity.current
        // Fetched once per composition and reused for every request.
        val imageLoader = remember { ImageLoaderHolder.get(context) }
        // Decoding is capped at a 360 by 600 dp box. INEXACT lets the decoded size differ from it,
        // RGB_565 uses two bytes per pixel with no alpha, and allowHardware(false) keeps the
        // bitmaps in software memory.
        val targetWidth = with(density) { 360.dp.roundToPx() }
        val targetHeight = with(density) { 600.dp.roundToPx() }
        // Starts from the caller's ratio clamped to 0.55–1.8, and resets when data changes.
        var ratio by remember(data) { mutableFloatStateOf(aspectRatio.coerceIn(0.55f, 1.8f)) }
        // Null and blank strings skip the request and show the placeholder icon at the starting
        // ratio.
        if (data != null && (data !is String || !data.isBlank())) {
            val imageRequest =
                ImageRequest
                    .Builder(context)
                    .data(data)
                    .allowHardware(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .precision(Precision.INEXACT)
                    .size(targetWidth, targetHeight)
                    .build()
            SubcomposeAsyncImage(
                model = imageRequest,
                contentDescription = title,
                imageLoader = imageLoader,
                modifier = Modifier.fillMaxWidth().aspectRatio(ratio),
                loading = { Box(Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.08f))) },
                success = { SubcomposeAsyncImageContent(contentDescription = title) },
                error = { Box(Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.08f))) },
                onSuccess = { state ->
                    val size = state.painter.intrinsicSize
                    if (size.width > 0f && size.height > 0f) {
                        // Uses the image's real proportions once it loads: 1200 by 800 gives 1.5,
                        // and 400 by 1000 gives 0.4, clamped to 0.55. Unknown sizes are NaN, fail
                        // the > 0 checks and leave the ratio unchanged.
                        ratio = (size.width / size.height).coerceIn(0.55f, 1.8f)
                    }
                },
            )
        } else {
            Box(
                modifier = Modifier.fillMaxWidth().aspectRatio(ratio),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Outlined.Image, contentDescription = null, tint = Color.White.copy(alpha = 0.35f))
            }
        }
    }

    @Composable
    fun sceneSettingItem(
        setting: SceneSetting,
        imageUrl: String,
        selected: Boolean,
        onClick: () -> Unit,
        onFavoriteClick: () -> Unit,
    ) {
        // A null isFavorite counts as not favourite. The URL's scaleForKey ratio sizes the tile
        // until the image loads.
        settingCard(
            title = setting.displayName,
            selected = selected,
            favorite = setting.isFavorite == true,
            isVip = setting.isVIP,
            onClick = onClick,
            onFavoriteClick = onFavoriteClick,
            showDragHandle = false,
        ) {
            thumbnailImage(imageUrl, setting.displayName, imageUrl.scaleForKey())
        }
    }

    /**
     * Needs ColumnScope for weight(1f), so it fills the height left in the calling Column.
     */
    @Composable
    fun ColumnScope.downloadStatus(
        state: DownloadState,
        count: Int,
        detail: String,
        suffix: String,
        onDownload: () -> Unit,
    ) {
        val view = LocalView.current
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loading shows the same progress twice, as a ring and as a bar. The label multiplies
            // by 100, which implies a fraction: 0.42 gives 42.
            if (state is DownloadState.Loading) {
                CircularProgressIndicator(
                    progress = { state.progress.toFloat() },
                    modifier = Modifier.size(34.dp),
                    color = accentColor,
                )
                Spacer(Modifier.height(12.dp))
                LinearProgressIndicator(
                    progress = { state.progress.toFloat() },
                    modifier = Modifier.width(220.dp),
                    color = accentColor,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(2131690402, (state.progress * 100).toInt()),
                    color = Color.White,
                )
            } else {
                // Any state other than Loading shows the download button and the summary line
                // instead.
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onDownload()
                    },
                ) {
                    Icon(Icons.Filled.Download, contentDescription = null, tint = Color.White)
                }
                val downloadHint = stringResource(2131692074)
                // Joins the count, detail, suffix and the hint with a middle dot.
                Text(
                    "$count $detail $suffix \u00b7 $downloadHint",
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
