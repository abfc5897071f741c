package app.zenmenia

import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import kotlin.coroutines.Continuation

/**
 * (Re)loads the styles panel: marks it loading, then runs the view model's load (the stored styles
 * merged with the DIY ones). Java callers pass a null continuation as the second argument.
 */
class LoadStylesCoroutine(
    private val viewModel: ZenmeNiaFuncViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>? = null
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.dispatch(StateUpdateLambda.START_LOADING)
        viewModel.loadStyles()
    }
}
