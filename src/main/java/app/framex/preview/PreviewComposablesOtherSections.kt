/*
 * Composes three tabbed picker sections, for outer or inner frames, framing styles and scenes, and
 * each reads the UI state flows of the home view model and of its own section view model. Each
 * section builds its tab titles from fixed tabs followed by one per category, clamps a remembered
 * tab index, and resolves that tab's category and download state. It then hands either a download
 * panel or a grid of cards to the shared sectionLayout helper. Card clicks write the selection
 * back to the home view model, while favorite toggles go to the section view model. Tab index and
 * column count are remembered state local to each section.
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
import theme.accentColor
import app.home.actions.FrameType
import types.ListAction
import app.home.actions.MatType
import widgets.emptyFavoritesHint
import app.framex.preview.PreviewComposables.contentList
import app.framex.preview.PreviewComposables.downloadStatus
import app.framex.preview.PreviewComposables.hexEquals
import app.framex.preview.PreviewComposables.resolveStyleId
import app.framex.preview.PreviewComposables.scaleForKey
import app.framex.preview.PreviewComposables.sceneSettingItem
import app.framex.preview.PreviewComposables.sectionLayout
import app.framex.preview.PreviewComposables.settingCard
import app.framex.preview.PreviewComposables.thumbnailImage

/**
 * The frames, framing styles and scenes sections of PreviewComposables, moved out of it as they are. Those
 * panels are FramePanel, ZenmeNiaFuncContent and SceneScreen (the editor's router calls them); these
 * sections call view-model members those areas do not have (customFrames, stylesForTab, settingsForTab,
 * download, setCurrentFrame, ...). Not built.
 */
object PreviewComposablesOtherSections {
    /**
     * Shows outer or inner frames depending on frameType. Tab 0 lists favorites, tab 1 lists the
     * view model's custom frames, and every later tab filters the frames by one category.
     */
    @Composable
    fun frameSection(
        frameType: FrameType,
        tabIndex: Int,
        state: HomeViewModel,
        viewModel: FrameViewModel,
        modifier: Modifier,
    ) {
        val context = LocalContext.current
        // Both flows are collected as state, so an emission from either view model recomposes the
        // section and recomputes the lists and ids below.
        val frameState by viewModel.uiState.collectAsState()
        val homeState by state.uiState.collectAsState()
        // Keyed on frameType, so switching between outer and inner frames resets the tab to
        // tabIndex and the column count to 3; with the same frameType, both values carry over
        // across recompositions.
        val selectedTab = remember(frameType) { mutableIntStateOf(tabIndex) }
        val columns = remember(frameType) { mutableIntStateOf(3) }
        val frames =
            if (frameType == FrameType.OUTER_FRAME) {
                frameState.outerFrames
            } else {
                frameState.innerFrames
            }
        val categories =
            if (frameType == FrameType.OUTER_FRAME) {
                frameState.outerCategories
            } else {
                frameState.innerCategories
            }
        // The fixed tab titles come from the FuncType's resource ids and are resolved here in
        // composition, because stringResource is composable.
        val funcTitles =
            (if (frameType == FrameType.OUTER_FRAME) FuncType.OUTER_FRAME_FUNC else FuncType.INNER_FRAME_FUNC)
                .tabTitleResIds()
                .map { stringResource(it) }
        val categoryTitles = categories.map { stringResource(it.titleResId) }
        val tabLabels = funcTitles + categoryTitles
        // Tab labels are the fixed tabs followed by one per category. The index is clamped so that
        // a shrinking category list cannot leave it past the end.
        selectedTab.intValue = selectedTab.intValue.coerceIn(0, if (tabLabels.lastIndex < 0) 0 else tabLabels.lastIndex)
        // isFavorite may be null, which counts as not favorite. The most recently favorited frames
        // come first.
        val favoriteFrames =
            remember(frames) {
                frames
                    .filter { it.isFavorite == true }
                    .sortedWith(compareByDescending { it.favoriteTime })
            }
        // customFrames is read only when the tab, the frames, the categories or the favorites change,
        // so custom frames added elsewhere appear on the next change of one of these.
        val frameList =
            remember(selectedTab.intValue, frames, favoriteFrames, categories) {
                // Category tabs are offset by the number of fixed titles. For example, with two
                // fixed tabs, tab 3 picks categories[1] and keeps the frames whose frameCategories
                // contain it. An index with no matching category gives an empty list.
                when (selectedTab.intValue) {
                    0 -> favoriteFrames
                    1 -> viewModel.customFrames(frameType)
                    else ->
                        categories
                            .getOrNull(selectedTab.intValue - funcTitles.size)
                            ?.let { category -> frames.filter { it.frameCategories.contains(category) } }
                            ?: emptyList()
                }
            }
        // Uses the same offset as frameList. For a fixed tab the index minus funcTitles.size is
        // negative or out of range, so getOrNull gives null and the tab has no download state.
        val category = categories.getOrNull(selectedTab.intValue - funcTitles.size)
        // Fixed tabs have no category and count as already downloaded.
        val downloadState = category?.let { frameState.downloadStates[it] } ?: DownloadState.Success
        // A download prompt appears only for category tabs whose odrTag is not blank and whose
        // state is not Success. A Loading state therefore also shows the download panel, with
        // progress.
        val needsDownload =
            category?.odrTag?.let { !it.isBlank() && downloadState !is DownloadState.Success } ?: false
        // Selection follows the first framing style only.
        val currentFrameId =
            if (frameType == FrameType.OUTER_FRAME) {
                // With no framing styles the id is null, so no card shows as selected.
                homeState.framingStyles.firstOrNull()?.outerFrame?.localId
            } else {
                homeState.framingStyles.firstOrNull()?.innerFrame?.localId
            }
        LaunchedEffect(Unit) { }
        sectionLayout(
            titles = tabLabels,
            selectedIndex = selectedTab.intValue,
            onSelect = { selectedTab.intValue = it },
            columns = columns.intValue,
            onColumnsChange = { columns.intValue = it },
            modifier = modifier,
        ) {
            // While a download is needed, the panel replaces the grid entirely.
            if (needsDownload && category != null) {
                // The count is every frame in state that belongs to this category, whatever is in
                // frameList for the tab.
                downloadStatus(
                    state = downloadState,
                    count = frames.count { it.frameCategories.contains(category) },
                    detail = stringResource(category.titleResId),
                    suffix = "",
                    onDownload = { viewModel.download(category, context) },
                )
            } else {
                // Items are keyed by localId, falling back to hashCode when localId is null.
                // Selection compares localId with currentFrameId, so a frame without a localId
                // matches only when currentFrameId is also null.
                contentList(
                    list = frameList,
                    columns = columns.intValue,
                    scrollKey = selectedTab.intValue,
                    key = { it.localId ?: it.hashCode() },
                    selectedId = currentFrameId,
                    idOf = { it.localId },
                    isFavoriteTab = selectedTab.intValue == 0,
                    isCustomTab = selectedTab.intValue == 1,
                    isLoading = downloadState is DownloadState.Loading,
                    onRetry = null,
                ) { frame ->
                    settingCard(
                        title = frame.displayName,
                        selected = frame.localId == currentFrameId,
                        favorite = frame.isFavorite == true,
                        isVip = frame.isVIP,
                        onClick = { state.setCurrentFrame(frameType, frame) },
                        onFavoriteClick = { viewModel.toggleFavorite(frame, frameType, context) },
                    ) {
                        // The thumbnail scale is derived from the frame's display name through
                        // scaleForKey.
                        thumbnailImage(frame.thumbnailUrl, frame.displayName, frame.displayName.scaleForKey())
                    }
                }
            }
        }
    }

