package app.scene

import I.f0_2
import android.view.View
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
	// allowDelete takes precedence: when set, only the first item shows and canDelete and onShare
	// are ignored.
	if (scene.allowDelete) {
		f0_2.d(
			SceneMenuItems.firstItemText,
			ComposeEventAction(anchorView, onDismiss, menuExpanded, 20),
			null,
			SceneMenuItems.firstItemIcon,
			false,
			null,
			null,
			null
		)
	} else if (canDelete) {
		// With canDelete set but no onShare, no item is shown.
		if (onShare != null) {
			f0_2.d(
				SceneMenuItems.secondItemText,
				ComposeEventAction(anchorView, onShare, menuExpanded, 21),
				null,
				SceneMenuItems.secondItemIcon,
				false,
				null,
				null,
				null
			)
		}
	}
}
