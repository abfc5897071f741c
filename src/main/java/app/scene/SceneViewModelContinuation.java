/*
 * Continuation frame for SceneViewModel.setupScenes: its fields keep the locals that setupScenes
 * needs across suspensions, and resuming saves the result, sets the sign bit of label and calls
 * setupScenes again with this frame.
 */
package app.scene;

import android.content.SharedPreferences;

import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel;

import continuations.SuspendFrame;

import java.util.Iterator;

public final class SceneViewModelContinuation extends SuspendFrame {
   public SceneViewModel cachedViewModel;
   public boolean flag;
   public Object item;
   public Iterator iterator;
   public String key;
   public int label;
   public SharedPreferences prefs;
   public Object result;
   public Object state;
   public final SceneViewModel viewModel;

   public SceneViewModelContinuation(SceneViewModel viewModel, SuspendFrame completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   /**
    * The viewModel field, fixed at construction, is what setupScenes is re-entered with on each
    * resumption.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return SceneViewModel.setupScenes(this.viewModel, this);
   }
}
