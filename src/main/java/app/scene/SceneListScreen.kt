package app.scene

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.frame.ui.ComposableUtils
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

/**
 * Thin wrapper with no state of its own. Arguments are passed by position, so any reordering of
 * this parameter list must be mirrored in the ComposableUtils call.
 */
@Composable
fun SceneListScreen(
	items: List<SceneSetting>,
	isExpanded: Boolean,
	isEditable: Boolean,
	selectedId: String?,
	gridSpanPadding: Int,
	menuContent: () -> Any?,
	onReset: (SceneSetting) -> Unit,
	onSelect: (SceneSetting) -> Unit,
	onRename: (SceneSetting) -> Unit,
	onCopy: (SceneSetting) -> Unit,
	onShare: (SceneSetting) -> Unit,
	onExport: (SceneSetting) -> Unit,
	onDelete: (SceneSetting) -> Unit,
	viewModel: SceneViewModel,
	modifier: Modifier
) {
	ComposableUtils.sceneGrid(
		items,
		isExpanded,
		isEditable,
		selectedId,
		gridSpanPadding,
		menuContent,
		onReset,
		onSelect,
		onRename,
		onCopy,
		onShare,
		onExport,
		onDelete,
		viewModel,
		modifier
	)
}
