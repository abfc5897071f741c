package com.syvefen.android.ui.onboarding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.ShadowController
import b0.c_2
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import onboarding.LoadPreviewBitmap

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    val shadowManager: ShadowController
) : ViewModel() {

    // Preview data
    private val _artwork = MutableStateFlow<Any?>(null)
    val artwork = _artwork.asStateFlow()
    private val _color = MutableStateFlow(emptyList<Any>())
    val color = _color.asStateFlow()
    private val _frame = MutableStateFlow(emptyList<Any>())
    val frame = _frame.asStateFlow()
    private val _framing = MutableStateFlow(emptyList<Any>())
    val framing = _framing.asStateFlow()
    private val _mat = MutableStateFlow(emptyList<Any>())
    val mat = _mat.asStateFlow()

    private val _position = MutableStateFlow(c_2(c_2.b))
    val position = _position.asStateFlow()

    // UI states
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _dismiss = MutableStateFlow(false)

    init {
        // Loading runs in viewModelScope, so it is cancelled when this view model is cleared.
        viewModelScope.launch {
            // The loader is given the mutable flows themselves and publishes artwork, colour, mat
            // and position by writing into them.
            LoadPreviewBitmap(appContext, _artwork, _color, _mat, _position)
        }
    }
}
