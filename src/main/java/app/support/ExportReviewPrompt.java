package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.media.AnalyticsLogger;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RateAlertHelper.onExportSucceeded: after an export, asks Google Play for its in-app review at the export
 * milestones (1, 5, then every 10), each at most once and not within 60 days of rating. The app's part of
 * onboarding/TaskRunnable's kind 9, moved here as it is; the review request goes through the Play review library.
 */
public final class ExportReviewPrompt {
    private ExportReviewPrompt() {
    }

    public static void onExportSucceeded(Object obj) {
        // Starts at 1 so that 1 to 4 exports keep milestone 1 in the kind 9 branch.
        int i2 = 1;
                Context context = (Context) obj;
                // Only an Activity context leads to a review request. Any other context returns
                // without doing anything.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    AtomicBoolean atomicBoolean = RateAlertHelper.INSTANCE.getRateAlertShown();
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("fx_score_prefs", 0);
                    int i3 = sharedPreferences.getInt("fx_export_count", 0);
                    // Review milestone: 1 export, then 5, then every multiple of 10
                    if (i3 >= 10) {
                        // Rounds down to the ten, e.g. 27 exports give milestone 20. Likewise 9
                        // give 5, 3 give 1 and 0 give 0, which means no request.
                        i2 = (i3 / 10) * 10;
                    } else if (i3 >= 5) {
                        i2 = 5;
                    } else if (i3 < 1) {
                        i2 = 0;
                    }
                    // Each milestone fires at most once: it must exceed the last handled one
                    // stored in the preferences.
                    if (i2 > 0 && i2 > sharedPreferences.getInt("fx_last_handled_export_review_trigger", 0)) {
                        long j = sharedPreferences.getLong("fx_rated_date", 0L);
                        // 86400000 ms is one day. With no stored rated date (0) the request goes
                        // ahead; otherwise at least 60 whole days must have passed.
                        if (j <= 0 || (System.currentTimeMillis() - j) / 86400000 >= 60) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The milestone is stored before the review is requested, so a request
                            // that fails still counts as handled.
                            editor.putInt("fx_last_handled_export_review_trigger", i2);
                            editor.apply();
                            AnalyticsLogger.logEvent("fx_showrequestreview", Collections.singletonMap("export_count", Integer.valueOf(i2)));
                            Context applicationContext = activity.getApplicationContext();
                            // Falls back to the activity itself when there is no application
                            // context.
                            if (applicationContext == null) {
                                applicationContext = activity;
                            }
                            ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
                            // Play hands over its review info, then shows its review sheet; a failed request shows nothing.
                            reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    reviewManager.launchReviewFlow(activity, task.getResult());
                                }
                            });
                        }
                    }
                }
    }
}
