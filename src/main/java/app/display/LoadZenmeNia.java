/*
 * A coroutine body that returns whatever DisplayStorage.INSTANCE.loadDisplayZenmeNia yields for
 * the view model's context, so that value, not Unit, is the coroutine's result. create rebinds the
 * captured DisplayViewModel to a new completion and invoke runs the new instance, so the load
 * happens once per invocation.
 */
package app.display;

import com.syvefen.android.data.DisplayStorage;
import com.syvefen.android.ui.home.display.DisplayViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadZenmeNia extends SuspendLambda implements Function2 {
    public final DisplayViewModel viewModel;

    public LoadZenmeNia(DisplayViewModel displayViewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = displayViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadZenmeNia(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object object) {
        return ((LoadZenmeNia) create((CoroutineScope) scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // No dispatcher change happens in this body; the load runs wherever the coroutine is
        // already running.
        return DisplayStorage.INSTANCE.loadDisplayZenmeNia(this.viewModel.context);
    }
}
