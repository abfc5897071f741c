/*
 * Renders a scrollable list of downloadable categories on a dark panel, where the user can
 * long-press a row's handle and drag it to reorder. frameCategories, zenmeNiaCategories and
 * sceneCategories each collect a view model's uiState and pass lambdas into categoryGrid.
 * categoryGrid keeps its own snapshot list, keeps it in step with the incoming items by label, and
 * reorders it live while a drag is in progress. Each row is drawn by categoryItem, which shows
 * progress, a download button or a check mark. The new order reaches the caller only when a drag
 * ends.
 */
package framex.ui.categories

import android.view.HapticFeedbackConstants
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.DragHandle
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvefen.android.R
import com.syvefen.android.data.DownloadState
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import app.home.actions.FrameType
import kotlinx.coroutines.launch
import theme.AccentColor

/**
 * Background behind the whole list.
 */
val panelColor = Color(0xFF1A1A1D)

/**
 * Serves as both the row height and the drag threshold, so dragging one cellSize vertically moves
 * a row by one slot.
 */
val cellSize = 68.dp

// ====================== 分类网格通用实现 ======================
@Composable
fun <T> categoryGrid(
    items: List<T>,
    categoryTitleResId: (T) -> Int,
    countItems: (T) -> Int,
    getDownloadState: (T) -> DownloadState?,
    getProgressFlow: (T) -> kotlinx.coroutines.flow.StateFlow<Float>,
    onItemClick: (T) -> Unit, onDragEnd: (List<T>) -> Unit,
    getLabel: (T) -> Any, modifier: Modifier
) {
    // remember has no key, so this list is seeded only once; later changes to items reach it only
    // through the LaunchedEffect below. Drags mutate it directly, so rows move on screen before
    // the caller saves anything.
    val mutableList = remember { mutableStateListOf<T>().apply { addAll(items) } }

    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // This is the host View, used for haptic feedback, and its context is used for the Toast.
    val context = LocalView.current
    // For example, 68dp at a density of 2.0 gives a threshold of 136px.
    val thresholdPx = with(LocalDensity.current) { cellSize.toPx() }

    // Resolved during composition because stringResource cannot be called inside the pointer
    // callbacks.
    val dialogTitleRes = stringResource(R.string.category_edit_tip)
    // 拖动排序相关状态
    var dialogItemIndex by remember { mutableIntStateOf(-1) }
    // Holds vertical drag distance in pixels that has not yet been turned into whole moves.
    var dialogItemOffset by remember { mutableFloatStateOf(0f) }

    // ====================== 协程同步列表 ======================
    LaunchedEffect(items.map(getLabel)) {
        // The effect restarts whenever the label list changes in content or order; the labels are
        // recomputed here for the sync.
        val labels = items.map(getLabel)
        // 1. 清理已不存在的条目
        val mutableIterator = mutableList.iterator()
        // First pass: drop every entry whose label is no longer among the incoming items.
        while (mutableIterator.hasNext()) {
            if (!labels.contains(getLabel(mutableIterator.next()))) mutableIterator.remove()
        }

        // 2. 以 labels 为主排序
        labels.forEachIndexed { targetIndex, label ->

            val currentIndex = mutableList.indexOfFirst { getLabel(it) == label }
            // 3. 修正位置
            when {
                // 新条目，插入
                currentIndex == -1 -> mutableList.add(targetIndex, items[targetIndex])
                // 位置错了，移动
                currentIndex != targetIndex -> {
                    // Example: the list is [A,B,C] and the labels are [B,A,C]. At index 0, B is
                    // found at 1 and moved to 0, giving [B,A,C], and the later indices already
                    // match. An insert at targetIndex stays in range because the positions before
                    // it already match the labels.
                    val item = mutableList.removeAt(currentIndex)
                    mutableList.add(targetIndex, item)
                }
            }
        }
        // Clears any drag highlight, since the sync may have shifted indices.
        dialogItemIndex = -1
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(panelColor)
    ) {
        // navigationBarsPadding keeps the last rows above the system navigation bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            state = listState
        ) {
            // Rows are keyed by label, so Compose keeps each row's state and gesture handler
            // across moves; LazyColumn requires these keys to be unique.
            items(mutableList, key = getLabel) { item ->
                val itemIndex = mutableList.indexOf(item)
                // Collected per row; the download button shows while the value is below 1f.
                val progress by getProgressFlow(item).collectAsState()

                categoryItem(
                    title = stringResource(categoryTitleResId(item)),
                    count = countItems(item),
                    state = getDownloadState(item),
                    needsDownload = progress < 1f,
                    isDragging = itemIndex == dialogItemIndex,
                    handleDownload = { onItemClick(item) },
                    // 长按拖动手柄排序，松手后保存顺序
                    modifier = Modifier.pointerInput(item) {
                        // The drag begins only after a long press. The callbacks look up
                        // mutableList.indexOf(item) instead of using itemIndex, because
                        // pointerInput(item) does not restart when the row moves, so a captured
                        // index would go stale.
                        detectDragGesturesAfterLongPress(
                            onDragStart = {
                                context.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                Toast.makeText(context.context, dialogTitleRes, Toast.LENGTH_SHORT).show()
                                dialogItemIndex = mutableList.indexOf(item)
                                dialogItemOffset = 0f
                            },
                            onDragEnd = {
                                dialogItemIndex = -1
                                dialogItemOffset = 0f
                                onDragEnd(mutableList.toList())
                            },
                            onDragCancel = {
                                dialogItemIndex = -1
                                dialogItemOffset = 0f
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                dialogItemOffset += dragAmount.y
                                val fromIndex = dialogItemIndex
                                val steps = (dialogItemOffset / thresholdPx).toInt()
                                if (fromIndex != -1 && steps != 0) {
                                    // steps truncates toward zero. With a 136px threshold and a
                                    // 300px offset, steps is 2, so from 3 the target is 5, clamped
                                    // to the last index; an offset of -150px gives -1.
                                    val toIndex = (fromIndex + steps).coerceIn(0, mutableList.lastIndex)
                                    // When clamping at an edge makes toIndex equal fromIndex,
                                    // nothing moves, but the offset is still reduced below.
                                    if (toIndex != fromIndex) {
                                        // Removing and reinserting keeps the list size the same
                                        // and shifts the rows in between by one.
                                        mutableList.add(toIndex, mutableList.removeAt(fromIndex))
                                        dialogItemIndex = toIndex
                                        // 保持列表滚动位置不随移动跳动
                                        coroutineScope.launch {
                                            // Re-scrolls to the current first visible index and
                                            // offset so the viewport stays put while keyed items
                                            // move.
                                            listState.scrollToItem(
                                                listState.firstVisibleItemIndex,
                                                listState.firstVisibleItemScrollOffset
                                            )
                                        }
                                    }
                                    // Keeps only the leftover distance: 300 − 2×136 leaves 28px
                                    // carried into the next drag event.
                                    dialogItemOffset -= steps * thresholdPx
                                }
                            }
                        )
                    }
                )
            }
        }
    }
}

