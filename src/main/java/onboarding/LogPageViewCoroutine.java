/*
 * Coroutine body that logs one analytics event for an onboarding page view. It names the event
 * after the route found at pageIndex in the step route list. invokeSuspend runs to completion in a
 * single pass, and invoke returns Unit.
 */
package onboarding;

import kotlin.Pair;
import kotlin.Unit;
import app.media.AnalyticsLogger;
import kotlinx.coroutines.CoroutineScope;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogPageViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Position into the step route list; it is also sent as the page_index parameter.
     */
    public final int pageIndex;

    public LogPageViewCoroutine(int i, Continuation continuation) {
        super(2, continuation);
        this.pageIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LogPageViewCoroutine logPageViewCoroutine = (LogPageViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        logPageViewCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogPageViewCoroutine(this.pageIndex, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getOrNull gives null for any index outside the list, negatives included, so an
        // out-of-range page falls back to unknown.
        String str = (String) CollectionsKt.getOrNull(OnboardingScreenKtKt.getStepRoutes(), this.pageIndex);
        if (str == null) {
            str = "unknown";
        }
        // The event name is the route plus _page_view. For example, route welcome at index 0 logs
        // welcome_page_view with page_index 0 and page_name welcome. Unmatched pages all log
        // unknown_page_view but keep their real index.
        AnalyticsLogger.logEvent(str.concat("_page_view"), MapsKt.mapOf(new Pair[]{new Pair("page_index", Integer.valueOf(this.pageIndex)), new Pair("page_name", str)}));

        return Unit.INSTANCE;
    }
}
