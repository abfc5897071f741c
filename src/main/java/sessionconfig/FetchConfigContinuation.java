/*
 * Resumption frame for ConfigFetcher.fetch: when resumed, it stores the incoming result, flags the
 * label and calls fetch again with itself. savedValue and lock are public mutable slots carried on
 * this frame between calls.
 */
package sessionconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchConfigContinuation extends ContinuationImpl {
    public Object savedValue;
    public k5.a_2 lock;
    public final ConfigFetcher fetcher;
    public Object result;
    public int label;

    public FetchConfigContinuation(ConfigFetcher configFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.fetcher = configFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended function.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetch(this);
    }
}
