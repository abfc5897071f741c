package app.home.edit

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.packFloats
import app.home.actions.FrameType
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * One-value edits of the framing, picked by kind. Kind 0 is the shadow panel's offset pad: the new
 * offset goes to the shadow controller (what the renderer draws) and, with the current factor,
 * into the style's ArtworkInfo. The control panel's (HomeScreenContent hands them to tallaZo): 2 the
 * frame panel's "no frame" (a FrameType), 3 a framing style picked in the styles panel, 5 a scene
 * picked in the scene panel.
 */
class FramingEditHandler(
    private val model: HomeViewModel,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val offset = p1 as Offset
                model.shadowController.updateShadowOffset(offset)
                model.setArtworkSize(packFloats(offset.x, offset.y), model.shadowFactorFlow.value)
            }
            2 -> model.removeFrame(p1 as FrameType)
            3 -> model.selectZenmeNia(p1 as ZenmeNia)
            5 -> model.selectScene(p1 as SceneSetting)
        }
    }
}
