package app.colorpanel

import app.flow.ActionChannel
import kotlin.jvm.internal.Ref

class GradientIntensityTracker(private val channel: ActionChannel) {

    suspend fun track() {
        // A fresh flag per track call, so each collection starts unlogged.
        val isChanged = Ref.BooleanRef()
        channel.events.collect(GradientChangeCollector(isChanged, 1))
    }
}
