/*
 * Coroutine body that adds one to an integer counter state unless a second integer state equals 1.
 * invoke builds a fresh copy through create, bound to the same two states, runs its body once with
 * Unit and returns Unit; the body has no suspension point, so all its work is done within that
 * single call.
 */
package app.zenmenia;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CounterIncrementer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState checkState;
    public final MutableState counterState;

    public CounterIncrementer(MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.checkState = mutableState;
        this.counterState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CounterIncrementer(this.checkState, this.counterState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts require a CoroutineScope and a Continuation; create ignores the scope and only
        // uses the continuation.
        CounterIncrementer counterIncrementer = (CounterIncrementer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        counterIncrementer.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Both states must hold a Number or the casts throw; for example check 0 and counter 4
        // sets the counter to 5, while check 1 leaves it at 4.
        if (((Number) this.checkState.getValue()).intValue() != 1) {
            MutableState mutableState = this.counterState;
            mutableState.setValue(((Number) mutableState.getValue()).intValue() + 1);
        }
        return Unit.INSTANCE;
    }
}
