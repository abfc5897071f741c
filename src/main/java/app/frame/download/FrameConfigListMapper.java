/*
 * A suspend block that turns a list of FrameEntity objects into FrameConfig objects in the same
 * order. Unlike the logging blocks, invoke returns what the body returns, the new list, instead of
 * unit. The body first rethrows a failed incoming result.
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

public final class FrameConfigListMapper extends SuspendBlock implements ActionRunner {
    public final List frames;

    public FrameConfigListMapper(List list, Completion completion) {
        super(2, completion);
        frames = list;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new FrameConfigListMapper(frames, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FrameConfigListMapper frameConfigListMapper = (FrameConfigListMapper) create((TaskScope) obj, (Completion) obj2);
        return frameConfigListMapper.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        Results.throwOnFailure(result);
        Iterable iterable = frames;
        // Capacity comes from sizeOrDefault with 10 as the fallback; it only affects growth, never
        // the contents.
        Collection collection = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable, 10));
        // The cast is unchecked, so a non-FrameEntity element throws ClassCastException in this
        // loop. An empty input yields an empty list.
        for (FrameEntity entity : (Iterable<FrameEntity>) iterable) {
            collection.add(entity.toFrameConfig());
        }
        return collection;
    }
}
