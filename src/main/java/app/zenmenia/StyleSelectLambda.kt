/*
 * Click handler for a framing style. It notifies RateAlertHelper, logs a select event with
 * category parameters plus the style's id, name and DIY flag, then calls onSelect and, in one
 * case, onSecondTap. countState is read twice, once for the parameters and again after onSelect,
 * so a change that onSelect makes to it can affect the second check.
 */
package app.zenmenia

import android.content.Context
import app.media.AnalyticsLogger
import app.support.RateAlertHelper
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import androidx.compose.runtime.MutableState

class StyleSelectLambda : (ZenmeNia) -> Unit {
    constructor(context: Context, onSelect: (ZenmeNia) -> Unit, closeOnSelect: Boolean, onSecondTap: () -> Unit, countState: MutableState<Int>, categories: List<ZenmeNiaCategory>) {
        this.context = context
        this.onSelect = onSelect
        this.closeOnSelect = closeOnSelect
        this.onSecondTap = onSecondTap
        this.countState = countState
        this.categories = categories
    }
    private val context: Context
    private val closeOnSelect: Boolean
    private val onSecondTap: () -> Unit
    internal val countState: MutableState<Int>
    internal val categories: List<ZenmeNiaCategory>
    internal val onSelect: (ZenmeNia) -> Unit
    override fun invoke(style: ZenmeNia) {
        RateAlertHelper.onSceneFrameClicked(context)
        // Log analytics event
        val params = ZenmeNiaFuncUi.categoryEventParams(categories, countState.value)
        // These three keys are set on the map that categoryEventParams returns, so they replace
        // any entries it already has under the same names.
        params["framing_style_id"] = style.zenmeNiaId
        params["display_name"] = style.displayName
        params["is_diy"] = style.zenmeNiaCategories.contains(ZenmeNiaCategory.DIY)
        AnalyticsLogger.logEvent("fx_zenmenia_select", params)
        
        // onSelect runs only after the event is logged, so the logged values reflect the state
        // before the selection.
        onSelect(style)
        // With a count of 2, selecting also triggers the second callback when enabled
        if (countState.value == 2 && closeOnSelect) {
            onSecondTap()
        }
    }
}
