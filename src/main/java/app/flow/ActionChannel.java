/*
 * Wraps a SharedStream of UI actions with two ways in: emit, which may suspend, and post, which
 * calls tryEmit and never waits.
 */
package app.flow;

import app.collections.UnitValue;
import app.coroutines.impl.ContinuationFrame;
import app.coroutines.markers.SuspendMarker;
import app.streams.SharedStream;
import app.streams.SharedStreams;

public final class ActionChannel {
    public final SharedStream flow = SharedStreams.create(16, 1);

    public final Object emit(UiAction action, ContinuationFrame continuation) {
        Object result = flow.emit(action, continuation);
        // Returning the marker unchanged lets the caller suspend; any other result from the stream
        // becomes unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    public final void post(UiAction action) {
        flow.tryEmit(action);
    }
}
