package framex.ui.categories

import app.scene.SceneUiState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.PackProgress
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.ZenmeNiaCategory
import kotlinx.coroutines.flow.StateFlow

// The progress of a category's asset pack (`{ it.progress }` in CategoryPanels): below 1f the row offers its download.
val FrameCategory.progress: StateFlow<Float> get() = PackProgress.of(assetPackName)
val ZenmeNiaCategory.progress: StateFlow<Float> get() = PackProgress.of(assetPackName)
val SceneCategory.progress: StateFlow<Float> get() = PackProgress.of(assetPackName)

/** The scene categories in tab order, as sceneCategories lists them. */
val SceneUiState.categories: List<SceneCategory> get() = visibleCategories
