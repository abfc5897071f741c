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

public final class EnsureItemsLoaded extends SuspendLambda implements TwoArgFunction {
    public final OnboardingViewModel viewModel;

    public EnsureItemsLoaded(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnsureItemsLoaded ensureItemsLoaded = (EnsureItemsLoaded) create((CoroutineScope) obj, (Continuation) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        // The body's result is dropped, so invoke always returns Unit.
        ensureItemsLoaded.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnsureItemsLoaded(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // A load starts only while frameState holds an empty collection. Once data has arrived,
        // later calls launch nothing.
        if (((Collection) this.viewModel.frameState.getValue()).isEmpty()) {
            // Launched in the view model's scope, not this coroutine's, so the load outlives this
            // block and is cancelled with the view model.
            BuildersKt.launch(LifecycleHelpers.getViewModelScope(this.viewModel), null, new LoadAdjustShadowStyles(this.viewModel, null), 3);
        }

        return UnitValue.INSTANCE;
    }
}
