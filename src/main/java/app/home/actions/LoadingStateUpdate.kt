package app.home.actions

/** A state update HomeViewModel.emit takes: NONE ends the editor's loading. */
enum class LoadingStateUpdate : (HomeUiState) -> HomeUiState {
    NONE;

    override fun invoke(state: HomeUiState): HomeUiState = state.copy(isLoading = false)
}
