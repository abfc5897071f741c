/*
 * invoke creates a fresh instance via create, bound to the same view model, state and list, and
 * runs its body once; the body never suspends. The load is only launched, not awaited, so the
 * event is sent before that load's result is known. The count is read at the moment of logging, so
 * later changes to the state do not alter the parameters already sent.
 */
package app.zenmenia;

import androidx.compose.runtime.MutableState;

import app.media.AnalyticsLogger;

import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that starts a fresh style load and logs the "fx_zenmenia_loaded" event.
 */
public final class ZenmeNiaLoadedTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must hold a Number, which is read as an int when the event is logged.
     */
    public final MutableState countState;
    /**
     * Passed unchanged to categoryEventParams; this class never modifies it.
     */
    public final List styles;
    public final ZenmeNiaFuncViewModel viewModel;

    public ZenmeNiaLoadedTracker(ZenmeNiaFuncViewModel zenmeNiaFuncViewModel, MutableState mutableState, List list, Continuation continuation) {
        super(2, continuation);
        this.viewModel = zenmeNiaFuncViewModel;
        this.countState = mutableState;
        this.styles = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.countState;
        List styles = this.styles;
        return new ZenmeNiaLoadedTracker(this.viewModel, mutableState, styles, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ZenmeNiaLoadedTracker zenmeNiaLoadedTracker = (ZenmeNiaLoadedTracker) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        zenmeNiaLoadedTracker.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.viewModel.launch(new LoadStylesCoroutine(this.viewModel, null));
        // Event parameters come from ZenmeNiaFuncUi.categoryEventParams applied to the styles list
        // and the current count.
        AnalyticsLogger.logEvent("fx_zenmenia_loaded", ZenmeNiaFuncUi.categoryEventParams(this.styles, ((Number) this.countState.getValue()).intValue()));
        return Unit.INSTANCE;
    }
}
