/*
 * A continuation frame for DownloadStatusCallback.capturePhase. On resume it records the result,
 * sets the top bit of stage, and calls capturePhase on owner with a null first argument and this
 * frame.
 */
package app.frame.download;

import app.coroutines.Completion;
import app.coroutines.impl.ContinuationFrame;

public final class SuspendStateMachine extends ContinuationFrame {
    public final DownloadStatusCallback owner;
    public Object result;
    public int stage;
    public DownloadStatusCallback target;

    public SuspendStateMachine(DownloadStatusCallback downloadStatusCallback, Completion continuation) {
        super(continuation);
        this.owner = downloadStatusCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stage |= Integer.MIN_VALUE;
        return this.owner.capturePhase(null, this);
    }
}
