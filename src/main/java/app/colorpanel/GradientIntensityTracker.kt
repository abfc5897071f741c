/*
 * Collects the source's interactions with a fresh flag per call, logging the intensity-change
 * event once per drag gesture.
 */
package app.colorpanel

import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlin.jvm.internal.Ref

class GradientIntensityTracker(private val channel: MutableInteractionSource) {

    suspend fun track() {
        val isChanged = Ref.BooleanRef()
        channel.interactions.collect(GradientChangeCollector(isChanged, 1))
    }
}
