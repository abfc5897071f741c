package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The view models' base: one UI state of type [S] in a state flow, and coroutines in
 * viewModelScope. [E] is the event type some view models name; nothing here uses it.
 * The view models name the members several ways (state / uiState, setState / updateState /
 * post / update, launch / launchTask / runAction / execute, initialState / createInitialState /
 * createDefaultState); each name below does the same as its siblings.
 */
abstract class DisplayController<S, E> : ViewModel() {

    /** A view model overrides one of these three to give the first state. */
    protected open fun initialState(): S = createInitialState()

    protected open fun createInitialState(): S = createDefaultState()

    protected open fun createDefaultState(): S =
        throw NotImplementedError("${javaClass.name} gives no initial state")

    // Built on first use, so the subclass is constructed before its initial state is asked for.
    private val mutableState: MutableStateFlow<S> by lazy { MutableStateFlow(initialState()) }

    val uiState: StateFlow<S> get() = mutableState

    val state: StateFlow<S> get() = mutableState

    fun setState(state: S) {
        mutableState.value = state
    }

    /** The block gets the current state both as receiver and as argument: `{ copy(...) }` and `{ it.copy(...) }` both work. */
    fun setState(reduce: S.(S) -> S) {
        mutableState.update { it.reduce(it) }
    }

    fun updateState(state: S) = setState(state)

    fun updateState(reduce: S.(S) -> S) = setState(reduce)

    /** For reducer objects that implement (S) -> S. */
    fun <F : (S) -> S> updateState(reducer: F) {
        mutableState.update(reducer)
    }

    fun post(reduce: S.(S) -> S) = setState(reduce)

    fun update(state: S) = setState(state)

    fun launch(block: suspend () -> Unit): Job = viewModelScope.launch { block() }

    fun launchTask(block: suspend () -> Unit): Job = launch(block)

    fun runAction(block: suspend () -> Unit): Job = launch(block)

    fun execute(block: suspend () -> Unit): Job = launch(block)
}
