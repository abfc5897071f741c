/*
 * Renders a frame picker panel with a tab row over a row holding a "no frame" tile and either a
 * download panel or two stacked frame grids. FramePanel collects the view model's uiState and
 * picks the outer or inner lists by selectedFrame. It maps the tab index to favorites (0), plain
 * frames (1) or a category placed after the function tabs. When the open category's download state
 * is not Success, CategoryDownloadPanel replaces the grids, and its button starts the download
 * through ComposeEventAction. Each click is logged to FrameAnalytics before it reaches the
 * caller's callbacks or the view model.
 */
package app.frame.download

import app.lambdas.ComposeEventAction
import analytics.FrameAnalytics
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import app.home.actions.FrameType
import funcs.FrameFunc
import grid.FrameGrid
import grid.NoFrameIcon
import tabs.FrameTabRow
import theme.AccentColor

/**
 * A 68x90 dp tile with an icon and a label below it. It draws an outline only when selected, gives
 * haptic feedback before onClick, and leaves the selection state to the caller.
 */
@Composable
fun FrameOptionItem(
    text: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Read here so the click lambda below can trigger haptic feedback on the hosting view.
    val view = LocalView.current
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        val density = LocalDensity.current
        // The outer box carries the outline. drawBehind paints over its whole bounds, so the 2 dp
        // stroke sits on the edge of the same area the inner box fills.
        Box(
            modifier = Modifier
                .width(68.dp)
                .height(90.dp)
                .then(
                    if (selected) {
                        // Selection frame around the item
                        Modifier.drawBehind {
                            // Density converts the dp radius and stroke width into pixels, because
                            // DrawScope works in px.
                            drawRoundRect(
                                color = Color.White,
                                cornerRadius = CornerRadius(with(density) { 8.dp.toPx() }),
                                style = Stroke(width = with(density) { 2.dp.toPx() }),
                            )
                        }
                    } else {
                        Modifier
                    }
                )
        ) {
            // Clipping before clickable keeps the ripple inside the 8 dp rounded corners. The 10%
            // white fill gives unselected tiles a visible body.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
                    .clickable {
                        // Feedback fires before the caller's handler runs.
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onClick()
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The label doubles as the content description, so accessibility reads the same
                // words that are shown under the tile.
                Icon(
                    imageVector = icon,
                    contentDescription = text,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White,
                )
            }
        }
        Text(
            text = text,
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 13.sp,
        )
    }
}

/**
 * Shows one category's download status. While Loading it shows progress. In any other state it
 * shows a button that calls onDownload, with a retry icon and error text after a failure, or a
 * down arrow and a prompt naming the category.
 */
