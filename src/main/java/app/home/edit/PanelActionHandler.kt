package app.home.edit

import androidx.compose.runtime.MutableState
import androidx.compose.ui.util.packFloats
import app.media.AnalyticsLogger
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * The shadow panel's slider changes. Kind 0 is the opacity slider, which shows 100 minus the
 * opacity percent (slider 75 gives opacityFactor 0.25); any other kind is the blur slider, whose
 * value is the radius. The first change of a drag is logged; the panel's finish handler clears
 * [edited] again. The new factor goes to the shadow controller and, with the current offset, into
 * the style's ArtworkInfo.
 */
class PanelActionHandler(
    private val params: Map<String, Any>,
    private val model: HomeViewModel,
    private val edited: MutableState<Boolean>,
    private val kind: Int
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        if (!edited.value) {
            edited.value = true
            AnalyticsLogger.logEvent(if (kind == 0) "fx_shadowadjustpanel_opacity_change" else "fx_shadowadjustpanel_radius_change", params)
        }
        val current = model.shadowFactorFlow.value
        val factor = if (kind == 0) current.copy(opacityFactor = (100 - value) / 100f) else current.copy(radiusFactor = value)
        model.shadowController.updateShadowFactor(factor)
        val offset = model.shadowOffsetFlow.value
        model.setArtworkSize(packFloats(offset.x, offset.y), factor)
    }
}
