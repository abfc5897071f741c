/*
 * Loads the framing styles once, when the view model is created, and publishes them through the
 * controller's state. The loading flag is set before the reads and cleared on both the success
 * path and the failure path.
 */
package com.syvefen.android.ui.home

import android.content.Context
import android.util.Log
import androidx.compose.ui.geometry.Offset
import app.base.DisplayController
import app.home.FramingState
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.ShadowFactor
import kotlinx.coroutines.flow.MutableStateFlow

class HomeViewModel(private val context: Context) : DisplayController<FramingState>() {

    private val offsetFlow = MutableStateFlow(Offset.Zero)
    private val shadowInfo  = MutableStateFlow(ShadowFactor.DEFAULT)

    init {
        execute { loadFramingState() }
    }

    override fun initialState(): FramingState = FramingState("None", emptyList(), emptyList(), false)

        private suspend fun loadFramingState() {
            updateState { s -> s.copy(isLoading = true) }
            try {
                val styles           = ResourceManager.loadFramingStyles(context)
                val exportedList = ResourceManager.loadDisplayFramingStyles(context)
                // The first style's outer frame name becomes the current style. An empty list, or
                // a first style without an outer frame, leaves "None", the same value initialState
                // uses.
                val initialStyleName = styles.firstOrNull()?.outerFrame?.displayName ?: "None"
                updateState { s -> s.copy(allFramingStyles = styles, exportedStyles = exportedList, currentStyleName = initialStyleName, isLoading = false) }
            } catch (e: Exception) {
                Log.e("HomeViewModel", "Failed to load framing styles", e)
                // The style lists stay as they were (empty on the first load), and only the
                // loading flag is cleared, so the screen is not left loading.
                updateState { s -> s.copy(isLoading = false) }
            }
        }
}
