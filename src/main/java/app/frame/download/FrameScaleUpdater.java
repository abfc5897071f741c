/*
 * A suspend block that copies a FrameConfig's frame scale into a float state, clamped first.
 * invoke builds a fresh copy through create, runs its body once with unit, and returns unit. The
 * state is shared with the creator, so the new scale is visible as soon as the body returns.
 */
package app.frame.download;

import app.collections.UnitValue;
import app.coroutines.Completion;
import app.coroutines.Results;
import app.coroutines.impl.SuspendBlock;
import app.coroutines.markers.SuspendMarker;
import app.functions.ActionRunner;
import app.math.Ranges;
import app.state.ValueState;
import app.tasks.TaskScope;

import com.syvefen.android.data.FrameConfig;

public final class FrameScaleUpdater extends SuspendBlock implements ActionRunner {
    public final FrameConfig config;
    public final ValueState scale;

    public FrameScaleUpdater(FrameConfig frameConfig, ValueState mutableState, Completion completion) {
        super(2, completion);
        config = frameConfig;
        scale = mutableState;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new FrameScaleUpdater(config, scale, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FrameScaleUpdater frameScaleUpdater = (FrameScaleUpdater) create((TaskScope) obj, (Completion) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        frameScaleUpdater.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        Results.throwOnFailure(result);
        ValueState scaleState = scale;
        // This local shadows the field of the same name; the state object was taken into
        // scaleState just before so it stays reachable.
        float scale = config.getFrameScale();
        // Bounds the value between 0.2 and 2.0: 3.5 becomes 2.0, 0.05 becomes 0.2, and 1.3 stays
        // 1.3.
        scaleState.setValue(Float.valueOf(Ranges.clamp(scale, 0.2f, 2.0f)));
        return UnitValue.INSTANCE;
    }
}
