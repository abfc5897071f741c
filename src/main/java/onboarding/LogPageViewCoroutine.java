package onboarding;

import app.collections.ColorPairKey;
import app.collections.UnitValue;
import app.media.AnalyticsLogger;
import scopes.CoroutineScope;

import collections.CollectionSizes;
import collections.CollectionUtilsKt;
import coroutines.Continuation;
import coroutines.ResultKt;
import intrinsics.CoroutineSingletons;
import continuations.SuspendLambda;
import functions.TwoArgFunction;

public final class LogPageViewCoroutine extends SuspendLambda implements TwoArgFunction {
    public final int pageIndex;

    public LogPageViewCoroutine(int i, Continuation continuation) {
        super(2, continuation);
        this.pageIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogPageViewCoroutine logPageViewCoroutine = (LogPageViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        logPageViewCoroutine.invokeSuspend(unitValue);
        // The body's result is dropped, so invoke always returns Unit.
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogPageViewCoroutine(this.pageIndex, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // An index outside stepRoutes, negative included, gives null here and is logged under the
        // name "unknown".
        String str = (String) CollectionUtilsKt.getOrNull(OnboardingScreenKt.stepRoutes, this.pageIndex);
        if (str == null) {
            str = "unknown";
        }
        // The event name is the route plus "_page_view", e.g. "unknown_page_view". Both the raw
        // index and the resolved name go into the parameters.
        AnalyticsLogger.logEvent(str.concat("_page_view"), CollectionSizes.mapOf(new ColorPairKey[]{new ColorPairKey("page_index", new Integer(this.pageIndex)), new ColorPairKey("page_name", str)}));

        return UnitValue.INSTANCE;
    }
}
