/*
 * Builds the scene picker screen in Compose: a black column with a category tab row on top, and
 * below it a row holding a create tile plus either a download-status panel or two stacked scene
 * grids. SceneScreen collects viewModel.uiState and keeps the selected tab index. From that index
 * it works out the category, its download state and the list to show. SceneCategoryTab and
 * DownloadStateContent keep no state of their own; they render their arguments and report clicks
 * through callbacks. Every user action goes back either to the view model or to the lambdas the
 * caller passed in.
 */
package app.scene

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
import androidx.compose.material.icons.filled.Add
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.artwork.ui.ArtworkUiState
import app.frame.ui.ComposableUtils
import app.theme.AppColors
import app.ui.CategoryTabRow
import com.syvefen.android.R
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

/**
 * Draws a fixed 68x90 dp rounded tile with a centred icon and the label below it at 60% white.
 * When selected, a white outline is drawn behind the tile. A click plays a haptic tick and then
 * calls onAction.
 */
@Composable
fun SceneCategoryTab(label: String, icon: ImageVector, selected: Boolean, onAction: () -> Unit, modifier: Modifier) {
   // The view is read here so the click lambda further down can trigger haptic feedback on it.
   val view = LocalView.current
   Column(
      modifier = modifier,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      val density = LocalDensity.current
      Box(
         modifier = Modifier
            .width(68.dp)
            .height(90.dp)
            .then(
               if (selected) {
                  // outline drawn around the selected tab
                  val drawSelection: DrawScope.() -> Unit = remember(density) {
                     {
                        // The Stroke style draws only the border, not a filled shape. The pixel
                        // sizes come from density, which is why the lambda is remembered with
                        // density as its key and rebuilt when density changes.
                        drawRoundRect(
                           color = Color.White,
                           cornerRadius = CornerRadius(with(density) { 6.dp.toPx() }),
                           style = Stroke(width = with(density) { 2.dp.toPx() })
                        )
                     }
                  }
                  Modifier.drawBehind(drawSelection)
               } else Modifier
            )
      ) {
         // The clip comes before clickable, so the click ripple stays inside the same 6 dp rounded
         // shape as the background.
         Box(
            modifier = Modifier
               .fillMaxSize()
               .clip(RoundedCornerShape(6.dp))
               .background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(6.dp))
               .clickable {
                  view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                  onAction()
               },
            contentAlignment = Alignment.Center
         ) {
            // The label doubles as the icon's accessibility description, because the icon carries
            // no text of its own.
            Icon(
               imageVector = icon,
               contentDescription = label,
               modifier = Modifier.size(22.dp),
               tint = Color.White
            )
         }
      }
      Text(
         text = label,
         color = Color.White.copy(alpha = 0.6f),
         fontSize = 13.sp
      )
   }
}

/**
 * Shows one of two layouts for a category that is not ready. While Loading, it shows a circular
 * bar, a linear bar and a percentage, all from the same progress value. In any other state, it
 * shows an icon button that calls onRetry and a message underneath.
 */
