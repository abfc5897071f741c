package app.zenmenia

import android.content.SharedPreferences
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import app.media.AnalyticsLogger

/**
 * Mode 0 toggles a favorite for a ZenmeNia and returns Unit. Any other mode returns a copy of
 * a ZenmeNiaFuncUiState with the badge flag and category order read from preferences.
 */
class ZenmeNiaStateLambda : (Any?) -> Any? {
    constructor(viewModel: ZenmeNiaFuncViewModel, mode: Int) {
        this.viewModel = viewModel
        this.mode = mode
    }
    private val viewModel: ZenmeNiaFuncViewModel
    private val mode: Int
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val style = arg as ZenmeNia
                // Uses localId, or zenmeNiaId and image name joined by an underscore when
                // localId is null. For example, id 7 and image "a.png" give "7_a.png".
                val key = style.localId ?: "${style.zenmeNiaId}_${style.zenmeNiaImageName}"
                // Log analytics event
                val params = ZenmeNiaFuncUi.analyticsParams()
                params["framing_style_id"] = style.zenmeNiaId
                params["is_diy"] = style.zenmeNiaCategories.contains(ZenmeNiaCategory.DIY)
                // The event is logged before the toggle, so it does not record which way the
                // favorite flipped.
                AnalyticsLogger.logEvent("fx_zenmenia_favorite", params)
                viewModel.toggleFavorite(key)
                return Unit
            }
            else -> {
                val state = arg as ZenmeNiaFuncUiState
                // Defaults to false when the key was never written.
                val hasUnseenDiyBadge = viewModel.preferences().getBoolean("has_unseen_diy_framing_style_badge", false)
                val preferences: SharedPreferences = viewModel.preferences()
                var categories: List<ZenmeNiaCategory>? = null
                val savedOrder = preferences.getString("framing_style_category_order", null)
                if (savedOrder != null) {
                    // Stored as comma-separated raw values; unparsable and unknown entries are skipped
                    categories = savedOrder.split(',')
                        .mapNotNull { rawValue -> rawValue.toIntOrNull()?.let { ZenmeNiaCategory.fromRawValue(it) } }
                        .filter { it != ZenmeNiaCategory.UNKNOWN }
                }
                // With no saved order, orderCategories receives an empty list.
                return state.copy(
                    hasUnseenDiyBadge = hasUnseenDiyBadge,
                    categoryOrder = ZenmeNiaFuncViewModel.orderCategories(categories ?: emptyList())
                )
            }
        }
    }
}
