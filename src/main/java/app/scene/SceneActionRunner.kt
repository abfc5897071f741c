/*
 * Wraps a scene callback and its scene as a no-argument action, so a list row can fire the
 * callback without passing the scene. The kind code chooses between calling at once and launching
 * on the main dispatcher.
 */
package app.scene

import com.syvefen.android.data.SceneSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SceneActionRunner(
	private val callback: (SceneSetting) -> Unit,
	private val setting: SceneSetting,
	private val kind: Int,
) : () -> Unit {

	// Kinds 0 and 4 run the callback directly; the others run it in a new coroutine.
	override fun invoke() {
		when (kind) {
			0 -> callback(setting)
			// The new scope is not kept, so nothing here can cancel the launch, and invoke returns
			// before the callback runs.
			1 -> CoroutineScope(Dispatchers.Main).launch { callback(setting) }
			2 -> CoroutineScope(Dispatchers.Main).launch {
				callback(setting)
			}

			3 -> CoroutineScope(Dispatchers.Main).launch { callback(setting) }
			4 -> callback(setting)
			5 -> CoroutineScope(Dispatchers.Main).launch {
				callback(setting)
			}

			else -> CoroutineScope(Dispatchers.Main).launch {
				callback(setting)
			}
		}
	}
}
