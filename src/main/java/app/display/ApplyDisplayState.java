/*
 * A coroutine body that, when run, calls DisplayScreenKt.handleThrottledClick once with the
 * captured Y_2 value and DisplayViewModel, then finishes with Unit. create copies both captured
 * fields into a fresh instance bound to the given completion, and invoke runs that copy's
 * invokeSuspend, so every invocation works on a new instance.
 */
package app.display;

import K.Y_2;

import com.syvefen.android.ui.home.display.DisplayViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyDisplayState extends SuspendLambda implements Function2 {
    public final Y_2 state;
    public final DisplayViewModel viewModel;

    public ApplyDisplayState(Continuation completion, Y_2 mutableState, DisplayViewModel displayViewModel) {
        super(2, completion);
        this.state = mutableState;
        this.viewModel = displayViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplyDisplayState(completion, this.state, this.viewModel);
    }

    @Override
    public final Object invoke(Object scope, Object object) {
        return ((ApplyDisplayState) create((CoroutineScope) scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed prior result is rethrown here, so handleThrottledClick is not reached in that
        // case.
        ResultKt.throwOnFailure($result);
        DisplayScreenKt.handleThrottledClick(this.state, this.viewModel);
        return Unit.INSTANCE;
    }
}
