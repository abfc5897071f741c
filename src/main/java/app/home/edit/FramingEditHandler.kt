package app.home.edit

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.packFloats
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * One-value edits of the framing, picked by kind. Kind 0 is the shadow panel's offset pad: the new
 * offset goes to the shadow controller (what the renderer draws) and, with the current factor,
 * into the style's ArtworkInfo.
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
        }
    }
}
