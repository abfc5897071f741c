/*
 * Suspend block that adds one to an integer counter state unless a guard state reads 1, finishing
 * without ever suspending. invoke builds a fresh copy through create, bound to the given
 * completion, and runs its body at once with the unit value, so the two shared states are the only
 * data that outlives a run.
 */
package app.scene;

import concurrency.LaunchScope;
import continuations.SuspendBlock;
import coroutines.ResultChecks;
import coroutines.Resumable;
import functions.TwoArgFunction;
import intrinsics.SuspendMarker;
import app.collections.UnitValue;
import state.ValueState;

public final class CounterIncrementer extends SuspendBlock implements TwoArgFunction {
   public final ValueState countState;
   public final ValueState guardState;

   public CounterIncrementer(ValueState guardState, ValueState countState, Resumable completion) {
      super(2, completion);
      this.guardState = guardState;
      this.countState = countState;
   }

   @Override
   public final Resumable create(Object scope, Resumable completion) {
      return new CounterIncrementer(this.guardState, this.countState, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The scope argument is cast to LaunchScope, so invoke throws ClassCastException for any
      // other kind of scope.
      CounterIncrementer incrementer = (CounterIncrementer)this.create((LaunchScope)scope, (Resumable)completion);
      UnitValue unit = UnitValue.INSTANCE;
      incrementer.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
      ResultChecks.throwOnFailure(result);
      // Both states must hold Numbers; with the guard at 1 the count is left alone, otherwise a
      // count of 4 becomes 5.
      if (((Number)this.guardState.getValue()).intValue() != 1) {
         ValueState countState = this.countState;
         countState.setValue(((Number)countState.getValue()).intValue() + 1);
      }

      return UnitValue.INSTANCE;
   }
}
