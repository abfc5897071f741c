package app.scene

import android.os.Build
import android.view.View
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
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
	// allowDelete takes precedence: when set, only the first item shows and canDelete and onShare
	// are ignored.
	if (scene.allowDelete) {
		DropdownMenuItem(
			SceneMenuItems.firstItemText,
			{ closeMenu(anchorView, menuExpanded); onDismiss() },
			leadingIcon = SceneMenuItems.firstItemIcon
		)
	} else if (canDelete) {
		// With canDelete set but no onShare, no item is shown.
		if (onShare != null) {
			DropdownMenuItem(
				SceneMenuItems.secondItemText,
				{ closeMenu(anchorView, menuExpanded); onShare() },
				leadingIcon = SceneMenuItems.secondItemIcon
			)
		}
	}
}

/** A menu item's click (ComposeEventAction arms 20 and 21): a haptic tick, then the menu closes. */
private fun closeMenu(view: View?, menuExpanded: MutableState<Boolean>) {
	if (view != null) { try { view.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16) } catch (e: Exception) {} }
	menuExpanded.value = false
}
