/*
 * Suspend lambda that moves a Compose MutableState holding a PreviewState from LOW_WITH_BG to
 * HIGH_WITH_BG when its captured enabled flag is true, then completes with Unit without
 * suspending. Nothing changes when the flag is false or the state holds any other value, and the
 * only value it ever writes is HIGH_WITH_BG. create carries the flag and the state into each new
 * copy.
 */
package app.export;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UpdateHighPerformanceState extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public final MutableState state;

    public UpdateHighPerformanceState(boolean enabled, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UpdateHighPerformanceState(this.enabled, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UpdateHighPerformanceState) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // When enabled, switches LOW_WITH_BG to HIGH_WITH_BG.
        if (this.enabled) {
            MutableState mutableState = this.state;
            // The cast assumes the state holds a PreviewState, and enum constants compare by
            // identity. With enabled true, LOW_WITH_BG becomes HIGH_WITH_BG, while HIGH_WITH_BG or
            // any other value is left as it is and no write happens.
            if (((PreviewState) mutableState.getValue()) == PreviewState.LOW_WITH_BG) {
                mutableState.setValue(PreviewState.HIGH_WITH_BG);
            }
        }
        return Unit.INSTANCE;
    }
}
