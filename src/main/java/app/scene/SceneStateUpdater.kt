/*
 * Runs one of three operations, chosen by the mode fixed at construction. Mode 0 returns a copy of
 * a SceneUiState whose visible categories follow the order saved in the view model's prefs. Mode 1
 * starts SceneDiyLoader for one Bitmap, and any other mode starts ImportSceneBitmapsJob for a list
 * of bitmaps. Both start on an IO coroutine and return Unit at once. The input must have the type
 * its mode casts to, or the cast throws ClassCastException.
 */
package app.scene

import android.graphics.Bitmap
import app.home.actions.ImportSceneBitmapsJob
import app.home.actions.SceneDiyLoader
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SceneStateUpdater(
    private val mode: Int,
    private val viewModel: SceneViewModel,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        return when (mode) {

            0 -> {
                val base = input as app.scene.SceneUiState

                // Saved order is a comma-separated list of category raw values
                val customCategories: List<SceneCategory>? =
                    viewModel.prefs
                        .getString("scene_category_order", null)
                        ?.split(',')
                        ?.mapNotNull {
                            // Entries that are not integers, or that match no category's rawValue,
                            // are dropped. For example, "2,abc" keeps at most the category whose
                            // rawValue is 2, and " 2" (with a space) is dropped too.
                            it.toIntOrNull()?.let { num ->
                                SceneCategory.values().find { c -> c.rawValue == num }
                            }
                        }

                // An empty order is passed when nothing has been saved yet.
                val order = customCategories ?: emptyList()
                val visible = SceneViewModel.filterByCategories(
                    order,
                    SceneCategory.visibleDisplayOrder
                )

                base.copy(visibleCategories = visible)
            }

            1 -> {
                val diyBitmap = input as Bitmap
                // Neither launch is tied to viewModelScope, so invoke returns before the work
                // finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    SceneDiyLoader(viewModel, diyBitmap)
                }
                Unit
            }

            else -> {
                val bitmaps = input as List<Bitmap>
                CoroutineScope(Dispatchers.IO).launch {
                    ImportSceneBitmapsJob(bitmaps, viewModel)
                }
                Unit
            }
        }
    }
}
