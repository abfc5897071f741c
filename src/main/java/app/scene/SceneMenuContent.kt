/*
 * Adds at most one entry to a scene's dropdown menu. The first item appears when the scene allows
 * delete. Otherwise the second item appears, but only when canDelete is true and onShare is
 * present. Each click goes through ComposeEventAction with the anchor view and the menuExpanded
 * state.
 */
package app.scene

import android.view.View
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import app.lambdas.ComposeEventAction
import com.syvefen.android.data.SceneSetting

@Composable
fun ColumnScope.SceneMenuContent(
	scene: SceneSetting,
	canDelete: Boolean,
	onShare: (() -> Unit)?,
	anchorView: View,
	onDismiss: () -> Unit,
	menuExpanded: MutableState<Boolean>
) {
	if (scene.allowDelete) {
		DropdownMenuItem(
			SceneMenuItems.firstItemText,
			ComposeEventAction(anchorView, onDismiss, menuExpanded, 20)::invoke,
			leadingIcon = SceneMenuItems.firstItemIcon
		)
	} else if (canDelete) {
		if (onShare != null) {
			DropdownMenuItem(
				SceneMenuItems.secondItemText,
				ComposeEventAction(anchorView, onShare, menuExpanded, 21)::invoke,
				leadingIcon = SceneMenuItems.secondItemIcon
			)
		}
	}
}