@Composable
fun CategoryDownloadPanel(
    category: FrameCategory,
    state: DownloadState,
    onDownload: () -> Unit,
    modifier: Modifier,
) {
    val view = LocalView.current
    Column(
        modifier = modifier.padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both indicators take the same progress value, read as a fraction from 0 to 1 as the
        // Material3 indicators expect.
        if (state is DownloadState.Loading) {
            CircularProgressIndicator(
                progress = state.progress.toFloat(),
                modifier = Modifier.size(30.dp),
                color = AccentColor,
            )
            Spacer(modifier = Modifier.height(8.dp))
            LinearProgressIndicator(
                progress = state.progress.toFloat(),
                modifier = Modifier
                    .width(150.dp)
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp)),
                color = AccentColor,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The percentage is truncated, not rounded: a progress of 0.376 gives 37.6, which is
            // shown as 37.
            Text(
                text = stringResource(2131690402, (state.progress * 100).toInt()),
                color = Color.White,
                fontSize = 13.sp,
            )
        } else {
            IconButton(
                onClick = {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    onDownload()
                },
            ) {
                // A Failed state shows Refresh, so the same onDownload call acts as a retry. Every
                // other non-loading state shows the down arrow.
                Icon(
                    imageVector = if (state is DownloadState.Failed) Icons.Filled.Refresh else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            val isFailed = state is DownloadState.Failed
            val message = if (state is DownloadState.Failed) {
                // The error message is used when present; when it is null, the numeric errorCode
                // is shown instead.
                stringResource(2131690531, state.errorMessage ?: state.errorCode.toString())
            } else {
                // The category's own title is resolved first and passed as the format argument of
                // the prompt.
                stringResource(2131692077, stringResource(category.titleResId))
            }
            // Failure text is red and all other text is white, both at 80% opacity.
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 20.dp),
                color = (if (isFailed) Color.Red else Color.White).copy(alpha = 0.8f),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Hosts the whole panel. Tab, selection and scroll state are local and remembered, while frame
 * lists, categories and download states come from viewModel.uiState.
 */
@Composable
fun FramePanel(
    selectedFrame: FrameType,
    onFrameSelected: () -> Unit,
    onEditClick: (Int) -> Unit,
    onAddClick: () -> Unit,
    onFavoriteToggle: (FrameConfig) -> Unit,
    editFrame: (FrameType) -> Unit,
    onFrameEdit: (FrameConfig) -> Unit,
    viewModel: FrameViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsState recomposes this function each time the view model emits a new UI state.
    val uiState by viewModel.uiState.collectAsState()
    // Tab 1 is the plain frames tab, so the panel opens there rather than on favorites.
    var tabIndex by remember { mutableStateOf(1) }
    // Holds the localId of the last clicked frame. Null means the "no frame" tile is selected.
    var editingId by remember { mutableStateOf<String?>(null) }
    // This scroll target is passed only to the second grid.
    var scrollIndex by remember { mutableStateOf(0) }

    // Both lists are keys, so a change to either list or to selectedFrame recomputes the pick.
    val frames = remember(selectedFrame, uiState.outerFrames, uiState.innerFrames) {
        when (selectedFrame) {
            FrameType.OUTER_FRAME -> uiState.outerFrames
            FrameType.INNER_FRAME -> uiState.innerFrames
        }
    }
    // Frames of the current type without the oriental ones
    val plainFrames = remember(selectedFrame, uiState.outerFrames, uiState.innerFrames) {
        // The list comes from viewModel.framesOf, not from frames above. The uiState keys only
        // decide when it is recomputed.
        viewModel.framesOf(selectedFrame).filter { !it.frameCategories.contains(FrameCategory.ORIENTAL) }
    }
    val categories = remember(selectedFrame, uiState.outerCategories, uiState.innerCategories) {
        when (selectedFrame) {
            FrameType.OUTER_FRAME -> uiState.outerCategories
            FrameType.INNER_FRAME -> uiState.innerCategories
        }
    }
    val selectedCategory = remember(selectedFrame, tabIndex, categories) {
        // funcCount is the number of function tabs ahead of the category tabs. With 2 of them, tab
        // 3 maps to categories[1], and an index past the end of the list gives null.
        val funcCount = when (selectedFrame) {
            FrameType.OUTER_FRAME -> FrameFunc.OUTER_FRAME_FUNC.titleResIds.size
            FrameType.INNER_FRAME -> FrameFunc.INNER_FRAME_FUNC.titleResIds.size
        }
        // Category tabs follow the function tabs
        if (tabIndex >= funcCount) categories.getOrNull(tabIndex - funcCount) else null
    }
    val downloadState = remember(selectedCategory, uiState.downloadStates) {
        // No selected category, or no entry for it in downloadStates, both count as Success, so
        // the grids are shown.
        selectedCategory?.let { uiState.downloadStates[it] } ?: DownloadState.Success
    }
    // Any state other than Success, including Failed, keeps the download panel on screen.
    val isDownloading = remember(downloadState) { downloadState !is DownloadState.Success }
    val funcTitleIds = remember(selectedFrame) {
        when (selectedFrame) {
            FrameType.OUTER_FRAME -> FrameFunc.OUTER_FRAME_FUNC.titleResIds
            FrameType.INNER_FRAME -> FrameFunc.INNER_FRAME_FUNC.titleResIds
        }
    }
    // These titles are resolved on every composition, because stringResource is composable and
    // cannot run inside a remember calculation.
    val funcTitles = funcTitleIds.map { stringResource(it) }
    val categoryTitles = categories.map { stringResource(it.titleResId) }
    // The tab order is the function titles followed by the category titles, matching the index
    // arithmetic in selectedCategory and categoryFrames.
    val tabTitles = remember(funcTitles, categoryTitles) { funcTitles + categoryTitles }
    val favoriteFrames = remember(frames) {
        // isFavorite is compared to true, so a null flag counts as not favorite. Frames with the
        // newest favoriteTime come first.
        frames.filter { it.isFavorite == true }.sortedByDescending { it.favoriteTime }
    }
    // Uses the same index mapping as selectedCategory, but with funcTitles.size, which equals the
    // id count because funcTitles is a one-to-one map of the ids.
    val categoryFrames = remember(tabIndex, funcTitles, categories, frames) {
        val category = if (tabIndex >= funcTitles.size) categories.getOrNull(tabIndex - funcTitles.size) else null
        if (category != null) {
            frames.filter { it.frameCategories.contains(category) }
        } else {
            emptyList()
        }
    }
    // Every index from 2 up takes categoryFrames, which is empty when the index does not land on a
    // category.
    val displayedFrames = remember(tabIndex, plainFrames, favoriteFrames, categoryFrames) {
        when (tabIndex) {
            0 -> favoriteFrames
            1 -> plainFrames
            else -> categoryFrames
        }
    }
    val isFavoriteTab = tabIndex == 0
    // These analytics parameters are attached to every event logged from this panel.
    val params = mapOf("frame_type" to selectedFrame.value)
    val context = LocalContext.current

    // Loads frames on first composition and again each time the frame type changes.
    LaunchedEffect(selectedFrame) { viewModel.loadFrames(selectedFrame) }
    // Keyed on Unit, so the show event is logged once per entry into composition, with the params
    // of that first pass.
    LaunchedEffect(Unit) { FrameAnalytics.logShow(params) }
    // Also runs on first composition. After that, each tab switch sends the second grid back to
    // position 0.
    LaunchedEffect(tabIndex) { scrollIndex = 0 }
    // The open tab, as the long press's set top reads it
    val tabState = rememberUpdatedState(tabIndex)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // The manage callback passes the current tab index, so the caller knows which tab is being
        // managed.
        FrameTabRow(
            titles = tabTitles,
            selectedIndex = tabIndex,
            onTabSelected = { index ->
                FrameAnalytics.logTabSelected(index, params)
                tabIndex = index
            },
            onManageClick = {
                FrameAnalytics.logClick(params)
                onEditClick(tabIndex)
            },
            onAddClick = {
                FrameAnalytics.logClick(params)
                onAddClick()
            },
        )
        // weight(1f) gives this row all the height left below the tab row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.Black),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Clearing editingId removes the frame highlight in both grids before editFrame is
            // called with the current frame type.
            FrameOptionItem(
                text = stringResource(2131691299),
                icon = NoFrameIcon,
                selected = editingId == null,
                onClick = {
                    FrameAnalytics.logClick(params)
                    editingId = null
                    editFrame(selectedFrame)
                },
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, bottom = 12.dp),
            )
            Box(modifier = Modifier.weight(1f)) {
                // The download panel replaces both grids only while a category tab is open and
                // that category's state is not Success.
                if (isDownloading && selectedCategory != null) {
                    CategoryDownloadPanel(
                        category = selectedCategory,
                        state = downloadState,
                        onDownload = {
                            FrameAnalytics.logClick(params)
                            ComposeEventAction(params, viewModel, selectedCategory, 10)()
                        },
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    // Both grids stay composed on every tab and are swapped by alpha. The plain
                    // frames grid therefore keeps whatever state it remembers while another tab
                    // shows, and the second grid gets an empty list while the plain tab is open.
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Grid of the plain frames, shown on the second tab
                        FrameGrid(
                            displayedFrames,
                            false,
                            editingId,
                            0,
                            {
                                FrameAnalytics.logClick(params)
                                onFrameSelected()
                            },
                            { frame ->
                                FrameAnalytics.logFrameClick(context, params)
                                // Marking the clicked frame by localId moves the selection
                                // highlight off the "no frame" tile.
                                editingId = frame.localId
                                onFavoriteToggle(frame)
                                // The frame's use time goes into the frames table.
                                viewModel.launchTask(TouchFrameTimestamp(frame, viewModel))
                            },
                            { frame ->
                                FrameAnalytics.logFavoriteClick(tabIndex == 0, params)
                                // The logged flag is whether the favorites tab is open. The toggle
                                // itself is handled by the view model.
                                viewModel.toggleFavorite(frame)
                            },
                            { frame ->
                                FrameAnalytics.logClick(params)
                                viewModel.deleteFrame(frame)
                            },
                            { frame ->
                                FrameAnalytics.logClick(params)
                                onFrameEdit(frame)
                                // tabState is passed instead of tabIndex, so FrameSetTop reads the
                                // tab that is open at call time, even from a lambda captured
                                // earlier.
                                FrameSetTop(params, tabState, viewModel)(frame)
                            },
                            {
                                FrameAnalytics.logClick(params)
                                onFrameSelected()
                            },
                            Modifier
                                .fillMaxSize()
                                .alpha(if (tabIndex == 1) 1.0f else 0.0f),
                        )
                        // Grid of the favorite and category tabs
                        FrameGrid(
                            if (tabIndex == 1) emptyList() else displayedFrames,
                            isFavoriteTab,
                            editingId,
                            scrollIndex,
                            {
                                FrameAnalytics.logClick(params)
                                onFrameSelected()
                            },
                            { frame ->
                                FrameAnalytics.logFrameClick(context, params)
                                // The same selection, callback and timestamp steps as in the plain
                                // frames grid, applied to favorite and category frames.
                                editingId = frame.localId
                                onFavoriteToggle(frame)
                                // The frame's use time goes into the frames table.
                                viewModel.launchTask(TouchFrameTimestamp(frame, viewModel))
                            },
                            { frame ->
                                FrameAnalytics.logFavoriteClick(isFavoriteTab, params)
                                // Here the favorites flag comes from isFavoriteTab, which is the
                                // same tabIndex == 0 test.
                                viewModel.toggleFavorite(frame)
                            },
                            { frame ->
                                FrameAnalytics.logClick(params)
                                viewModel.deleteFrame(frame)
                            },
                            { frame ->
                                FrameAnalytics.logClick(params)
                                onFrameEdit(frame)
                                // As in the first grid, the caller is told of the edit before the
                                // FrameSetTop action runs.
                                FrameSetTop(params, tabState, viewModel)(frame)
                            },
                            {
                                FrameAnalytics.logClick(params)
                                onFrameSelected()
                            },
                            Modifier
                                .fillMaxSize()
                                .alpha(if (tabIndex != 1) 1.0f else 0.0f),
                        )
                    }
                }
            }
        }
    }
}
