/*
 * Handles a scene reset by logging an analytics event, then calling the optional onReset, then
 * submitting a RestoreOriginArtworkInfo action for the scene's localId.
 */
package app.scene

import app.media.AnalyticsLogger
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel

class SceneResetHandler(
	private val eventParams: Map<String, Any>,
	private val onReset: (() -> Unit)?,
	private val viewModel: SceneViewModel
) : (SceneSetting) -> Unit {
	override fun invoke(scene: SceneSetting) {
		AnalyticsLogger.logEvent("fx_scene_reset", eventParams)
		onReset?.invoke()
		viewModel.submitAction(RestoreOriginArtworkInfo(null, viewModel, scene.localId))
	}
}
