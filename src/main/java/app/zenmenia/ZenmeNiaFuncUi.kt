/*
 * Renders a style picker panel: a tab bar above a row that holds a fixed "none" card and either a
 * horizontally scrolling list of styles or a category's download status. ZenmeNiaFuncContent
 * collects the view model's state and keeps the selected tab, a scroll-reset key and the style
 * awaiting deletion in remembered state, then passes derived values down to ZenmeNiaList,
 * StyleCard and CategoryDownloadStatus. The selected tab changes either from a tap on the tab bar
 * or from a title emitted on the view model's tabRequests flow, and each change sets the key that
 * scrolls the list back to its first item. A long press opens a confirmation dialog whose OK
 * button deletes that style through the view model. The two analytics helpers build the parameter
 * maps handed to the search and category launchers.
 */
package app.zenmenia

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.category.CategoryLauncher
import app.components.EmptyStylesPlaceholder
import app.components.ZenmeNiaItem
import app.components.ZenmeNiaTabBar
import app.search.SearchLauncher
import app.theme.ProgressColor
import com.syvefen.android.R
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel

/**
 * Top-level panel; the caller owns the applied style and what selection means, while this
 * composable only derives display state from it and forwards user actions to the callbacks or the
 * view model.
 */
@Composable
fun ZenmeNiaFuncContent(
    style: ZenmeNia?,
    onSelect: (ZenmeNia) -> Unit,
    onSelectNone: () -> Unit,
    searchLauncher: SearchLauncher,
    categoryLauncher: CategoryLauncher,
    showNewBadge: Boolean,
    onNewBadgeConsumed: () -> Unit,
    viewModel: ZenmeNiaFuncViewModel,
    onSaveDiy: () -> Unit,
) {
    // Each new value from the view model's state flow recomposes the panel, so every value derived
    // from ui below is recomputed or re-keyed from the latest state.
    val ui by viewModel.state.collectAsState()
    val context = LocalContext.current

    // Index into allTabs: 0 to 2 are the fixed tabs and 3 onward are categories; it starts at 1,
    // the tab titled by zenmenia_tab_favorite.
    var selectedTab by remember { mutableStateOf(1) }
    // Copied from selectedTab after each change and handed to ZenmeNiaList, whose effect keyed on
    // it scrolls the row back to the start.
    var scrollResetKey by remember { mutableStateOf(0) }
    // pendingStyle and showDialog are set together on a long press and cleared together on every
    // way out of the dialog.
    var pendingStyle by remember { mutableStateOf<ZenmeNia?>(null) }
    var showDialog by remember { mutableStateOf(false) }

    // A null style matches neither the none card nor, through selectedLocalId, any list item.
    val isNoneSelected = style?.zenmeNiaId == "none"
    val selectedLocalId = remember(style) {
        if (style?.zenmeNiaId != "none") {
            // Prefers localId; without one the id is built from id and image name, so id "a1" with
            // image "x.png" gives "a1_x.png".
            style?.localId ?: style?.let { it.zenmeNiaId + "_" + it.zenmeNiaImageName }
        } else {
            null
        }
    }

    val tabs = listOf(
        stringResource(R.string.zenmenia_tab_all),
        stringResource(R.string.zenmenia_tab_favorite),
        stringResource(R.string.zenmenia_tab_history),
    )
    // stringResource is composable, so it cannot run inside a remember block and is evaluated on
    // every composition instead.
    val categoryTabs = ui.categories.map { stringResource(it.titleResId) }
    // remember compares its keys by equality, so fresh lists with the same titles reuse the cached
    // concatenation.
    val allTabs = remember(tabs, categoryTabs) { tabs + categoryTabs }

    // Category tabs follow the fixed tabs
    val currentCategory = remember(selectedTab, ui.categories) {
        // With three fixed tabs, selectedTab 4 maps to categories[1]; an index past the end yields
        // null and the list is shown instead of a download status.
        if (selectedTab >= tabs.size) ui.categories.getOrNull(selectedTab - tabs.size) else null
    }
    val downloadState = remember(currentCategory, ui.downloadStates) {
        // Fixed tabs, and categories with no recorded state, count as downloaded so the style list
        // is shown.
        currentCategory?.let { ui.downloadStates[it] } ?: DownloadState.Success
    }
    val isDownloaded = downloadState is DownloadState.Success

    // The keys list every style collection and the category order the view model may read, so the
    // tab content recomputes when any of them changes even though only selectedTab is passed.
    val styles = remember(selectedTab, ui.allStyles, ui.favoriteStyles, ui.historyStyles, ui.newStyles, ui.categories) {
        viewModel.getStylesForTab(selectedTab)
    }
    val isAllTab = selectedTab == 0
    val isHistoryTab = selectedTab == 2

    // The third tab is marked while there are new styles to show
    val badgeTabs = remember(showNewBadge, ui.newStyles) {
        // Index 2 is the history tab; no badge appears when the caller hides it or there are no
        // new styles.
        if (showNewBadge && ui.newStyles.isNotEmpty()) setOf(2) else emptySet()
    }

    // The collector below starts once with key Unit and never restarts, so it reads titles through
    // this updated state to match against the latest tab list.
    val currentAllTabs by rememberUpdatedState(allTabs)
    LaunchedEffect(Unit) {
        viewModel.tabRequests.collect { title ->
            val index = currentAllTabs.indexOf(title)
            // A title that is not among the current tabs gives -1 and is ignored, leaving the
            // selection unchanged.
            if (index >= 0) selectedTab = index
        }
    }
    // Runs on first composition and after every tab change, whether from a tap or from a
    // tabRequests title.
    LaunchedEffect(selectedTab) {
        scrollResetKey = selectedTab
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.DarkGray),
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // Search and More both pass the current tab's index and title for analytics.
        ZenmeNiaTabBar(
            tabs = allTabs,
            selectedIndex = selectedTab,
            onTabSelected = { index ->
                selectedTab = index
            },
            badgeIndices = badgeTabs,
            onSearchClick = { searchLauncher.launch(categoryAnalyticsParams(allTabs, selectedTab)) },
            onMoreClick = { categoryLauncher.launch(categoryAnalyticsParams(allTabs, selectedTab)) },
            onSaveClick = onSaveDiy,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color.DarkGray),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The none card always sits before the list and calls onSelectNone rather than
            // onSelect.
            StyleCard(
                name = stringResource(2131691299),
                isSelected = isNoneSelected,
                onClick = { onSelectNone() },
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, bottom = 12.dp),
            )

            Box(modifier = Modifier.weight(1f)) {
                // The download status replaces the list only on a category tab whose state is not
                // Success; that also discards the list's scroll state.
                if (!isDownloaded && currentCategory != null) {
                    CategoryDownloadStatus(
                        category = currentCategory,
                        state = downloadState,
                        count = viewModel.countStyles(currentCategory),
                        onRetry = { viewModel.downloadCategory(currentCategory) },
                        modifier = Modifier.fillMaxSize(),
                    )
                } else {
                    // An empty list is rendered by ZenmeNiaList itself, choosing between a
                    // placeholder, a message and a spinner.
                    ZenmeNiaList(
                        styles = styles,
                        isLoading = ui.isLoading,
                        selectedLocalId = selectedLocalId,
                        isAllTab = isAllTab,
                        isHistoryTab = isHistoryTab,
                        scrollResetKey = scrollResetKey,
                        isStyleSelected = { item -> viewModel.isSelected(item, style) },
                        onStyleClick = { item ->
                            if (showNewBadge && selectedTab == 2) onNewBadgeConsumed()
                            StyleSelectLambda(context, onSelect, false, {}, mutableStateOf(selectedTab), ui.categories)(item)
                        },
                        onFavoriteClick = { item -> viewModel.toggleFavorite(item) },
                        onStyleLongClick = { item ->
                            pendingStyle = item
                            showDialog = true
                        },
                        viewModel = viewModel,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }

    // pending is read once, so the OK button deletes the style that was long-pressed even though
    // the same handler clears pendingStyle.
    if (showDialog) {
        val pending = pendingStyle
        // A missing or blank id falls back to a second label resource, which is then formatted
        // into the dialog message.
        val styleId = pending?.zenmeNiaId?.takeUnless { it.isBlank() }
        val styleLabel = styleId?.let { stringResource(2131690392, it) } ?: stringResource(2131692183)
        val message = stringResource(2131690074, styleLabel)
        // The formatted message is shown as the dialog title; no separate body text is given.
        AlertDialog(
            onDismissRequest = {
                showDialog = false
                pendingStyle = null
            },
            confirmButton = {
                TextButton(onClick = {
                    pending?.let { viewModel.deleteStyle(it) }
                    showDialog = false
                    pendingStyle = null
                }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showDialog = false
                    pendingStyle = null
                }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            icon = { Icon(imageVector = Icons.Default.Delete, contentDescription = null) },
            title = { Text(text = message) },
        )
    }
}

/**
 * Returns a new map on each call so callers can add keys freely; insertion order keeps "source"
 * first.
 */
fun baseAnalyticsParams(): LinkedHashMap<String, Any> =
    linkedMapOf<String, Any>("source" to "zenmenia_func")

/**
 * With titles [A, B, C] and index 5, the map holds category_index 5 and category_name as an empty
 * string.
 */
fun categoryAnalyticsParams(tabTitles: List<String>, index: Int): LinkedHashMap<String, Any> {
    val params = baseAnalyticsParams()
    params["category_index"] = index
    params["category_name"] = tabTitles.getOrNull(index) ?: ""
    return params
}

/**
 * When styles is empty, the first true case wins: the all tab shows the shared placeholder, the
 * history tab a message, a loading state a spinner, and anything else the same message; so a
 * loading favourite or category tab shows the spinner, but a loading history tab does not.
 */
@Composable
fun ZenmeNiaList(
    styles: List<ZenmeNia>,
    isLoading: Boolean,
    selectedLocalId: String?,
    isAllTab: Boolean,
    isHistoryTab: Boolean,
    scrollResetKey: Int,
    isStyleSelected: (ZenmeNia) -> Boolean,
    onStyleClick: (ZenmeNia) -> Unit,
    onFavoriteClick: (ZenmeNia) -> Unit,
    onStyleLongClick: (ZenmeNia) -> Unit,
    viewModel: ZenmeNiaFuncViewModel,
    modifier: Modifier,
) {
    // The scroll position lives only as long as this composable stays in composition.
    val listState = rememberLazyListState()

    // Runs on entry and on every key change; scrollToItem suspends until the jump is done.
    LaunchedEffect(scrollResetKey) {
        listState.scrollToItem(0)
    }

    Box(modifier = modifier) {
        if (styles.isEmpty()) {
            when {
                isAllTab -> EmptyStylesPlaceholder()

                isHistoryTab -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(2131691280),
                            color = Color.White.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Color.White,
                        )
                    }
                }

                else -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(2131691280),
                            color = Color.White.copy(alpha = 0.6f),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            // Box is inline, so this return leaves ZenmeNiaList and skips the LazyRow.
            return
        }

        // There is no bottom padding, so cards touch the bottom edge of the row.
        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // No item key is given, so items are matched by position when the list changes.
            items(styles) { item ->
                ZenmeNiaItem(
                    style = item,
                    selectedLocalId = selectedLocalId,
                    isApplied = isStyleSelected(item),
                    isHistoryTab = isHistoryTab,
                    viewModel = viewModel,
                    onClick = { onStyleClick(item) },
                    onFavoriteClick = { onFavoriteClick(item) },
                    onLongClick = { onStyleLongClick(item) },
                )
            }
        }
    }
}