    /**
     * Framing style picker with three fixed tabs, liked, classic and artistic, followed by one tab
     * per style category. The styles for a tab come from the view model, and loading is started
     * when the section enters composition.
     */
    @Composable
    fun zenmeNiaSection(
        tabIndex: Int,
        state: HomeViewModel,
        viewModel: ZenmeNiaFuncViewModel,
        modifier: Modifier,
    ) {
        val context = LocalContext.current
        val styleState by viewModel.uiState.collectAsState()
        val homeState by state.uiState.collectAsState()
        // Unlike frameSection, these are remembered without a key, so the tab and the column count
        // last for as long as this call stays in composition.
        val selectedTab = remember { mutableIntStateOf(tabIndex) }
        val columns = remember { mutableIntStateOf(3) }
        val sectionTitles =
            listOf(
                stringResource(R.string.liked),
                stringResource(R.string.classic),
                stringResource(R.string.artistic),
            )
        val categoryTitles = styleState.categories.map { stringResource(it.titleResId) }
        val tabTitles = sectionTitles + categoryTitles
        selectedTab.intValue = selectedTab.intValue.coerceIn(0, if (tabTitles.lastIndex < 0) 0 else tabTitles.lastIndex)
        // Called again on every recomposition with the current tab index.
        val styles = viewModel.stylesForTab(selectedTab.intValue)
        // With three fixed titles, tab 3 maps to categories[0] and tab 4 to categories[1]. Tabs 0
        // to 2 give null, so they count as Success and never show the download panel.
        val category = styleState.categories.getOrNull(selectedTab.intValue - sectionTitles.size)
        val downloadState = category?.let { styleState.downloadStates[it] } ?: DownloadState.Success
        val needsDownload =
            category?.odrTag?.let { !it.isBlank() && downloadState !is DownloadState.Success } ?: false
        val currentStyle = homeState.framingStyles.firstOrNull()
        // Selection compares resolveStyleId values, so it matches how the grid keys styles.
        val currentStyleId = if (currentStyle != null) resolveStyleId(currentStyle) else null
        // Runs once each time this section enters composition.
        LaunchedEffect(Unit) {
            viewModel.loadStyles()
        }
        // This onSelect clamps the chosen index to the last title, which always exists because of
        // the three fixed titles. The other two sections pass the index through as it is and rely
        // on the clamp at the top of the next composition.
        sectionLayout(
            titles = tabTitles,
            selectedIndex = selectedTab.intValue,
            onSelect = { index -> selectedTab.intValue = index.coerceIn(0, tabTitles.lastIndex) },
            columns = columns.intValue,
            onColumnsChange = { columns.intValue = it },
            modifier = modifier,
        ) {
            if (needsDownload && category != null) {
                // The count is the size of the list the view model returned for the current
                // category tab.
                downloadStatus(
                    state = downloadState,
                    count = styles.size,
                    detail = stringResource(category.titleResId),
                    suffix = "",
                    onDownload = { viewModel.download(category, context) },
                )
            } else {
                // Both the lazy key and the selection id use resolveStyleId, so a style is keyed
                // and matched by the same value that currentStyleId holds.
                contentList(
                    list = styles,
                    columns = columns.intValue,
                    scrollKey = selectedTab.intValue,
                    key = { resolveStyleId(it) },
                    selectedId = currentStyleId,
                    idOf = { resolveStyleId(it) },
                    // Favorites tab
                    isFavoriteTab = selectedTab.intValue == 0,
                    isCustomTab = selectedTab.intValue == 1,
                    isLoading = downloadState is DownloadState.Loading,
                    onRetry = null,
                ) { style ->
                    settingCard(
                        title = style.displayName,
                        selected = resolveStyleId(style) == currentStyleId,
                        favorite = style.isFavorite == true,
                        isVip = style.isVIP,
                        onClick = { state.setCurrentZenmeNia(style) },
                        onFavoriteClick = { viewModel.toggleFavorite(style, context) },
                    ) {
                        // The image source is zenmeNiaImageName rather than a thumbnail URL, and
                        // the scale is derived from the resolved style id.
                        thumbnailImage(
                            style.zenmeNiaImageName,
                            style.displayName,
                            resolveStyleId(style).scaleForKey(),
                        )
                    }
                }
            }
        }
    }
    /**
     * Scene setting picker with the same three fixed tabs followed by category tabs. Selection is
     * tracked by display name in home state, and picking a setting applies it before notifying
     * listAction.
     */
    @Composable
    fun sceneSection(
        tabIndex: Int,
        state: HomeViewModel,
        viewModel: SceneViewModel,
        listAction: ListAction,
        modifier: Modifier,
    ) {
        val sceneState by viewModel.uiState.collectAsState()
        val homeState by state.uiState.collectAsState()
        val selectedTab = remember { mutableIntStateOf(tabIndex) }
        val columns = remember { mutableIntStateOf(3) }
        val tabTitles =
            listOf(
                stringResource(R.string.liked),
                stringResource(R.string.classic),
                stringResource(R.string.artistic),
            )
        val categoryTitles = sceneState.categories.map { stringResource(it.titleResId) }
        val allTitles = tabTitles + categoryTitles
        selectedTab.intValue = selectedTab.intValue.coerceIn(0, if (allTitles.lastIndex < 0) 0 else allTitles.lastIndex)
        val category = sceneState.categories.getOrNull(selectedTab.intValue - tabTitles.size)
        val downloadState = category?.let { sceneState.downloadStates[it] } ?: DownloadState.Success
        val needsDownload =
            category?.odrTag?.let { !it.isBlank() && downloadState !is DownloadState.Success } ?: false
        // This runs on every recomposition, after the clamp, so the view model only receives an
        // index within the current tab list.
        val settings = viewModel.settingsForTab(selectedTab.intValue)
        LaunchedEffect(Unit) { }
        sectionLayout(
            titles = allTitles,
            selectedIndex = selectedTab.intValue,
            onSelect = { selectedTab.intValue = it },
            columns = columns.intValue,
            onColumnsChange = { columns.intValue = it },
            modifier = modifier,
        ) {
            if (needsDownload && category != null) {
                // Unlike the other sections, the download call here passes only the category,
                // without a context.
                downloadStatus(
                    state = downloadState,
                    count = settings.size,
                    detail = stringResource(category.titleResId),
                    suffix = "",
                    onDownload = { viewModel.download(category) },
                )
            } else {
                // Display names serve as both item key and selection id, so two settings with the
                // same name would both show as selected. A click applies the setting to home state
                // first and calls listAction.onItemSelected afterwards, so the listener runs once
                // the new scene is set.
                contentList(
                    list = settings,
                    columns = columns.intValue,
                    scrollKey = selectedTab.intValue,
                    key = { it.displayName },
                    selectedId = homeState.sceneSettingName,
                    idOf = { it.displayName },
                    // Favorites tab
                    isFavoriteTab = selectedTab.intValue == 0,
                    isCustomTab = selectedTab.intValue == 1,
                    isLoading = downloadState is DownloadState.Loading,
                    onRetry = null,
                ) { template ->
                    sceneSettingItem(
                        setting = template,
                        imageUrl = template.thumbnailUrl,
                        selected = homeState.sceneSettingName == template.displayName,
                        onClick = {
                            state.applySceneSetting(template)
                            listAction.onItemSelected()
                        },
                        onFavoriteClick = { viewModel.toggleFavorite(template) },
                    )
                }
            }
        }
    }
}
