/*
 * Suspend lambda that sends the analytics event fx_exportpanel_loaded with the captured parameter
 * map through AnalyticsLogger.logEvent, then completes with Unit without suspending. invoke clones
 * the lambda through create and runs its body at once.
 */
package app.export;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.media.AnalyticsLogger;

public final class LogExportPanelLoaded extends SuspendLambda implements Function2 {
    /**
     * Typed as Object, but the constructor only ever assigns it a Map, so the Map casts in create
     * and invokeSuspend cannot fail.
     */
    public final Object params;

    public LogExportPanelLoaded(Map map, Continuation continuation) {
        super(2, continuation);
        this.params = map;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogExportPanelLoaded((Map) this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LogExportPanelLoaded) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The same map instance is passed on every run; this class makes no copy of it.
        AnalyticsLogger.logEvent("fx_exportpanel_loaded", (Map) this.params);
        return Unit.INSTANCE;
    }
}
