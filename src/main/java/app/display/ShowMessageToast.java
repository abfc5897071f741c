/*
 * A coroutine body that shows the feedback message of the current DisplayUiState as a short toast
 * and then calls clearFeedbackToast on the view model. The StateFlow is read once per run, so only
 * the message present at that moment is shown. create builds a fresh copy with the same flow,
 * context and view model for a new completion, and invoke runs that copy with Unit.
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

public final class ShowMessageToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StateFlow state;
    public final Context context;
    public final DisplayViewModel viewModel;

    public ShowMessageToast(StateFlow mutableState, Context context, DisplayViewModel displayViewModel, Continuation completion) {
        super(2, completion);
        this.state = mutableState;
        this.context = context;
        this.viewModel = displayViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowMessageToast(this.state, this.context, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object object) {
        return ((ShowMessageToast) create((CoroutineScope) scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // If the flow holds anything but a DisplayUiState, this cast throws before any toast is
        // shown.
        DisplayUiState currentState = (DisplayUiState) this.state.getValue();
        String str = currentState.getFeedbackToastMessage();
        // With no feedback message, the body returns Unit without a toast or a clear call.
        if (str != null) {
            Toast.makeText(this.context, str, 0).show();
            // The copy starts from the view model's current uiState. Unlike the restore toast, it
            // clears the feedback message.
            this.viewModel.clearFeedbackToast();
        }
        return Unit.INSTANCE;
    }
}
