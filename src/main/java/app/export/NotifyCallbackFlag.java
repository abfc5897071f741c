/*
 * Suspend lambda that reports a boolean fixed at construction to the captured
 * ExportResultCallback, then completes with Unit without suspending. create carries both the
 * callback and the flag into each new copy, so every run reports the same value.
 */
package app.export;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotifyCallbackFlag extends SuspendLambda implements Function2 {
    public final ExportResultCallback callback;
    /**
     * Value delivered to the callback; for example, a lambda built with true calls
     * callback.invoke(Boolean.TRUE).
     */
    public final boolean flag;

    public NotifyCallbackFlag(ExportResultCallback exportResultCallback, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.callback = exportResultCallback;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NotifyCallbackFlag(this.callback, this.flag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((NotifyCallbackFlag) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Boolean.valueOf boxes the flag into the shared Boolean.TRUE or Boolean.FALSE instance.
        this.callback.invoke(Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
