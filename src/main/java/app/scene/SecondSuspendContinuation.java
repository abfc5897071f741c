/*
 * Resumption frame for a ComposeStep; on resume it records the result, marks label with its sign
 * bit, and re-runs the delegate with null and this frame.
 */
package app.scene;

import continuations.SuspendFrame;
import coroutines.Resumable;

import steps.ComposeStep;

public final class SecondSuspendContinuation extends SuspendFrame {
   public final ComposeStep delegate;
   public int label;
   public Object result;

   public SecondSuspendContinuation(ComposeStep delegate, Resumable completion) {
      super(completion);
      this.delegate = delegate;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.delegate.run(null, this);
   }
}
