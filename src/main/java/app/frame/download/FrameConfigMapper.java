/*
 * A suspend block that maps each FrameEntity in a list to its FrameConfig, keeping order. invoke
 * builds a copy through create bound to the completion and returns the body's list directly, so
 * callers receive the converted configs.
 */
package app.frame.download;

import app.collections.UnitValue;
import app.containers.CollectionSizes;
import app.coroutines.Completion;
import app.coroutines.Results;
import app.coroutines.impl.SuspendBlock;
import app.coroutines.markers.SuspendMarker;
import app.functions.ActionRunner;
import app.tasks.TaskScope;

import com.syvefen.android.data.FrameEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FrameConfigMapper extends SuspendBlock implements ActionRunner {
    public final List frames;

    public FrameConfigMapper(List list, Completion completion) {
        super(2, completion);
        frames = list;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new FrameConfigMapper(frames, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FrameConfigMapper frameConfigMapper = (FrameConfigMapper) create((TaskScope) obj, (Completion) obj2);
        return frameConfigMapper.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        Results.throwOnFailure(result);
        Iterable iterable = frames;
        // Presized from the input through sizeOrDefault with fallback 10; a wrong guess only costs
        // a resize.
        Collection collection = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable, 10));
        // Each element must be a FrameEntity or the loop throws ClassCastException; nothing is
        // filtered out.
        for (FrameEntity entity : (Iterable<FrameEntity>) iterable) {
            collection.add(entity.toFrameConfig());
        }
        return collection;
    }
}
