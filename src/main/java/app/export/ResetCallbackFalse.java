/*
 * Suspend lambda that, when executed, invokes the stored ExportResultCallback with Boolean.FALSE
 * and completes with Unit immediately. create returns a new instance holding the same callback and
 * the supplied continuation; invoke calls create and then invokeSuspend, so the callback fires
 * during the invoke call itself.
 */
package app.export;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetCallbackFalse extends SuspendLambda implements Function2 {
    public final ExportResultCallback callback;

    public ResetCallbackFalse(ExportResultCallback exportResultCallback, Continuation continuation) {
        super(2, continuation);
        this.callback = exportResultCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetCallbackFalse(this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ResetCallbackFalse) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the coroutine is started with a failure result, skipping the callback.
        ResultKt.throwOnFailure(obj);
        this.callback.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
