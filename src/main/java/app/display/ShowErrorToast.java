/*
 * A coroutine body that shows the restore message of the current DisplayUiState as a short toast
 * and then calls clearRestoreToast on the view model. It reads the StateFlow value once at run
 * time, so a message that arrives later needs another run. create rebinds the captured flow,
 * context and view model to a new completion, and invoke runs that copy.
 */
package app.display;

import kotlinx.coroutines.flow.StateFlow;

import android.content.Context;
import android.widget.Toast;

import com.syvefen.android.ui.home.display.DisplayViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StateFlow state;
    public final Context context;
    public final DisplayViewModel viewModel;

    public ShowErrorToast(StateFlow mutableState, Context context, DisplayViewModel displayViewModel, Continuation completion) {
        super(2, completion);
        this.state = mutableState;
        this.context = context;
        this.viewModel = displayViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowErrorToast(this.state, this.context, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object object) {
        return ((ShowErrorToast) create((CoroutineScope) scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The cast assumes the flow holds a DisplayUiState; any other value throws
        // ClassCastException before a toast.
        DisplayUiState currentState = (DisplayUiState) this.state.getValue();
        String str = currentState.getRestoreToastMessage();
        // A null message means nothing to show: no toast and no clear call, just Unit.
        if (str != null) {
            // Duration 0 is Toast.LENGTH_SHORT; the toast is shown before the clear call is made.
            Toast.makeText(this.context, str, 0).show();
            // The copy starts from the view model's current uiState, not the captured state, and
            // clears the restore message.
            this.viewModel.clearRestoreToast();
        }
        return Unit.INSTANCE;
    }
}
