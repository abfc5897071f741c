/*
 * Builds the styles panel's parts: the tab bar above the list, one card per style, and the message
 * shown when there are no styles. None of these composables keeps state of its own. Every tap,
 * long press and tab choice goes back to the caller through the lambdas passed in. The card gets
 * its thumbnail model from the view model. White content at reduced alpha marks what is not
 * applied.
 */
package app.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.frame.download.ThumbnailImageLoaders
import app.zenmenia.SubcomposeImagePlaceholder
import coil.compose.SubcomposeAsyncImage
import com.syvefen.android.R
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel

/** The styles panel's tab row: fixed and category tabs, a dot on [badgeIndices], search, category and save-as-DIY buttons. */
@Composable
fun ZenmeNiaTabBar(
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    badgeIndices: Set<Int>,
    onSearchClick: () -> Unit,
    onMoreClick: () -> Unit,
    onSaveClick: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The indicator index is clamped into the tabs' range. With 3 tabs, a selectedIndex of 5
        // becomes 2. With no tabs, the upper bound is raised to 0, so coerceIn(0, 0) gives 0
        // instead of failing on an empty range.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)),
            modifier = Modifier.weight(1f),
            containerColor = Color.DarkGray,
            contentColor = Color.White,
            edgePadding = 8.dp,
        ) {
            // Each tab's selected flag is compared with the raw selectedIndex, not the clamped
            // one, and a click hands back the tab's position in tabs.
            tabs.forEachIndexed { index, title ->
                Tab(selected = index == selectedIndex, onClick = { onTabSelected(index) }) {
                    Row(modifier = Modifier.padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(text = title, fontSize = 14.sp)
                        // A tab gets the dot only when its position is in badgeIndices; entries
                        // beyond the last tab have no effect.
                        if (index in badgeIndices) {
                            val badge = stringResource(R.string.zenmenia_new_badge)
                            // The dot is a 6 dp red circle with no text, so its meaning reaches
                            // accessibility services only through this semantics description.
                            Box(
                                Modifier.padding(start = 4.dp).size(6.dp).clip(CircleShape).background(Color.Red)
                                    .semantics { contentDescription = badge }
                            )
                        }
                    }
                }
            }
        }
        // The three buttons sit outside the scrolling tabs, which take the rest of the width
        // through weight(1f), so the buttons stay visible however many tabs there are.
        IconButton(onClick = onSearchClick) {
            Icon(Icons.Default.Search, contentDescription = stringResource(R.string.zenmenia_search), tint = Color.White)
        }
        IconButton(onClick = onMoreClick) {
            Icon(Icons.Default.Menu, contentDescription = stringResource(R.string.zenmenia_categories), tint = Color.White)
        }
        IconButton(onClick = onSaveClick) {
            Icon(Icons.Default.Add, contentDescription = stringResource(R.string.zenmenia_save_diy), tint = Color.White)
        }
    }
}

/** One style card: its thumbnail, a favourite button and its name; a DIY style can be long-pressed (delete). */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZenmeNiaItem(
    style: ZenmeNia,
    selectedLocalId: String?,
    isApplied: Boolean,
    isHistoryTab: Boolean,
    viewModel: ZenmeNiaFuncViewModel,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Only styles in the DIY category get a long-press handler; for the others onLongClick is
    // null, and a long press does nothing.
    val isDiy = ZenmeNiaCategory.DIY in style.zenmeNiaCategories
    Column(
        modifier = Modifier.width(68.dp)
            .combinedClickable(onClick = onClick, onLongClick = if (isDiy) onLongClick else null),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The applied style is outlined by a 2 dp white border in the same 8 dp rounded shape used
        // for its clip.
        Box(
            modifier = Modifier.size(68.dp, 90.dp).clip(RoundedCornerShape(8.dp))
                .background(Color.White.copy(alpha = 0.1f))
                .then(if (isApplied) Modifier.border(2.dp, Color.White, RoundedCornerShape(8.dp)) else Modifier),
        ) {
            // The model comes from the view model's resolveThumbnail, and a placeholder is drawn
            // while the image loads.
            SubcomposeAsyncImage(
                model = viewModel.resolveThumbnail(style),
                contentDescription = null,
                // The loader that reads asset:/// and pad:/// thumbnails (the bundled and downloaded styles)
                imageLoader = ThumbnailImageLoaders.getImageLoader(LocalContext.current),
                modifier = Modifier.fillMaxSize(),
                loading = { SubcomposeImagePlaceholder(it) },
            )
            IconButton(onClick = onFavoriteClick, modifier = Modifier.align(Alignment.TopEnd).size(24.dp)) {
                // isFavorite is compared with true, so a null value shows the empty heart, as
                // false does.
                Icon(
                    if (style.isFavorite == true) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = stringResource(R.string.zenmenia_favorite),
                    tint = Color.White,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
        // The name is fully opaque only for the applied style and at 0.6 alpha otherwise. It is
        // cut to one line with an ellipsis.
        Text(
            text = style.displayName,
            color = Color.White.copy(alpha = if (isApplied) 1f else 0.6f),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** Shown by the "all" tab when there are no styles. */
@Composable
fun EmptyStylesPlaceholder() {
    // Fills the space it is given and centres the message in it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = stringResource(R.string.zenmenia_empty_styles), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
    }
}
