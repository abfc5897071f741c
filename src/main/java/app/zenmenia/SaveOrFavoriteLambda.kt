package app.zenmenia

import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import app.media.AnalyticsLogger
import app.util.FramingStyleUtils
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import com.syvefen.android.data.ShadowFactor

/**
 * The public constructors differ only in argument order: (style, model) saves a DIY style, (model,
 * style) toggles a favorite.
 */
class SaveOrFavoriteLambda private constructor(
    val caseIndex: Int,
    val model: ZenmeNiaFuncViewModel,
    val style: ZenmeNia?
) : () -> Unit {
    // Saves the style as a DIY style
    constructor(style: ZenmeNia?, model: ZenmeNiaFuncViewModel) : this(0, model, style)

    // Toggles the style as a favorite
    constructor(model: ZenmeNiaFuncViewModel, style: ZenmeNia?) : this(1, model, style)

    // Saves the style as a DIY style with the editor's shadow and a preview of the framed artwork (its thumbnail)
    constructor(style: ZenmeNia?, model: ZenmeNiaFuncViewModel, center: Offset, shadow: ShadowFactor, preview: suspend () -> Bitmap?) : this(0, model, style) {
        this.center = center
        this.shadow = shadow
        this.preview = preview
    }
    private var center: Offset? = null
    private var shadow: ShadowFactor? = null
    private var preview: suspend () -> Bitmap? = { null }

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // A null style saves nothing and logs nothing.
                if (style != null) {
                    val params = ZenmeNiaFuncUi.analyticsParams()
                    params["target_category"] = "diy"
                    // Read before saving, so it is true only when no DIY style existed yet.
                    params["is_first_diy_save"] = model.state.flow.value.diyStyles.isEmpty()
                    params["current_framing_style_id"] = style.zenmeNiaId
                    AnalyticsLogger.logEvent("fx_zenmenia_save_click", params)
                    model.launch {
                        // Without a center, shadow and preview (the two-argument form) the artwork
                        // info is kept and no thumbnail is written.
                        model.saveDiyStyle(style, center, shadow, preview())
                    }
                }
            }
            else -> {
                // Unlike saving, this branch also runs for a null style.
                val favoriteKey = FramingStyleUtils.favoriteKey(style)
                model.toggleFavorite(favoriteKey)
                AnalyticsLogger.logEvent(
                    "fx_wf_zenmenia_favorite",
                    FramingStyleUtils.eventParams(style)
                )
            }
        }
    }
}
