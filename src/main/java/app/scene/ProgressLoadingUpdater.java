/*
 * One-argument suspend block that switches a flag in the scene view model's UI state on and then
 * straight back off. invoke makes a fresh copy bound to the completion and runs it at once; the
 * body never suspends.
 */
package app.scene;

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel;

import continuations.SuspendBlock;
import coroutines.ResultChecks;
import coroutines.Resumable;
import display.DisplayController;
import flow.MutableFlow;
import functions.OneArgFunction;
import intrinsics.SuspendMarker;
import app.collections.UnitValue;

public final class ProgressLoadingUpdater extends SuspendBlock implements OneArgFunction {
   public final SceneViewModel viewModel;

   public ProgressLoadingUpdater(SceneViewModel viewModel, Resumable completion) {
      super(1, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Resumable create(Resumable completion) {
      SceneViewModel viewModel = this.viewModel;
      return new ProgressLoadingUpdater(viewModel, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      ProgressLoadingUpdater updater = (ProgressLoadingUpdater)this.create((Resumable)completion);
      UnitValue unit = UnitValue.INSTANCE;
      updater.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
      ResultChecks.throwOnFailure(result);
      DisplayController controller = this.viewModel;
      // Each update rereads the current state from the flow, so the second copy starts from the
      // state the first one wrote; the true passed here becomes false on the next line, leaving
      // the flag off when the block returns.
      controller.update(SceneUiState.copy((SceneUiState)((MutableFlow)controller.uiState.flow).getValue(), null, null, null, null, true, null, null, 111));
      controller.update(SceneUiState.copy((SceneUiState)((MutableFlow)controller.uiState.flow).getValue(), null, null, null, null, false, null, null, 111));
      return UnitValue.INSTANCE;
   }
}
