package app.support

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.ShadowFactor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The artwork shadow shared by the renderer and the editor (one instance from the DI graph):
 * its offset, its opacity/blur factor, and whether the shadow is live ([shadowState]).
 * start/stop (display screen) and enable/disable (onboarding pages) switch it on and off;
 * release switches it off. The offset and factor stay as the framing set them.
 */
class ShadowController(context: Context) {

    private val _shadowOffset = MutableStateFlow(defaultOffset())
    val shadowOffset: StateFlow<Offset> = _shadowOffset.asStateFlow()

    private val _shadowFactor = MutableStateFlow(ShadowFactor.DEFAULT)
    val shadowFactor: StateFlow<ShadowFactor> = _shadowFactor.asStateFlow()

    private val _shadowState = MutableStateFlow(false)
    val shadowState: StateFlow<Boolean> = _shadowState.asStateFlow()

    fun updateShadowOffset(offset: Offset) {
        _shadowOffset.value = offset
    }

    fun updateShadowFactor(factor: ShadowFactor) {
        _shadowFactor.value = factor
    }

    /** The offset packed in one Long (x in the high 32 bits), as the editor's reset passes it. */
    fun setShadowOffset(packed: Long) = updateShadowOffset(Offset(unpackFloat1(packed), unpackFloat2(packed)))

    fun setShadowFactor(factor: ShadowFactor) = updateShadowFactor(factor)

    /** Back to the default artwork shadow (ArtworkInfo.DEFAULT). */
    fun resetShadow() {
        _shadowOffset.value = defaultOffset()
        _shadowFactor.value = ShadowFactor.DEFAULT
    }

    fun start() {
        _shadowState.value = true
    }

    fun stop() {
        _shadowState.value = false
    }

    fun enable() {
        _shadowState.value = true
    }

    fun disable() {
        _shadowState.value = false
    }

    /** The offset as the onboarding previews read it (OnboardingViewModel.editor). */
    val previewState: StateFlow<Offset> get() = shadowOffset

    /** Onboarding page change: the shadow is live on pages 0 and 1 only (onboarding/DisposableEffectAction). */
    fun onStepChanged(page: Int) {
        if (page != 0 && page != 1) disable() else enable()
    }

    fun release() {
        _shadowState.value = false
    }

    private fun defaultOffset(): Offset =
        Offset(ArtworkInfo.DEFAULT.shadowOffset.width, ArtworkInfo.DEFAULT.shadowOffset.height)
}