@Composable
fun DownloadStateContent(category: SceneCategory, state: DownloadState, onRetry: () -> Unit, index: Int, modifier: Modifier) {
   val view = LocalView.current
   Column(
      modifier = modifier.padding(vertical = 10.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
   ) {
      // Progress is treated as a 0..1 fraction. For example, 0.42 fills both bars to 42% and shows
      // (0.42 * 100).toInt() = 42. Because toInt truncates, 0.999 shows 99.
      if (state is DownloadState.Loading) {
         CircularProgressIndicator(
            progress = state.progress.toFloat(),
            modifier = Modifier.size(30.dp),
            color = AppColors.Accent
         )
         Spacer(modifier = Modifier.height(8.dp))
         LinearProgressIndicator(
            progress = state.progress.toFloat(),
            modifier = Modifier
               .width(150.dp)
               .height(4.dp)
               .clip(RoundedCornerShape(2.dp)),
            color = AppColors.Accent
         )
         Spacer(modifier = Modifier.height(4.dp))
         Text(
            text = stringResource(R.string.download_progress, (state.progress * 100).toInt()),
            color = Color.White,
            fontSize = 13.sp
         )
      } else {
         // The same onRetry serves two cases: starting a first download (arrow icon) and retrying
         // after a failure (refresh icon).
         IconButton(onClick = {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            onRetry()
         }) {
            Icon(
               imageVector = if (state is DownloadState.Failed) Icons.Default.Refresh else Icons.Default.KeyboardArrowDown,
               contentDescription = null,
               tint = Color.White
            )
         }
         val isFailed = state is DownloadState.Failed
         val message = if (state is DownloadState.Failed) {
            // When errorMessage is null, the numeric errorCode is shown as text instead.
            stringResource(R.string.download_failed, state.errorMessage ?: state.errorCode.toString())
         } else {
            // The index argument is only a format value for the prompt; SceneScreen passes
            // viewModel.sceneCount(category) here.
            stringResource(R.string.download_category_prompt, index, stringResource(category.titleResId))
         }
         // Failure text is red and the prompt is white, both at 80% opacity.
         Text(
            text = message,
            modifier = Modifier.padding(horizontal = 20.dp),
            color = (if (isFailed) Color.Red else Color.White).copy(alpha = 0.8f),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
         )
      }
   }
}

@Composable
fun SceneScreen(onAction: () -> Any?, artwork: ArtworkUiState, secondAction: () -> Any?, viewModel: SceneViewModel, onSelect: (SceneSetting) -> Unit, onCreateClick: () -> Unit, onSceneAction: () -> Unit, text: String?, modifier: Modifier = Modifier) {
   // collectAsState recomposes the screen on every uiState emission, so every value derived below
   // is re-evaluated against its remember keys.
   val uiState by viewModel.uiState.collectAsState()

   // Tab 0 is the favourites tab and tab 2 is the cat_unsplash tab. The screen opens on tab 1, the
   // cat_nfc tab, which uses its own grid below.
   var selectedCategoryIndex by remember { mutableStateOf(1) }
   var pageIndex by remember { mutableStateOf(0) }

   // There are always three fixed tabs. Their count is the offset at which the dynamic categories
   // start in the tab row.
   val systemTabTitles = listOf(
      stringResource(R.string.cat_my),
      stringResource(R.string.cat_nfc),
      stringResource(R.string.cat_unsplash)
   )
   val dynamicTabTitles = uiState.visibleCategories.map { stringResource(it.titleResId) }
   // The lists are compared by equals, so a new list with the same titles reuses the previous
   // concatenation.
   val allTabTitles = remember(systemTabTitles, dynamicTabTitles) { systemTabTitles + dynamicTabTitles }

   // Maps a tab index to a dynamic category by subtracting the fixed tab count. For example, index
   // 3 gives visibleCategories[0]. Fixed tabs and indexes past the end give null.
   val selectedCategory = remember(selectedCategoryIndex, uiState.visibleCategories) {
      val systemTabCount = systemTabTitles.size
      if (selectedCategoryIndex >= systemTabCount) {
         uiState.visibleCategories.getOrNull(selectedCategoryIndex - systemTabCount)
      } else {
         null
      }
   }
   // A null category, or a category with no entry in downloadStates, counts as Success. As a
   // result, the fixed tabs never show the download panel.
   val categoryState: DownloadState = remember(selectedCategory, uiState.downloadStates) {
      selectedCategory?.let { uiState.downloadStates[it] } ?: DownloadState.Success
   }
   // Any state other than Success, such as Loading or Failed, counts as pending.
   val isDownloadPending = remember(categoryState) { categoryState !is DownloadState.Success }

   val scenes = remember(uiState.scenes) { uiState.scenes }
   // Only scenes with isFavorite exactly true are kept, so null is excluded. They are sorted
   // newest favoriteTime first.
   val favorites = remember(scenes) {
      scenes.filter { it.isFavorite == true }
         .sortedWith(compareByDescending<SceneSetting> { it.favoriteTime })
   }
   // scenes, categoryScenes and visibleCategories are used only as keys, so that scenesForTab is
   // queried again whenever one of them changes.
   val categoryScenes = remember(selectedCategoryIndex, scenes, uiState.categoryScenes, uiState.visibleCategories) {
      viewModel.scenesForTab(selectedCategoryIndex)
   }
   // The favourites tab uses the list built locally above; every other tab uses the view model's
   // list.
   val displayList = remember(selectedCategoryIndex, categoryScenes, favorites) {
      if (selectedCategoryIndex != 0) categoryScenes else favorites
   }
   val isFavoritesTab = selectedCategoryIndex == 0
   val isUnsplashTab = selectedCategoryIndex == 2

   val params = mapOf("scene_type" to "default")

   // The Unit key makes the load run once each time the screen enters composition, not on every
   // recomposition.
   LaunchedEffect(Unit) { viewModel.loadScenes(params) }
   // Changing tab resets paging to the first page. This also runs on the first composition.
   LaunchedEffect(selectedCategoryIndex) { pageIndex = 0 }

   Column(
      modifier = modifier
         .fillMaxSize()
         .background(Color.Black, RectangleShape),
      verticalArrangement = Arrangement.spacedBy(0.dp),
      horizontalAlignment = Alignment.Start
   ) {
      // Refresh passes the current tab index to artwork.refresh; manage simply calls secondAction.
      CategoryTabRow(
         allTabTitles,
         selectedCategoryIndex,
         { index: Int -> selectedCategoryIndex = index },
         onRefreshClick = { artwork.refresh(selectedCategoryIndex) },
         onManageClick = { secondAction() }
      )
      Row(
         modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .background(Color.Black, RectangleShape),
         horizontalArrangement = Arrangement.spacedBy(12.dp),
         verticalAlignment = Alignment.Top
      ) {
         // The create tile shows as selected only while text is null.
         SceneCategoryTab(
            label = stringResource(R.string.scene_create),
            icon = Icons.Default.Add,
            selected = text == null,
            onAction = { onCreateClick() },
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, bottom = 12.dp)
         )
         Box(modifier = Modifier.weight(1f)) {
            // The download panel appears only for a dynamic category that is not yet in Success.
            // In every other case the grids are shown.
            if (isDownloadPending && selectedCategory != null) {
               DownloadStateContent(
                  category = selectedCategory,
                  state = categoryState,
                  onRetry = { viewModel.downloadCategory(selectedCategory) },
                  index = viewModel.sceneCount(selectedCategory),
                  modifier = Modifier.fillMaxSize()
               )
            } else {
               Box(modifier = Modifier.fillMaxSize()) {
                  // Both grids stay composed in the same Box, so switching tabs swaps content
                  // instead of adding or removing a grid. This first grid gets displayList only on
                  // tab 1 and is transparent with an empty list otherwise. It always uses page 0
                  // and false for both tab flags.
                  ComposableUtils.sceneGrid(
                     if (selectedCategoryIndex == 1) displayList else emptyList(),
                     false,
                     false,
                     text,
                     0,
                     onAction,
                     { scene: SceneSetting -> onSelect(scene) },
                     { scene: SceneSetting -> viewModel.toggleFavorite(scene) },
                     { scene: SceneSetting -> viewModel.applyScene(scene) },
                     { scene: SceneSetting -> viewModel.shareScene(scene) },
                     { scene: SceneSetting -> viewModel.renameScene(scene) },
                     { scene: SceneSetting -> viewModel.deleteScene(scene) },
                     { scene: SceneSetting ->
                        viewModel.selectScene(scene)
                        // selectScene runs before onSceneAction, so the view model already holds
                        // the scene when the caller reacts.
                        onSceneAction()
                     },
                     viewModel,
                     Modifier
                        .fillMaxSize()
                        .alpha(if (selectedCategoryIndex == 1) 1f else 0f)
                  )
                  // This grid serves every tab except 1. It is drawn after the first grid, passes
                  // the current pageIndex, and tells toggleFavorite whether the favourites tab is
                  // open.
                  ComposableUtils.sceneGrid(
                     if (selectedCategoryIndex == 1) emptyList() else displayList,
                     isFavoritesTab,
                     isUnsplashTab,
                     text,
                     pageIndex,
                     onAction,
                     { scene: SceneSetting -> onSelect(scene) },
                     { scene: SceneSetting -> viewModel.toggleFavorite(scene, isFavoritesTab) },
                     { scene: SceneSetting -> viewModel.applyScene(scene) },
                     { scene: SceneSetting -> viewModel.shareScene(scene) },
                     { scene: SceneSetting -> viewModel.renameScene(scene) },
                     { scene: SceneSetting -> viewModel.deleteScene(scene) },
                     { scene: SceneSetting ->
                        viewModel.selectScene(scene)
                        // The order matches the first grid: the selection is stored first, then
                        // the caller is notified.
                        onSceneAction()
                     },
                     viewModel,
                     Modifier
                        .fillMaxSize()
                        .alpha(if (selectedCategoryIndex != 1) 1f else 0f)
                  )
               }
            }
         }
      }
   }
}
