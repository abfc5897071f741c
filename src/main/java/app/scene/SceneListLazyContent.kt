/*
 * Fills a lazy list with one leading menu row followed by one row per scene setting. Each row's
 * callbacks are wrapped in SceneActionRunner with a fixed kind code, so the row fires them with
 * its own scene, either directly or through a launched coroutine.
 */
package app.scene

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import app.compose.ComposeSupport
import app.artwork.ui.IndexedLambda
import app.artwork2.StateUpdateMapper
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class SceneListLazyContent(
	private val menuContent: () -> Any?,
	private val items: List<SceneSetting>,
	private val selectedId: String?,
	private val viewModel: SceneViewModel,
	private val onReset: (SceneSetting) -> Unit,
	private val onSelect: (SceneSetting) -> Unit,
	private val onRename: (SceneSetting) -> Unit,
	private val onCopy: (SceneSetting) -> Unit,
	private val onShare: (SceneSetting) -> Unit,
	private val onExport: (SceneSetting) -> Unit,
	private val onDelete: (SceneSetting) -> Unit
) : (LazyListScope) -> Unit {

	override fun invoke(scope: LazyListScope) {
		// This row sits at list position 0, so the scene at items index i appears at list position
		// i + 1.
		scope.item(
			content = IndexedLambda(9, menuContent)
		)

		scope.items(
			count = items.size,
			key = StateUpdateMapper(items, 22) as (Int) -> Any,
			contentType = StateUpdateMapper(items, 23),
		) { index ->
			val item = items[index]
			// A scene whose localId is null is keyed by its sceneId instead.
			val key = (item.localId ?: item.sceneId)
			// Recomputed only when the scene's key changes.
			val uri = remember(
				key,
				calculation = { viewModel.getThumbnailUri(item) }
			)
			// Selection compares localId only. When selectedId is null, every scene whose localId
			// is null also counts as selected, since null equals null.
			ComposeSupport.SceneItem(
				frame = item,
				selectedUri = uri,
				isSelected = (selectedId == item.localId),
				onReset = SceneActionRunner(
					callback = onReset,
					setting = item,
					kind = 0,
				),
				onApply = SceneActionRunner(onSelect, item, 1),
				onRename = SceneActionRunner(onRename, item, 2),
				onCopy = SceneActionRunner(onCopy, item, 3),
				onShare = { name: String -> SceneActionRunner(onShare, item.copy(displayName = name), 4)() },
				onExport = SceneActionRunner(onExport, item, 5),
				onDelete = if ((item.localId != null) && !item.allowDelete) {
					// Delete is offered only when the scene has a localId and allowDelete is
					// false. In every other case onDelete is null.
					SceneActionRunner(
						callback = onDelete,
						setting = item,
						kind = 6,
					)
				} else null,
			)
		}
	}
}
