package com.syvefen.android.ui.home.display

import android.content.Context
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
    private val purchaseManager: PurchaseManager
) : DisplayController<DisplayUiState>() {
    private var importJob: Job? = null
    private var wasPlaying: Boolean = false
    private var isActive = false

    val shadowState = shadowManager.shadowState

    val purchaseState = purchaseManager.isVipFlow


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