// ====================== 分类项 ======================
@Composable
fun categoryItem(
    title: String,
    count: Int,
    state: DownloadState?,
    needsDownload: Boolean,
    isDragging: Boolean,
    handleDownload: () -> Unit, modifier: Modifier
) {
    // Used for the haptic tick when the download button is tapped.
    val view = LocalView.current

    // The row is tinted with the accent color while it is being dragged.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(cellSize)
            .background(if (isDragging) AccentColor.copy(alpha = 0.12f) else Color.Transparent)
            .padding(start = 20.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {

            Text(
                text = title, color = if (isDragging) AccentColor else Color.White,
                fontSize = 17.sp, fontWeight = FontWeight.Medium
            )
            Text(
                text = count.toString(),
                color = Color.White.copy(alpha = 0.5f), style = MaterialTheme.typography.labelSmall
            )
        }
        // Pushes the status indicator and the drag handle to the end of the row.
        Spacer(Modifier.weight(1f))

        // Branch order matters: a Loading state wins over needsDownload, so a row that is
        // downloading shows progress even though its flow value is still below 1f.
        when {
            state is DownloadState.Loading -> {
                // The bar's value comes from DownloadState.Loading.progress, not from the progress
                // flow that decides needsDownload.
                LinearProgressIndicator(
                    progress = state.progress.toFloat(),
                    modifier = Modifier
                        .width(60.dp)
                        .height(3.dp),
                    color = AccentColor,
                    trackColor = Color.White.copy(alpha = 0.16f)
                )
                Spacer(Modifier.width(8.dp))
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
            }

            needsDownload -> {
                IconButton(
                    onClick = {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                        handleDownload()
                    }
                ) {
                    Icon(Icons.Filled.Download, contentDescription = null, tint = AccentColor)
                }
            }

            else -> {
                // Shown when the row is not loading and its progress flow has reached 1f.
                Icon(
                    Icons.Filled.CheckCircle, null,
                    modifier = Modifier
                        .padding(horizontal = 14.dp)
                        .size(20.dp),
                    tint = AccentColor.copy(alpha = 0.8f)
                )
            }
        }

        // The caller's modifier, which carries the drag pointerInput, is applied only to this
        // handle icon, so a reorder can start only from the handle.
        Icon(
            Icons.Filled.DragHandle, null,
            modifier = modifier
                .padding(10.dp)
                .size(22.dp),
            tint = Color.White.copy(alpha = 0.55f)
        )
    }
}

