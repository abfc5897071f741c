/*
 * Suspend lambda that logs a remote-config fetch failure at error level under the tag
 * SessionConfigFetcher, using the message passed as its first argument. invoke routes through
 * create, which builds a fresh arity-2 copy holding that message, then runs the body without
 * suspending.
 */
package sessionconfig;

import android.util.Log;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogConfigFetchFailure extends SuspendLambda implements Function2 {
    public Object message;

    public LogConfigFetchFailure(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        final LogConfigFetchFailure logConfigFetchFailure = new LogConfigFetchFailure(2, continuation);
        // A copy made only through the constructor keeps message null and would log the text null.
        logConfigFetchFailure.message = obj;

        return logConfigFetchFailure;
    }

    @Override
    public final Object invoke(Object str, Object continuation) {
        return ((LogConfigFetchFailure) create(str, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Casts message to String, so a non-String argument throws ClassCastException; for
        // example, invoke("timeout", cont) logs the fixed prefix followed by timeout.
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) this.message));
        return Unit.INSTANCE;
    }
}
