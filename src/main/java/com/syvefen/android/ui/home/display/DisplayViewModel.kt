package com.syvefen.android.ui.home.display

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import app.display.DisplayMenuLambda
import app.display.FramingStylesCoroutine
import app.display.ImportResultHandler
import app.display.SelectZenmeNia
import app.display.ShowErrorToast
import app.display.ShowMessageToast
import app.home.actions.HomeUiState
import app.media.AnalyticsLogger
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.base.DisplayController
import app.display.ApplyArtworkState
import app.display.DisplayUiState
import app.display.ZenmeNiaRotator
import app.purchase.PurchaseManager
import app.support.ShadowController
import com.syvefen.android.data.ZenmeNia
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DisplayViewModel(
    @ApplicationContext
    val context: Context,
    private val shadowManager: ShadowController,
    val purchaseManager: PurchaseManager
) : DisplayController<DisplayUiState>() {
    private var importJob: Job? = null
    var wasPlaying: Boolean = false
    var isActive = false
        private set

    /** Set while the gallery or camera is open, so that leaving for it keeps the resume check (DisplayLifecycleObserver). */
    var keepResumeCheckOnStop = false
    var resumeCheckEnabled = true

    val shadowState = shadowManager.shadowState

    val purchaseState = purchaseManager.isVipFlow

    /** The artwork shadow's offset the display draws with. */
    val artworkOffset = shadowManager.shadowOffset

    /** The screen stays on while the display is live (setActive). */
    val keepScreenOn = shadowState


    init {

        // Same file and key as markFirstImportDone; both must change together or the hint returns
        // after each restart.
        val prefs = context.getSharedPreferences(
            "display_prefs", Context.MODE_PRIVATE
        )
        val hasDoneFirstImport = prefs.getBoolean("hasDoneFirstImport", false)

        if (hasDoneFirstImport) {
            // Only hides the hint; when the flag is unset the initial state's value is kept.
            setState(uiState.value.copy(hasDoneFirstImport = true))
        }
        execute { ApplyArtworkState(this).run() }
    }

    override fun initialState(): DisplayUiState = DisplayUiState(
        "Ready to frame your artwork", false, false, false, false, null, false, null, null,
        ZenmeNia.DEFAULT, emptyList(), 0, false, false
    )

    fun markFirstImportDone() {
        val prefs = context.getSharedPreferences(
            "display_prefs", Context.MODE_PRIVATE
        )
        prefs.edit {putBoolean("hasDoneFirstImport", true)}

        setState(uiState.value.copy(hasDoneFirstImport = true))
    }

    fun resetDisplayState() {
        setState(uiState.value.copy(
            showFeedback = false
        ))
    }

    /**
     * Activating starts shadow updates and, unless only exported styles are used, restarts the
     * rotator. Deactivating stops both.
     */
    fun setActive(active: Boolean) {

         isActive = active
         if (active) {
             shadowManager.start()
              if (!uiState.value.useExportedZenmeNiaOnly) {
                // Cancel first so at most one rotator job runs when setActive(true) is called
                // twice.
                cancelImport()
                importJob = viewModelScope.launch(
                    block = { ZenmeNiaRotator(this@DisplayViewModel).run(this) }
                )
            }
        }else {
             shadowManager.stop()
            cancelImport()
        }
    }


    /** The display artwork and style are read again (after the editor may have saved them), then the display goes live. */
    suspend fun loadArtwork() {
        ApplyArtworkState(this).run()
        setActive(true)
    }

    fun onScreenDisposed() = setActive(false)

    // The side menu: DisplayMenuLambda's actions. While it is open the scrim covers the menu button, and a tap there closes it.
    fun handleMenuClick() {
        AnalyticsLogger.logEvent("display_menu_button_click", null)
        updateState(uiState.value.copy(showMenu = true))
    }

    fun toggleMenu() = DisplayMenuLambda(this, 0).invoke()

    fun closeMenu() = updateState(uiState.value.copy(showMenu = false))

    fun onArtworkSelected() = DisplayMenuLambda(this, 2).invoke()

    fun onSceneSelected() = DisplayMenuLambda(this, 3).invoke()

    fun onFrameSelected() = DisplayMenuLambda(this, 4).invoke()

    fun onColorSelected() = DisplayMenuLambda(this, 5).invoke()

    fun dismissFeedback() = DisplayMenuLambda(this, 6).invoke()

    /** The menu's import row: the editor once a first import is done (before it, DisplayScreen shows the source dialog). */
    fun onImportRequested(homeViewModel: HomeViewModel, navController: NavHostController, hasDoneFirstImport: Boolean) {
        closeMenu()
        if (hasDoneFirstImport) homeViewModel.openEditor(navController)
    }

    // The image source dialog: the picker is open until its launcher reports back (onPickerLaunched / onCameraLaunched).
    fun onPickFromGallery(launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>) {
        AnalyticsLogger.logEvent("display_photo_source_selected", mapOf("source" to "album"))
        keepResumeCheckOnStop = true
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    fun onTakePhoto(launch: () -> Unit) {
        AnalyticsLogger.logEvent("display_photo_source_selected", mapOf("source" to "camera"))
        keepResumeCheckOnStop = true
        launch()
    }

    fun onPickerLaunched() = DisplayMenuLambda(this, 7).invoke()

    fun onCameraLaunched() = DisplayMenuLambda(this, 8).invoke()

    fun launchAction(handler: ImportResultHandler) = execute { handler.run() }

    fun launchAction(task: SelectZenmeNia) = execute { task.run() }

    /** The editor's display styles, mirrored into the rotation (FramingStylesCoroutine). */
    fun updateArtworks(styles: List<ZenmeNia>) =
        execute { FramingStylesCoroutine(mutableStateOf(HomeUiState(displayFramingStyles = styles)), this).run() }

    // The feedback and restore results show as toasts (ShowMessageToast, ShowErrorToast), which then clear them.
    fun handleMessage(context: Context, message: String?) {
        viewModelScope.launch(block = ShowMessageToast(uiState, context, this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun handleErrorMessage(context: Context, message: String?) {
        viewModelScope.launch(block = ShowErrorToast(uiState, context, this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun clearFeedbackToast() = setState(uiState.value.copy(feedbackToastMessage = null))

    fun clearRestoreToast() = setState(uiState.value.copy(restoreToastMessage = null))

    private fun cancelImport() {
        // Clearing the reference lets a later cancel be a no-op.
        importJob?.cancel()
        importJob = null
    }

    override fun onCleared() {
        super.onCleared()
        cancelImport()
    }
}
