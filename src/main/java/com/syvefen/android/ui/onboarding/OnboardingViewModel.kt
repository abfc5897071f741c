package com.syvefen.android.ui.onboarding

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.geometry.Offset
import app.support.ShadowController
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.data.ZenmeNia
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import onboarding.EnsureBothListsLoaded
import onboarding.EnsureItemsLoaded
import onboarding.EnsureSecondListLoaded
import onboarding.OnboardingArtLoader
import onboarding.loadPreviewBitmap

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    @ApplicationContext @JvmField val appContext: Context,
    val shadowManager: ShadowController
) : ViewModel() {

    // Preview data
    private val _artwork = MutableStateFlow<Bitmap?>(null)
    val artwork = _artwork
    private val _color = MutableStateFlow(emptyList<ZenmeNia>())
    val color = _color.asStateFlow()
    private val _frame = MutableStateFlow(emptyList<ZenmeNia>())
    val frame = _frame.asStateFlow()
    private val _framing = MutableStateFlow(emptyList<ZenmeNia>())
    val framing = _framing.asStateFlow()
    private val _mat = MutableStateFlow(emptyList<SceneSetting>())
    val mat = _mat.asStateFlow()

    private val _position = MutableStateFlow(Offset.Zero)
    val position = _position.asStateFlow()

    // UI states
    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _dismiss = MutableStateFlow(false)

    // The lists as the loaders and their Ensure* launchers name them: colorState = the frame-switch
    // styles (page 0), frameState = the shadow styles (page 1), framingState / matState = the scene
    // styles and scene settings (page 2).
    @JvmField val colorState = _color
    @JvmField val frameState = _frame
    @JvmField val framingState = _framing
    @JvmField val matState = _mat

    // What the pages read
    val artworkState = _artwork.asStateFlow()
    val frameStyles = color
    val shadowStyles = frame
    val sceneStyles = framing
    val sceneSettings = mat

    /** The shadow of the previews (ShadowController): live on pages 0 and 1, see onStepChanged. */
    val editor get() = shadowManager

    // Page 1: the knob card's offset (added to the shadow), whether a drag is running, and whether
    // the card was dragged away and dismissed (which also shows the Next button).
    val animationRunningState = MutableStateFlow(Offset.Zero)
    val backgroundState = MutableStateFlow(false)
    val cardState = MutableStateFlow(false)
    val dragOffset = animationRunningState.asStateFlow()
    val previewState = cardState.asStateFlow()
    val showButton = cardState.asStateFlow()

    init {
        // Loading runs in viewModelScope, so it is cancelled when this view model is cleared.
        viewModelScope.launch {
            // The loader decodes the preview bitmap and publishes it by writing into artwork.
            loadPreviewBitmap(this@OnboardingViewModel)
        }
    }

    /** The onboarding artwork (drawable onboarding_art_01), or null when it is missing. */
    fun previewBitmap(): Bitmap? = OnboardingArtLoader(this, null).invoke(null, null) as Bitmap?

    // Each page loads its styles when first shown (only while its lists are still empty).
    fun onFirstPageShown() {
        EnsureSecondListLoaded(this, null).invoke(viewModelScope, null)
    }

    fun onSecondPageShown() {
        EnsureItemsLoaded(this, null).invoke(viewModelScope, null)
    }

    fun onScenePageShown() {
        EnsureBothListsLoaded(this, null).invoke(viewModelScope, null)
    }
}
