/*
 * A coroutine body that, on each run, hands a new PreviewState built from the captured view model
 * and a null second argument to DisplayViewModel.launch, then returns Unit. It does not wait for
 * that work. create and invoke rebind the view model to a new completion and run the fresh copy.
 */
package app.display;

import com.syvefen.android.ui.home.display.DisplayViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewModelInitializer extends SuspendLambda implements Function2 {
    public final DisplayViewModel viewModel;

    public ViewModelInitializer(DisplayViewModel displayViewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = displayViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ViewModelInitializer(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object object) {
        return ((ViewModelInitializer) create((CoroutineScope) scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // A failure passed in as $result is rethrown just above, so launch is not reached in that
        // case.
        DisplayViewModel viewModel = this.viewModel;
        viewModel.launch(new PreviewState(viewModel, null));
        return Unit.INSTANCE;
    }
}
