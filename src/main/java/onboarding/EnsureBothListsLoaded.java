package onboarding;

import androidx.lifecycle.LifecycleHelpers;

import app.collections.UnitValue;
import scopes.BuildersKt;
import scopes.CoroutineScope;

import com.syvefen.android.ui.onboarding.OnboardingViewModel;

import coroutines.Continuation;
import coroutines.ResultKt;
import intrinsics.CoroutineSingletons;
import continuations.SuspendLambda;
import functions.TwoArgFunction;

import java.util.Collection;

public final class EnsureBothListsLoaded extends SuspendLambda implements TwoArgFunction {
    public final OnboardingViewModel viewModel;

    public EnsureBothListsLoaded(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnsureBothListsLoaded ensureBothListsLoaded = (EnsureBothListsLoaded) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body's result is dropped, so invoke always returns Unit.
        ensureBothListsLoaded.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnsureBothListsLoaded(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // One load serves both lists. It is launched if either framingState or matState is empty,
        // even when the other is already filled.
        if (((Collection) this.viewModel.framingState.getValue()).isEmpty() || ((Collection) this.viewModel.matState.getValue()).isEmpty()) {
            // Launched in the view model's scope, so it outlives this block and is cancelled with
            // the view model.
            BuildersKt.launch(LifecycleHelpers.getViewModelScope(this.viewModel), null, new LoadSceneStyles(this.viewModel, null), 3);
        }

        return UnitValue.INSTANCE;
    }
}