// ====================== 对外分类更新函数 ======================
@Composable
fun frameCategories(
    frameType: FrameType, model: FrameViewModel, modifier: Modifier
) {
    val state = model.uiState.collectAsState()
    LaunchedEffect(frameType) { }

    // Picks the outer lists for OUTER_FRAME; every other FrameType uses the inner lists.
    val frameCategories =
        if (frameType == FrameType.OUTER_FRAME) state.value.outerFrames else state.value.innerFrames
    val customFrameCategories =
        if (frameType == FrameType.OUTER_FRAME) state.value.outerCategories else state.value.innerCategories

    // Each category's count is the number of frames whose frameCategories contain it. Labels and
    // keys come from rawValue, and the order is saved under the given frameType.
    categoryGrid(
        customFrameCategories,
        { it.titleResId },
        { category -> frameCategories.count { it.frameCategories.contains(category) } },
        { category -> state.value.downloadStates[category] },
        { it.progress },
        model::handleDownload,
        { model.saveCustomCategoryOrder(frameType, it) },
        { it.rawValue },
        modifier
    )
}

/**
 * Passes the view model's own count, download and save-order methods straight through to
 * categoryGrid.
 */
@Composable
fun zenmeNiaCategories(
    model: ZenmeNiaFuncViewModel, modifier: Modifier
) {
    val state = model.uiState.collectAsState()
    LaunchedEffect(Unit) { }

    categoryGrid(
        state.value.categories,
        { it.titleResId },
        model::getZenmeNiaCount,
        { category -> state.value.downloadStates[category] },
        { it.progress },
        model::handleDownload,
        model::saveCustomCategoryOrder,
        { it.rawValue },
        modifier
    )
}

@Composable
fun sceneCategories(
    model: SceneViewModel, modifier: Modifier
) {
    val state = model.uiState.collectAsState()
    LaunchedEffect(Unit) { }

    // The categories come from the collected uiState, so a new emission recomposes and triggers
    // categoryGrid's label sync.
    val sceneCategories = state.value.categories

    categoryGrid(
        sceneCategories,
        { it.titleResId },
        model::getSceneCount,
        { category -> state.value.downloadStates[category] },
        { it.progress },
        model::handleDownload,
        model::saveCustomCategoryOrder,
        { it.rawValue },
        modifier
    )
}
