/*
 * Coroutine body that, when the view model's color list is empty, launches loadSwitchFrameStyles
 * in the view model's scope. invoke creates a copy for the given continuation, runs invokeSuspend
 * once and returns Unit regardless of the load. The launch is fire-and-forget: the loaded colors
 * arrive later through colorState, not through this call.
 */
package onboarding;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.syvefen.android.ui.onboarding.OnboardingViewModel;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Collection;

public final class EnsureSecondListLoaded extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model whose colorState decides whether to load and whose viewModelScope owns the
     * launched job.
     */
    public final OnboardingViewModel viewModel;

    public EnsureSecondListLoaded(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create gives a fresh instance tied to the new continuation, so this object acts only as
        // a template.
        EnsureSecondListLoaded ensureSecondListLoaded = (EnsureSecondListLoaded) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        ensureSecondListLoaded.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnsureSecondListLoaded(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Empty means zero entries. Any non-empty color list leaves it untouched and launches
        // nothing.
        if (((Collection) this.viewModel.colorState.getValue()).isEmpty()) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadSwitchFrameStylesKt.loadSwitchFrameStyles(this.viewModel, continuation));
        }

        return Unit.INSTANCE;
    }
}
