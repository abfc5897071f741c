/*
 * Collects pack download statuses from a flow and turns each one into a DownloadState for the
 * scene view model. Each emit maps the status, logs and reports a terminal result through the
 * callback, stores the pack's progress, pushes an ApplyPackDownloadState update and, after a
 * success, asks the view model to refresh its scenes. Nothing here suspends, so emit always
 * returns Unit.
 */
package app.scene;

import android.util.Log;

import com.syvefen.android.data.DownloadState;
import com.syvefen.android.data.PADResourceManager.DownloadStatus;
import com.syvefen.android.data.PackProgress;
import com.syvefen.android.data.SceneCategory;
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.NoWhenBranchMatchedException;

public final class DownloadStatusHandler implements FlowCollector {
   public final Function1 callback;
   public final SceneCategory category;
   public final String packName;
   public final SceneViewModel viewModel;

   public DownloadStatusHandler(SceneCategory category, String packName, Function1 callback, SceneViewModel viewModel) {
      this.category = category;
      this.packName = packName;
      this.callback = callback;
      this.viewModel = viewModel;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      DownloadStatus status = (DownloadStatus)value;
      DownloadState state;
      if (status instanceof DownloadStatus.Downloading) {
         state = new DownloadState.Loading(((DownloadStatus.Downloading)status).getProgress());
      } else if (status instanceof DownloadStatus.Success) {
         state = DownloadState.Success.INSTANCE;
      } else {
         // Downloading, Success and Failed are the only statuses handled; any other subtype throws
         // here, before any callback, progress write or state update.
         if (!(status instanceof DownloadStatus.Failed)) {
            throw new NoWhenBranchMatchedException();
         }

         state = new DownloadState.Failed(((DownloadStatus.Failed)status).getErrorCode(), ((DownloadStatus.Failed)status).getErrorMessage());
      }

      // A Downloading status is neither logged nor reported, so the callback hears only true for
      // success or false for failure.
      if (status instanceof DownloadStatus.Success) {
         Log.i("PAD", "[UI] handleDownload SUCCESS category=" + this.category.name() + " packName=" + this.packName);
         this.callback.invoke(Boolean.valueOf(true));
      } else if (status instanceof DownloadStatus.Failed) {
         Log.e("PAD", "[UI] handleDownload FAILED category=" + this.category.name() + " packName=" + this.packName + " errorCode=" + ((DownloadStatus.Failed)status).getErrorCode() + " msg=" + ((DownloadStatus.Failed)status).getErrorMessage());
         this.callback.invoke(Boolean.valueOf(false));
      }

      // The category manager's row reads the pack's progress, as the frames' fetchPack sets it: 1 once the pack is there.
      PackProgress.INSTANCE.of(this.packName).setValue(state instanceof DownloadState.Loading
         ? (float)((DownloadState.Loading)state).getProgress() : status instanceof DownloadStatus.Success ? 1f : 0f);
      ApplyPackDownloadState update = new ApplyPackDownloadState(this.packName, state);
      SceneViewModel viewModel = this.viewModel;
      viewModel.updateState(update);
      // Scenes are reloaded only for Success, and only after the Success state for this pack has
      // been applied.
      if (status instanceof DownloadStatus.Success) {
         viewModel.refreshScenes();
      }

      return Unit.INSTANCE;
   }
}
