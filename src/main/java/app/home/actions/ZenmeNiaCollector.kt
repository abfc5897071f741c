/*
 * Collects the view model's stateHolder flow into a ZenmeNiaUpdate built from the given state,
 * view model and context. It suspends until the flow completes or the caller is cancelled.
 */
package app.home.actions

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel

suspend fun ZenmeNiaCollector(
    zenmeNiaViewModel: ZenmeNiaFuncViewModel,
    context: Context,
    stateHolder: MutableState<Boolean>
) {
    zenmeNiaViewModel.stateHolder.flow.collect(
        ZenmeNiaUpdate(
            chooseStyleState = stateHolder,
            viewModel = zenmeNiaViewModel,
            context = context
        )
    )
}
