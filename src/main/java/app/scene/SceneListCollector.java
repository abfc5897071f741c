/*
 * Applies each emitted scene list to the scene view model, then derives the DIY subset from the
 * resulting UI state and applies that as well. create stores the list in a fresh copy and invoke
 * runs it at once; the body logs the size, pushes a StateUpdateMapper, reads the scenes back from
 * the UI state flow, filters them by category and pushes a FramingUpdate carrying the filtered
 * list.
 */
package app.scene;

import android.util.Log;

import com.syvefen.android.data.SceneCategory;
import com.syvefen.android.data.SceneSetting;
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel;

import app.artwork.ui.FramingUpdate;
import continuations.SuspendBlock;
import coroutines.ResultChecks;
import coroutines.Resumable;
import display.DisplayController;
import flow.MutableFlow;
import functions.TwoArgFunction;
import intrinsics.SuspendMarker;
import app.collections.UnitValue;
import app.artwork2.StateUpdateMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SceneListCollector extends SuspendBlock implements TwoArgFunction {
   public Object scenes;
   public final SceneViewModel viewModel;

   public SceneListCollector(SceneViewModel viewModel, Resumable completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Resumable create(Object scenes, Resumable completion) {
      SceneViewModel viewModel = this.viewModel;
      SceneListCollector collector = new SceneListCollector(viewModel, completion);
      collector.scenes = scenes;
      return collector;
   }

   @Override
   public final Object invoke(Object scenes, Object completion) {
      SceneListCollector collector = (SceneListCollector)this.create((List)scenes, (Resumable)completion);
      UnitValue unit = UnitValue.INSTANCE;
      collector.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
      ResultChecks.throwOnFailure(result);
      List scenes = (List)this.scenes;
      Log.d("SceneVM", "[FLOW] scenes emitted size=" + scenes.size());
      StateUpdateMapper mapper = new StateUpdateMapper(scenes, 24);
      DisplayController controller = this.viewModel;
      controller.updateState(mapper);
      // The filter reads the UI state after the first update rather than the incoming list, so it
      // sees the scenes that update stored; reading before updateState would filter the previous
      // scenes instead.
      Iterable allScenes = (Iterable)((SceneUiState)((MutableFlow)controller.uiState.flow).getValue()).scenes;
      ArrayList diyScenes = new ArrayList<>();
      Iterator iterator = allScenes.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         SceneSetting scene = (SceneSetting)item;
         boolean isDiy;
         // A scene is kept only when its category collection contains DIY: one tagged DIY and
         // another category is kept, one without DIY is dropped.
         if (!scene.getSceneCategory().contains(SceneCategory.DIY)) {
            isDiy = false;
         } else {
            isDiy = true;
         }

         if (isDiy) {
            diyScenes.add(item);
         }
      }

      // The filtered list is sent even when empty, so a FramingUpdate follows every emission.
      controller.updateState(new FramingUpdate(8, diyScenes));
      return UnitValue.INSTANCE;
   }
}
