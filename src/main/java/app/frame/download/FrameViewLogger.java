/*
 * A suspend block that logs the analytics event fx_frame_view_loaded with the params map it was
 * built with. invoke creates a copy bound to the given completion, runs its body once with unit,
 * and returns unit.
 */
package app.frame.download;

import app.collections.UnitValue;
import app.coroutines.Completion;
import app.coroutines.Results;
import app.coroutines.impl.SuspendBlock;
import app.coroutines.markers.SuspendMarker;
import app.functions.ActionRunner;
import app.media.AnalyticsLogger;
import app.tasks.TaskScope;

import java.util.Map;

public final class FrameViewLogger extends SuspendBlock implements ActionRunner {
    public final Map params;

    public FrameViewLogger(Map map, Completion completion) {
        super(2, completion);
        params = map;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        // The new instance shares this params map; the scope in obj is ignored.
        return new FrameViewLogger(params, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FrameViewLogger frameViewLogger = (FrameViewLogger) create((TaskScope) obj, (Completion) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        frameViewLogger.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed resume result throws here, before the event is logged.
        Results.throwOnFailure(result);
        AnalyticsLogger.logEvent("fx_frame_view_loaded", params);
        return UnitValue.INSTANCE;
    }
}
