/*
 * Handles a scene tap by notifying RateAlertHelper, passing the scene to the optional onSelect,
 * then logging the select event. A null onSelect still gets both the notification and the log.
 */
package app.scene

import android.content.Context
import app.media.AnalyticsLogger
import app.support.RateAlertHelper
import com.syvefen.android.data.SceneSetting

class SceneSelectHandler(
	private val context: Context,
	private val onSelect: ((SceneSetting) -> Unit)?,
	private val eventParams: Map<String, Any>
) : (SceneSetting) -> Unit {
	override fun invoke(scene: SceneSetting) {
		RateAlertHelper.onSceneFrameClicked(context)
		onSelect?.invoke(scene)
		AnalyticsLogger.logEvent("fx_scene_select", eventParams)
	}
}
