/*
 * Runs the pulse inside AnimationContext and suspends until it reaches 0 or is cancelled.
 */
package app.artwork.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.withContext

suspend fun pulseLaunch(animatable: Animatable<Float, AnimationVector1D>) {
    withContext(AnimationContext) {
        pulseAnimation(animatable)
    }
}
