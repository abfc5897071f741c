/*
 * A coroutine body that sets the host Activity's status bar color to the value derived from
 * ColorValues.STATUS_BAR. It finds the Activity by unwrapping the view's context, picks a status
 * bar controller by SDK level, skips the work when the color already matches, and logs when the
 * update is slow. Each early exit returns Unit without touching the window.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;

import colors.ColorValues;
import colors.ComposeCore;
import insets.ComposeSupport;
import statusbar.LegacyStatusBarController;
import statusbar.ModernStatusBarController;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StatusBarColorUpdater extends SuspendLambda implements Function2 {
    public final View view;

    public StatusBarColorUpdater(View view, Continuation completion) {
        super(2, completion);
        this.view = view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StatusBarColorUpdater(this.view, completion);
    }

    @Override
    public final Object invoke(Object scope, Object object) {
        return ((StatusBarColorUpdater) create((CoroutineScope) scope, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        final View view = this.view;
        // In edit mode, as in layout previews, the body returns at once.
        if (view.isInEditMode()) {
            return Unit.INSTANCE;
        }

        Context context = view.getContext();
        Activity host = null;
        // Context wrappers are unwrapped until an Activity is found; otherwise there is no host.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                host = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        // A context chain that ends without an Activity, such as an application context, leaves
        // host null and only logs a warning.
        if (host == null) {
            Log.w("DisplayScreen", "Cannot update status bar: no host Activity found");
            return Unit.INSTANCE;
        }

        Window window = host.getWindow();
        // API 30 and above get ModernStatusBarController, older versions
        // LegacyStatusBarController; both are used only through ComposeSupport.
        ComposeSupport statusBarController = Build.VERSION.SDK_INT >= 30
                ? new ModernStatusBarController(window)
                : new LegacyStatusBarController(window);

        final int expectedColor = ComposeCore.premultipliedColor(ColorValues.STATUS_BAR);

        int currentColor = window.getStatusBarColor();
        boolean available = statusBarController.isAvailable();
        // Skip the Binder calls when nothing needs to change
        if (currentColor == expectedColor && !available) {
            return Unit.INSTANCE;
        }

        long start = SystemClock.elapsedRealtime();
        window.setStatusBarColor(expectedColor);
        statusBarController.setForceRefresh(false);
        // Timing covers both the color set and setForceRefresh; at 32 ms or more, for example 40
        // ms, it logs "Slow status bar Binder update took 40ms".
        long elapsed = SystemClock.elapsedRealtime() - start;
        if (elapsed >= 32L) {
            Log.w("DisplayScreen", "Slow status bar Binder update took " + elapsed + "ms");
        }
        return Unit.INSTANCE;
    }
}
