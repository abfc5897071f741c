/*
 * Suspend block run for each recommended-scenes list a flow emits: it logs the list size and hands
 * the list to the scene view model wrapped in a StateUpdateMapper. create copies the block with
 * the emitted list stored in scenes, and invoke runs that copy at once, so each emission gets its
 * own instance.
 */
package app.scene;

import android.util.Log;

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel;

import continuations.SuspendBlock;
import coroutines.ResultChecks;
import coroutines.Resumable;
import functions.TwoArgFunction;
import intrinsics.SuspendMarker;
import app.collections.UnitValue;
import app.artwork2.StateUpdateMapper;

import java.util.List;

public final class RecommendedScenesCollector extends SuspendBlock implements TwoArgFunction {
   /**
    * Set only by create; invokeSuspend casts it to List and reads its size, so it must hold a
    * non-null list before the body runs.
    */
   public Object scenes;
   public final SceneViewModel viewModel;

   public RecommendedScenesCollector(SceneViewModel viewModel, Resumable completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Resumable create(Object scenes, Resumable completion) {
      SceneViewModel viewModel = this.viewModel;
      RecommendedScenesCollector collector = new RecommendedScenesCollector(viewModel, completion);
      collector.scenes = scenes;
      return collector;
   }

   @Override
   public final Object invoke(Object scenes, Object completion) {
      RecommendedScenesCollector collector = (RecommendedScenesCollector)this.create((List)scenes, (Resumable)completion);
      UnitValue unit = UnitValue.INSTANCE;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
      ResultChecks.throwOnFailure(result);
      List scenes = (List)this.scenes;
      Log.d("SceneVM", "[FLOW] recommendedScenes emitted size=" + scenes.size());
      // The list is passed whole; an empty list is logged as size=0 and still applied.
      StateUpdateMapper mapper = new StateUpdateMapper(scenes, 25);
      this.viewModel.updateState(mapper);
      return UnitValue.INSTANCE;
   }
}
