/*
 * Suspend lambda that passes false to ExportPanelKt.setFlagValue for the captured Compose
 * MutableState and completes with Unit without suspending. invoke builds a copy bound to the
 * caller's continuation through create, then runs invokeSuspend on that copy with Unit.
 */
package app.export;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearDisplayMode extends SuspendLambda implements Function2 {
    /**
     * Compose state handed unchanged to setFlagValue; each copy made by create shares this same
     * object.
     */
    public final MutableState state;

    public ClearDisplayMode(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearDisplayMode(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ClearDisplayMode) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // SetDisplayMode passes true to the same helper.
        ExportPanelKt.setFlagValue(this.state, false);
        return Unit.INSTANCE;
    }
}
