/*
 * Suspend block that hands each received scene list to the scene view model as a
 * StateUpdateMapper, without logging. create stores the list in a new copy bound to the completion
 * and invoke runs that copy at once, so the body never suspends.
 */
package app.scene;

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel;

import continuations.SuspendBlock;
import coroutines.ResultChecks;
import coroutines.Resumable;
import functions.TwoArgFunction;
import intrinsics.SuspendMarker;
import app.collections.UnitValue;
import app.artwork2.StateUpdateMapper;

import java.util.List;

public final class RecommendedScenesRefresher extends SuspendBlock implements TwoArgFunction {
   /**
    * Filled in by create with the list passed to invoke, which casts it to List before calling
    * create.
    */
   public Object scenes;
   public final SceneViewModel viewModel;

   public RecommendedScenesRefresher(SceneViewModel viewModel, Resumable completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Resumable create(Object scenes, Resumable completion) {
      SceneViewModel viewModel = this.viewModel;
      RecommendedScenesRefresher refresher = new RecommendedScenesRefresher(viewModel, completion);
      refresher.scenes = scenes;
      return refresher;
   }

   @Override
   public final Object invoke(Object scenes, Object completion) {
      RecommendedScenesRefresher refresher = (RecommendedScenesRefresher)this.create((List)scenes, (Resumable)completion);
      UnitValue unit = UnitValue.INSTANCE;
      refresher.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
      ResultChecks.throwOnFailure(result);
      List scenes = (List)this.scenes;
      // Differs from the recommended-scenes collector only in the integer given to
      // StateUpdateMapper and in skipping the size log.
      StateUpdateMapper mapper = new StateUpdateMapper(scenes, 26);
      this.viewModel.updateState(mapper);
      return UnitValue.INSTANCE;
   }
}
