/*
 * The scene list of the scene panel, moved here from the companion of ComposeUtils (ComposeUtils.kt
 * mixes it with copies of library code). Its calls into the composer were turned into ordinary
 * Compose calls; SceneScreen calls it as sceneGrid, SceneListScreen as the list of scenes.
 */
package app.frame.ui

import android.util.Log
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.scene.ClickHandler
import app.scene.SceneListLazyContent
import app.scene.delayedViewModelCoroutine
import app.theme.AppColors
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

object ComposableUtils {

        @Composable
        fun sceneGrid(
            scenes: List<SceneSetting>, isLoading: Boolean, showCreatePrompt: Boolean, selectedSceneId: String?, scrollIndex: Int,
            onCreate: () -> Any?, onSelect: (SceneSetting) -> Unit, onFavorite: (SceneSetting) -> Unit, onEdit: (SceneSetting) -> Unit, onRename: (SceneSetting) -> Unit,
            onDuplicate: (SceneSetting) -> Unit, onShare: (SceneSetting) -> Unit, onDelete: (SceneSetting) -> Unit, model: SceneViewModel, modifier: Modifier,
        ) {
            // The list state serves both as a key for the scroll effect and as the state of the
            // lazy list further down.
            val listState = rememberLazyListState()
            // The scroll effect is rebuilt when scrollIndex changes: a new page scrolls the list
            // back to its first item.
            LaunchedEffect(scrollIndex, listState) { listState.delayedViewModelCoroutine(scrollIndex) }
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // An empty list shows one of three placeholders. Loading takes priority over the
            // create prompt, and when neither applies a small white spinner is shown and a verbose
            // log line is written.
            if (scenes.isEmpty()) {
                if (isLoading) {
                    CircularProgressIndicator(color = Color.White)
                } else {
                    if (showCreatePrompt) {
                        val view = LocalView.current
                        // The interaction source of the clickable box is made once.
                        val interactionSource = remember { MutableInteractionSource() }
                        // The whole area fills the size and is clickable. The click goes through
                        // ClickHandler(view, 3, onCreate), and the box centres a column with a 24-size
                        // icon and the "Create your own scene" text at 0.6 alpha.
                        val clickModifier = Modifier.fillMaxSize().clickable(interactionSource, null,
                            onClick = { ClickHandler(view, 3, onCreate).invoke() })
                        Box(clickModifier, contentAlignment = Alignment.Center) {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                Icon(Icons.Default.Add, null, Modifier.size(24.dp), tint = AppColors.Accent)
                                Text("Create your own scene", color = Color.White.copy(alpha = 0.6f),
                                    style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                    } else {
                        Log.v("SceneList", "Showing loading: scenes.isEmpty() (recommendation list empty)")
                        CircularProgressIndicator(Modifier.size(24.dp), color = Color.White)
                    }
                }
            } else {
                // A non-empty list uses 12 both as the gap between items and for three sides of
                // the content padding, with 0 on the fourth. Items are built by SceneListLazyContent
                // from every callback, the selected id and the model.
                val spacing = 12f
                val arrangement = Arrangement.spacedBy(spacing.dp)
                LazyRow(Modifier.fillMaxSize(), listState,
                    PaddingValues(spacing.dp, spacing.dp, spacing.dp, 0.dp), horizontalArrangement = arrangement,
                    content = SceneListLazyContent(onCreate, scenes, selectedSceneId, model, onSelect, onFavorite, onEdit, onRename,
                        onDuplicate, onShare, onDelete))
            }
            }
        }
}
