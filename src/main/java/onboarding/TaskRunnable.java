/*
 * One DisposeHandle type serves many owners: kind selects which cleanup dispose runs on target,
 * which is cast to the type that kind expects. Most arms release or detach a view, dialog,
 * launcher or callbacks. Kind 9 instead starts a Play in-app review request for an Activity. Any
 * kind outside 0 to 11 advances an ItemList. A target of the wrong type for its kind fails with
 * ClassCastException when dispose runs, so the pair must be chosen together.
 */
package onboarding;

import text.TextEditorView;

import app.support.RateAlertHelper;
import app.support.ShadowController;
import app.ui.PopupLayoutView;
import app.media.AnalyticsLogger;
import app.collections.ColorPairKey;
import app.home.actions.HomeStyleUpdateLambda;
import scene.SceneCategoryUtils;
import collections.CollectionSizes;
import dialogs.ComposeDialog;
import N0.SheetView;
import state.ItemList;
import state.KeyedState;
import activitycompose.BackCallback;
import activitycompose.LauncherHolder;
import listeners.ReviewCompleteListener;
import playservice.ConnectorRequest;
import playservice.PlayLogger;
import playservice.ServiceConnector;
import review.InAppReviewClient;
import review.ReviewRequest;
import reviewerrors.ReviewErrors;
import tasks.ReviewTask;
import tasks.TaskSource;

import effects.DisposeHandle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.Cancellable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.ui.platform.DisposeCallbackHolder;
import androidx.lifecycle.LifecycleHelpers;

import com.syvefen.android.ui.home.display.DisplayViewModel;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.ReviewClientHolder;
import com.google.android.play.core.review.ReviewException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements DisposeHandle {
    /**
     * Kinds 0 to 11 each have their own case; every other value falls through to the ItemList
     * default.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void dispose() {
        // Loop counter, used only by the default arm.
        int i = 0;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ShadowController) obj).release();
                return;
            case 1:
                ((TextEditorView) obj).release();
                return;
            case 2:
                // Popup teardown order: dispose the composition, clear the lifecycle and
                // saved-state owners, stop listening to the anchor's layout, then remove the
                // window at once.
                PopupLayoutView popupLayout = (PopupLayoutView) obj;
                popupLayout.disposeComposition();
                LifecycleHelpers.setViewTreeLifecycleOwner(popupLayout, null);
                SceneCategoryUtils.setSavedStateOwner(popupLayout, null);
                popupLayout.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(popupLayout);
                popupLayout.windowManager.removeViewImmediate(popupLayout);
                return;
            case 3:
                ComposeDialog composeDialog = (ComposeDialog) obj;
                // The dialog is dismissed before its content composition is disposed.
                composeDialog.dismiss();
                composeDialog.content.disposeComposition();
                return;
            case 4:
                // Same as the popup path, minus the saved-state owner and anchor listener:
                // composition, then lifecycle owner, then window.
                SheetView sheetView = (SheetView) obj;
                sheetView.disposeComposition();
                LifecycleHelpers.setViewTreeLifecycleOwner(sheetView, null);
                sheetView.windowManager.removeViewImmediate(sheetView);
                return;
            case 5:
                ((DisposeCallbackHolder) obj).onDispose.invoke();
                return;
            case 6:
                // Unregisters when set. A null launcher throws IllegalStateException instead, so
                // disposing before the launcher exists is an error.
                ActivityResultLauncher launcher = ((LauncherHolder) obj).launcher;
                if (launcher != null) {
                    launcher.unregister();
                }
                if (launcher == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            case 7:
                // Cancels every registered Cancellable in iteration order. The collection itself
                // is not cleared.
                Iterator it = ((BackCallback) obj).cancellables.iterator();
                while (it.hasNext()) {
                    ((Cancellable) it.next()).cancel();
                }
                return;
            case 8:
                ((DisplayViewModel) obj).setActive(false);
                return;
            case 9:
                // The app's part of this arm (the export review milestones) moved to app/support/ExportReviewPrompt.java;
                // what stays is the Play review client's requestReviewFlow (library code).
                            Activity activity = (Activity) obj;
                            Context applicationContext = activity.getApplicationContext();
                            // The review client is built on the application context; the Activity
                            // itself goes only to the completion listener.
                            ReviewClientHolder clientHolder = new ReviewClientHolder(new InAppReviewClient(applicationContext));
                            InAppReviewClient reviewClient = (InAppReviewClient) clientHolder.client;
                            PlayLogger logger = InAppReviewClient.logger;
                            logger.info("requestInAppReview (%s)", new Object[]{reviewClient.packageName});
                            ServiceConnector connector = reviewClient.connector;
                            ReviewTask reviewTask;
                            // A null connector is treated as the Play Store being unavailable. The
                            // code logs at error level when PlayCore logging allows it, and
                            // produces a task already failed with code -1 without posting any
                            // request.
                            if (connector == null) {
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Log.e("PlayCore", PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", new Object[0]));
                                }
                                Locale locale = Locale.getDefault();
                                HashMap errorMessages = ReviewErrors.messages;
                                Integer errorCode = -1;
                                // The text is Review Error(-1): followed by the looked-up message
                                // and reference suffix when ReviewErrors.messages has the code, or
                                // by nothing when it doesn't.
                                String message = String.format(locale, "Review Error(%d): %s", errorCode,
                                        !errorMessages.containsKey(errorCode) ? ""
                                        : (String) errorMessages.get(errorCode)
                                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                        + (String) ReviewErrors.names.get(errorCode) + ")");
                                reviewTask = new ReviewTask();
                                reviewTask.setException(new ReviewException(new Status(-1, message, null, null)));
                            } else {
                                TaskSource taskSource = new TaskSource();
                                // The request runs on the connector's handler thread, with the
                                // same TaskSource passed in several roles. Its task is the one the
                                // listener below attaches to.
                                connector.getHandler().post(new ConnectorRequest(connector, taskSource, taskSource, new ReviewRequest(reviewClient, taskSource, taskSource)));
                                reviewTask = taskSource.task;
                            }
                            // Both branches reach here with a task, so the listener is attached
                            // whether the task failed at once or is still pending.
                            reviewTask.addCompleteListener(new ReviewCompleteListener(clientHolder, 5, activity));
                return;
            case 10:
                ((HomeStyleUpdateLambda) obj).invoke();
                return;
            case 11:
                ((KeyedState) obj).pending = null;
                return;
            default:
                ItemList itemList = (ItemList) obj;
                // The count is read once before the loop, so advance runs as many times as there
                // were entries at dispose time. For example, 3 entries give 3 calls even if
                // advance changes the list.
                int count = itemList.entries.size();
                while (i < count) {
                    itemList.advance();
                    i++;
                }
                return;
        }
    }
}
