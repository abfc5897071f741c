/*
 * A suspend block that logs the analytics event fx_adjustframepanel_loaded with the map given at
 * construction. invoke uses create to build a fresh copy bound to the given completion, runs its
 * body once with unit, and returns unit.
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

public final class AdjustFramePanelLogger extends SuspendBlock implements ActionRunner {
    public final Object params;

    public AdjustFramePanelLogger(Map map, Completion completion) {
        super(2, completion);
        params = map;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        // The copy reuses the same params map; the scope argument obj is not used.
        return new AdjustFramePanelLogger((Map) params, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AdjustFramePanelLogger adjustFramePanelLogger = (AdjustFramePanelLogger) create((TaskScope) obj, (Completion) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        adjustFramePanelLogger.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so no event is logged for it.
        Results.throwOnFailure(result);
        AnalyticsLogger.logEvent("fx_adjustframepanel_loaded", (Map) params);
        return UnitValue.INSTANCE;
    }
}
