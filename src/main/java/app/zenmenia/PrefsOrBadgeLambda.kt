/*
 * Holds two model actions chosen by caseIndex. With 0 it returns the panel's SharedPreferences
 * file. Any other index clears the unseen DIY badge in both state and prefs, but only if it is
 * set, and returns Unit.
 */
package app.zenmenia

import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel

class PrefsOrBadgeLambda(
    val model: ZenmeNiaFuncViewModel,
    val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any = when (caseIndex) {
        0 -> model.context.getSharedPreferences("framing_style_func_prefs", 0)
        else -> {
            if (model.state.flow.value.hasUnseenDIYBadge) {
                model.dispatch(StateUpdateLambda.CLEAR_DIY_BADGE)
                model.prefs.edit().putBoolean("has_unseen_diy_framing_style_badge", false).apply()
            }
            Unit
        }
    }

}