/**
 * A fixed 68 by 90 dp tile with a close icon and a label beneath; when selected, a white rounded
 * outline is drawn behind its contents.
 */
@Composable
fun StyleCard(
    name: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val view = LocalView.current
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Density is read during composition and captured by the draw lambda to turn the 8 dp
        // radius and 2 dp stroke into pixels.
        val density = LocalDensity.current
        Box(
            modifier = Modifier
                .width(68.dp)
                .height(90.dp)
                .then(
                    if (isSelected) {
                        Modifier.drawBehind {
                            val radius = with(density) { 8.dp.toPx() }
                            val strokeWidth = with(density) { 2.dp.toPx() }
                            drawRoundRect(
                                color = Color.White,
                                cornerRadius = CornerRadius(radius),
                                style = Stroke(width = strokeWidth),
                            )
                        }
                    } else {
                        Modifier
                    }
                ),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.1f))
                    .clickable {
                        // The haptic fires before onClick, so the user feels the tap even if the
                        // callback is slow.
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        onClick()
                    },
                contentAlignment = Alignment.Center,
            ) {
                // name doubles as the icon's content description, giving the tile an accessible
                // label.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = name,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White,
                )
            }
        }
        Text(
            text = name,
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 13.sp,
        )
    }
}

/**
 * A Loading state shows circular and linear bars fed the same fraction plus a percentage; every
 * other state shows one button that calls onRetry and a message.
 */
