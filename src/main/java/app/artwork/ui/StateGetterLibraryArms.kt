package app.artwork.ui

import androidx.compose.runtime.MutableState
import app.lazygrid.GridContent
import app.lazylayout.ItemList
import app.lazylist.ListContent
import app.ui.callbacks.ComposableEntry

// Arms 2, 11, 13 and 16 of StateGetterLambda, moved out of that class as they are: copies of
// navigation (the entries of the composable navigator) and lazy list / layout / grid library lambdas.
// Not built: the build uses the libraries.
@Suppress("UNCHECKED_CAST")
private fun stateGetterLibraryArm(state: MutableState<Any?>, kind: Int): Any = when (kind) {
        // Keeps only the entries whose destination uses the "composable" navigator.
        2 -> (state.value as List<*>).filter { composableEntry -> (composableEntry as ComposableEntry).destination.navigatorName == "composable" }
        11 -> ListContent(state.value as Function1<Any?, Unit>)
        // The state holds a factory, and its result must be an ItemList.
        13 -> (state.value as Function0<Any?>)() as ItemList
        16 -> GridContent(state.value as Function1<Any?, Unit>)
        else -> Unit
}
