/*
 * Plays one pulse: jumps the value to 1 at once, then animates it down to 0 with
 * pulseAnimationSpec.
 */
package app.artwork.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun pulseAnimation(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.snapTo(1.0f)
    animatable.animateTo(0.0f, pulseAnimationSpec)
}