@Composable
fun CategoryDownloadStatus(
    category: ZenmeNiaCategory,
    state: DownloadState,
    count: Int,
    onRetry: () -> Unit,
    modifier: Modifier
) {
    val view = LocalView.current
    Column(
        modifier = modifier.padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (state) {
            is DownloadState.Loading -> {
                CircularProgressIndicator(
                    progress = state.progress.toFloat(),
                    modifier = Modifier.size(30.dp),
                    color = ProgressColor,
                )
                Spacer(Modifier.height(8.dp))
                LinearProgressIndicator(
                    progress = state.progress.toFloat(),
                    modifier = Modifier
                        .width(150.dp)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    color = ProgressColor,
                )
                Spacer(Modifier.height(4.dp))
                // The percentage truncates, so progress 0.427 shows as 42.
                Text(
                    text = stringResource(2131690402, (state.progress * 100).toInt()),
                    color = Color.White,
                    fontSize = 13.sp,
                )
            }
            else -> {
                IconButton(onClick = {
                    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    onRetry()
                }) {
                    Icon(
                        imageVector = if (state is DownloadState.Failed) Icons.Default.Refresh else Icons.Default.KeyboardArrowDown,
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
                val isFailed = state is DownloadState.Failed
                // A failure shows errorMessage, or the error code as text when the message is
                // null; otherwise the message is formatted from the style count and the category
                // title.
                val text = when (state) {
                    is DownloadState.Failed -> stringResource(
                        2131690531,
                        state.errorMessage ?: state.errorCode.toString()
                    )
                    else -> stringResource(2131692075, count, stringResource(category.titleResId))
                }
                Text(
                    text = text,
                    color = if (isFailed) Color.Red.copy(alpha = 0.8f) else Color.White.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
            }
        }
    }
}
