/*
 * Holds one scene's setting, name, enabled flag and eight callbacks, and renders them as a
 * SceneItem when the instance is called like a function. Each value is fixed at construction and
 * passed to SceneItem unchanged.
 */
package app.scene

import androidx.compose.runtime.Composable
import app.components.SceneItem
import com.syvefen.android.data.SceneSetting

class SceneApplier(
    private val setting: SceneSetting,
    private val sceneName: String,
    private val enabled: Boolean,
    private val onApplyClick: () -> Unit,
    private val onCustomizeClick: () -> Unit,
    private val onSaveClick: () -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        SceneItem(
            setting = setting,
            sceneName = sceneName,
            enabled = enabled,
            onApplyClick = onApplyClick,
            onCustomizeClick = onCustomizeClick,
            onSaveClick = onSaveClick,
            onFavoriteClick = onFavoriteClick,
            onShareClick = onShareClick,
            onEdit = onEdit,
            onDelete = onDelete
        )
    }
}
