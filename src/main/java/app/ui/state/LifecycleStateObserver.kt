package app.ui.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import x1.v_2

/**
 * Lifecycle observer that either tracks start/stop on a [StateRegistry] (kind 0)
 * or mirrors the lifecycle state onto a navigation controller and its back stack
 * entries (kind 1).
 */
class LifecycleStateObserver(val kind: Int, val target: Any) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val registry = target as StateRegistry
                if (event == Lifecycle.Event.ON_START) {
                    // Only ON_START and ON_STOP change the flag; all other events leave it
                    // unchanged.
                    registry.isStarted = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.isStarted = false
                }
            }
            else -> {
                val navController = target as v_2
                // The controller's own state follows every event, even when no graph is set.
                navController.r = event.targetState
                // Back stack entries only follow when a graph is set
                if (navController.c != null) {
                    for (entry in navController.g) {
                        entry.javaClass
                        // targetState is the state the event leads to, so ON_PAUSE gives STARTED
                        // and ON_DESTROY gives DESTROYED.
                        entry.q = event.targetState
                        entry.i()
                    }
                }
            }
        }
    }
}
