/*
 * Executor whose mode chooses where a task runs. Mode 0 runs it inline on the calling thread
 * before execute returns. Any other value hands it to the TaskExecutorProvider singleton's
 * delegate executor.
 */
package platform;

import arch.TaskExecutorProvider;

import java.util.concurrent.Executor;

public final class ModeExecutor implements Executor {
    public final int mode;

    public ModeExecutor(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            default:
                TaskExecutorProvider.getInstance().delegate.executor.execute(runnable);
                return;
        }
    }
}
