/*
 * Resumption frame for ConfigOwner.load: it records the resumed result and label, then re-enters
 * load with itself as the continuation and null for the other two arguments.
 */
package sessionconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public final ConfigOwner owner;
    /**
     * Holds the value delivered on resumption; it is set before load is re-entered.
     */
    public Object result;
    public int label;

    public ConfigContinuation(ConfigOwner configOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = configOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, null, this);
    }
}
