/*
 * A continuation frame that keeps the locals of Output.execute between suspensions: a key, a map,
 * a holder and a receiver. On resume it stores the incoming result and re-enters execute on owner
 * with a null argument and this frame.
 */
package app.proto;

import app.collections.ValueHolder;
import app.coroutines.impl.BaseFrame;
import app.coroutines.impl.ContinuationFrame;
import app.encoding.Output;

import java.util.LinkedHashMap;

public final class StateContinuation extends ContinuationFrame {
    public String key;
    public int label;
    public ValueHolder lifecycle;
    public LinkedHashMap map;
    public final Output owner;
    public Object result;
    public Output receiver;

    public StateContinuation(Output output, BaseFrame completion) {
        super(completion);
        owner = output;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the frame as resumed before re-entering the suspended function.
        label |= Integer.MIN_VALUE;
        return Output.execute(owner, null, this);
    }
}
