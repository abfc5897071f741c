/*
 * A suspend block that adds one to an integer state unless a second state holds 1. invoke builds a
 * fresh copy through create, runs its body once with unit, and returns unit. Both states are
 * shared with whoever built the block, so readers see the change at once.
 */
package app.frame.download;

import app.collections.UnitValue;
import app.coroutines.Completion;
import app.coroutines.Results;
import app.coroutines.impl.SuspendBlock;
import app.coroutines.markers.SuspendMarker;
import app.functions.ActionRunner;
import app.state.ValueState;
import app.tasks.TaskScope;

public final class CounterIncrementer extends SuspendBlock implements ActionRunner {
    public final ValueState counter;
    public final ValueState flag;

    public CounterIncrementer(ValueState mutableState, ValueState mutableState2, Completion continuation) {
        super(2, continuation);
        this.flag = mutableState;
        this.counter = mutableState2;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        // Argument order matters: the constructor takes flag first and counter second, and
        // swapping them would swap their roles.
        return new CounterIncrementer(this.flag, counter, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CounterIncrementer counterIncrementer = (CounterIncrementer) create((TaskScope) obj, (Completion) obj2);
        UnitValue unitValue = UnitValue.INSTANCE;
        counterIncrementer.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        Results.throwOnFailure(result);
        // Example: flag 0 and counter 4 gives counter 5; flag 1 leaves counter at 4. Any Number is
        // accepted and truncated by intValue.
        boolean shouldIncrement = ((Number) flag.getValue()).intValue() != 1;
        if (shouldIncrement) {
            counter.setValue(Integer.valueOf(((Number) counter.getValue()).intValue() + 1));
        }
        return UnitValue.INSTANCE;
    }
}
