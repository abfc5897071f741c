/*
 * State reducer that stores an exception's message as errorMessage, with a fallback text chosen by
 * mode when the message is null. Mode 1 also clears isLoading, and any mode other than 0, 1 or 2
 * uses the save-style text.
 */
package app.zenmenia

class ErrorStateLambda : (ZenmeNiaFuncUiState) -> ZenmeNiaFuncUiState {
    constructor(mode: Int, exception: Exception) {
        this.mode = mode
        this.exception = exception
    }
    private val mode: Int
    private val exception: Exception
    override fun invoke(state: ZenmeNiaFuncUiState): ZenmeNiaFuncUiState {
        return when (mode) {
            0 -> state.copy(errorMessage = exception.message ?: "Failed to delete DIY style")
            1 -> state.copy(isLoading = false, errorMessage = exception.message ?: "Failed to load framing styles")
            2 -> state.copy(errorMessage = exception.message ?: "Failed to save DIY styles")
            else -> state.copy(errorMessage = exception.message ?: "Failed to save DIY style")
        }
    }
}
