/*
 * Resumption frame for SessionLoader.load that records the incoming result, flags the label and
 * re-enters load with itself. savedLoader is a separate mutable slot, distinct from the final
 * loader that receives the call.
 */
package sessionconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSessionContinuation extends ContinuationImpl {
    public SessionLoader savedLoader;
    public final SessionLoader loader;
    public Object result;
    public int label;

    public LoadSessionContinuation(SessionLoader sessionLoader, ContinuationImpl continuation) {
        super(continuation);
        this.loader = sessionLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(this);
    }
}
