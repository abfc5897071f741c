/*
 * Single-argument coroutine body that starts a fresh style load on the view model and then marks
 * each category in the visible display order as successfully downloaded. invoke builds a new
 * instance through create and runs it once; the body never suspends. The load is only launched,
 * not awaited, so the download map can be updated before that load has finished.
 */
package app.zenmenia;

import app.frame.download.UpdateStateLambda;

import com.syvefen.android.data.DownloadState;
import com.syvefen.android.data.ZenmeNiaCategory;
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel;


import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ReloadStylesAction extends SuspendLambda implements Function1<Object, Object> {
    public final ZenmeNiaFuncViewModel viewModel;

    public ReloadStylesAction(ZenmeNiaFuncViewModel zenmeNiaFuncViewModel, Continuation continuation) {
        super(1, continuation);
        this.viewModel = zenmeNiaFuncViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ReloadStylesAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        ReloadStylesAction reloadStylesAction = (ReloadStylesAction) create((Continuation) obj);
        Unit unitValue = Unit.INSTANCE;
        reloadStylesAction.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ZenmeNiaFuncViewModel zenmeNiaFuncViewModel = this.viewModel;
        // Throws NullPointerException here if the view model is null, before anything is launched.
        zenmeNiaFuncViewModel.getClass();
        zenmeNiaFuncViewModel.launch(new LoadStylesCoroutine(zenmeNiaFuncViewModel, null));
        // Edits go to this copy rather than the map held in the UI state; LinkedHashMap keeps the
        // existing key order, and categories missing from it are appended at the end.
        LinkedHashMap mutableMap = new LinkedHashMap(zenmeNiaFuncViewModel.getUiState().getValue().getDownloadStates());
        // mark every visible category as downloaded
        for (ZenmeNiaCategory zenmeNiaCategory : ZenmeNiaCategory.Companion.getVisibleDisplayOrder()) {
            // put overwrites any earlier state for a visible category, while categories outside
            // the visible order keep their previous state.
            mutableMap.put(zenmeNiaCategory, DownloadState.Success.INSTANCE);
        }
        // The merged map is handed to dispatch wrapped in UpdateStateLambda together with the
        // argument 1.
        zenmeNiaFuncViewModel.dispatch(new UpdateStateLambda(mutableMap, 1));
        return Unit.INSTANCE;
    }
}
