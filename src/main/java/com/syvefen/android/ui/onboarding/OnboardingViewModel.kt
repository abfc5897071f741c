package com.syvefen.android.ui.onboarding

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.geometry.Offset
import app.media.BitmapDecoder
import app.support.ShadowController
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import onboarding.loadPreviewBitmap

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    val shadowManager: ShadowController
) : ViewModel() {

    // Preview data
    private val _artwork = MutableStateFlow<Any?>(null)
    val artwork = _artwork
    private val _color = MutableStateFlow(emptyList<Any>())
    val color = _color.asStateFlow()
    private val _frame = MutableStateFlow(emptyList<Any>())
    val frame = _frame.asStateFlow()
    private val _framing = MutableStateFlow(emptyList<Any>())
    val framing = _framing.asStateFlow()
    private val _mat = MutableStateFlow(emptyList<Any>())
    val mat = _mat.asStateFlow()

    private val _position = MutableStateFlow(Offset.Zero)
    val position = _position.asStateFlow()

    // UI states
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _dismiss = MutableStateFlow(false)

    init {
        // Loading runs in viewModelScope, so it is cancelled when this view model is cleared.
        viewModelScope.launch {
            // The loader decodes the preview bitmap and publishes it by writing into artwork.
            loadPreviewBitmap(this@OnboardingViewModel)
        }
    }

    /** The onboarding artwork (drawable onboarding_art_01), or null when it is missing. */
    fun previewBitmap(): Bitmap? {
        val identifier = appContext.resources.getIdentifier("onboarding_art_01", "drawable", appContext.packageName)
        return if (identifier != 0) BitmapDecoder.decodeResource(appContext, identifier) else null
    }
}
