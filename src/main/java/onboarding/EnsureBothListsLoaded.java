/*
 * Coroutine body that checks whether the view model's framing and mat lists hold any items and, if
 * either is empty, starts loadSceneStyles in the view model's scope. invoke builds a fresh
 * instance through create and runs invokeSuspend once with Unit. The body never suspends, so it
 * finishes in a single pass. The load runs as a separate coroutine that this one does not wait
 * for.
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

public final class EnsureBothListsLoaded extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model whose two state values are read and whose scope hosts the launched load; create
     * hands it to every copy.
     */
    public final OnboardingViewModel viewModel;

    public EnsureBothListsLoaded(OnboardingViewModel onboardingViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = onboardingViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create binds a new instance to the supplied continuation, so each invoke runs its own
        // copy.
        EnsureBothListsLoaded ensureBothListsLoaded = (EnsureBothListsLoaded) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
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
        ResultKt.throwOnFailure(obj);
        // Either empty list triggers the load. For example, framing with 3 items and mat with 0
        // still launches it; only two non-empty lists skip it.
        if (((Collection) this.viewModel.framingState.getValue()).isEmpty() || ((Collection) this.viewModel.matState.getValue()).isEmpty()) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LoadSceneStylesKt.loadSceneStyles(this.viewModel, continuation));
        }

        return Unit.INSTANCE;
    }
}
