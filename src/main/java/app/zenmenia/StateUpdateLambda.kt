package app.zenmenia

import com.syvefen.android.data.ZenmeNiaCategory

/**
 * Mode 0 clears the DIY badge, 1 starts loading, 2 stops loading and 3 shows the badge, each on a
 * ZenmeNiaFuncUiState. Any other mode turns a ZenmeNiaCategory into its raw value as text.
 */
class StateUpdateLambda : (Any?) -> Any? {
    constructor(mode: Int) {
        this.mode = mode
    }
    private val mode: Int
    override fun invoke(arg: Any?): Any? {
        return when (mode) {
            0 -> (arg as ZenmeNiaFuncUiState).copy(hasUnseenDiyBadge = false)
            // Starting a load also clears any earlier error.
            1 -> (arg as ZenmeNiaFuncUiState).copy(isLoading = true, errorMessage = null)
            2 -> (arg as ZenmeNiaFuncUiState).copy(isLoading = false)
            3 -> (arg as ZenmeNiaFuncUiState).copy(hasUnseenDiyBadge = true)
            else -> (arg as ZenmeNiaCategory).rawValue.toString()
        }
    }
    /**
     * An instance holds only its mode, so one shared instance per mode is enough.
     */
    companion object {
        @JvmField
        val CLEAR_DIY_BADGE = StateUpdateLambda(0)
        @JvmField
        val START_LOADING = StateUpdateLambda(1)
        @JvmField
        val STOP_LOADING = StateUpdateLambda(2)
        @JvmField
        val SHOW_DIY_BADGE = StateUpdateLambda(3)
        @JvmField
        val CATEGORY_RAW_VALUE = StateUpdateLambda(4)
    }
}
