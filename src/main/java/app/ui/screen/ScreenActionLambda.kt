/*
 * Runs one of several click actions chosen by caseIndex: finishing onboarding, opening wireless
 * settings, handing a package entry to a callback, logging control-panel analytics, forwarding to
 * a MultiActionLambda, or giving haptic feedback. Receiver and argument are untyped, so whoever
 * builds an instance must pair each index with the objects that branch casts to. Most branches
 * follow the same order: first a side effect such as logging or haptics, then the Function0 held
 * in argument.
 */
package app.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.core.content.FileProvider
import app.artwork.ui.MultiActionLambda
import app.media.AnalyticsLogger
import app.purchase.PackageEntry
import app.purchase.PurchaseManager
import com.syvefen.android.data.OnboardingStorage
import com.syvefen.android.ui.navigation.AppNavViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * Shared zero-argument callback; [caseIndex] selects which action runs on [receiver] and [argument].
 */
class ScreenActionLambda(
    val receiver: Any?,
    val caseIndex: Int,
    val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each case casts receiver and argument to the types it expects. A mismatched pair throws
     * ClassCastException when invoked, not when constructed. Cases 2, 3 and 9 return true, case 6
     * returns an Offset, 14 a File and 15 a Uri or null; the rest return Unit.
     * (Arms 1-3 and 6-14 are library lambdas, moved to ScreenActionLibraryArms.kt; arms 23-26 wait in
     * ScreenActionPendingArms.kt for what they name.)
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Records completion through OnboardingStorage before setting onboardingState, so
                // the stored flag and the in-memory state both read true once this branch returns.
                val viewModel = receiver as AppNavViewModel
                OnboardingStorage.setOnboardingCompleted(viewModel.appContext, true)
                viewModel.onboardingState.value = true
                // Argument may be null here; onLaunch runs only when a PurchaseManager was
                // supplied.
                val manager = argument as PurchaseManager?
                if (manager != null) {
                    manager.onLaunch()
                }
                return Unit
            }
            4 -> {
                val context = receiver as Context
                // Opens the system wireless settings screen, then dismisses the manager. Unlike
                // case 0, argument is cast without a null check, so a null argument throws.
                context.startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
                (argument as PurchaseManager).dismiss()
                return Unit
            }
            5 -> {
                // The receiver is cast without a check. Argument must be a PackageEntry, or the
                // cast throws before the callback runs.
                val label = receiver as Function1<Any?, Unit>
                label.invoke(argument as PackageEntry)
                return Unit
            }
            // case 15 (the camera photo file and its FileProvider Uri): CameraPhotoUriAction.kt
            16 -> {
                // Cases 16 to 21 differ only in the event name. The receiver map is passed as the
                // event parameters, then argument runs as the follow-up action.
                AnalyticsLogger.logEvent("fx_controlpanel_edit_innerframe", receiver as Map<String?, Any?>)
                (argument as Function0<*>).invoke()
                return Unit
            }
            17 -> {
                val analyticsTracker = receiver as Map<String?, Any?>
                AnalyticsLogger.logEvent("fx_controlpanel_add_scene", analyticsTracker)
                (argument as Function0<*>).invoke()
                return Unit
            }
            18 -> {
                val tapHandler = receiver as Map<String?, Any?>
                AnalyticsLogger.logEvent("fx_controlpanel_scene_filter_open", tapHandler)
                (argument as Function0<*>).invoke()
                return Unit
            }
            19 -> {
                val onToggle = receiver as Map<String?, Any?>
                AnalyticsLogger.logEvent("fx_controlpanel_add_artwork", onToggle)
                (argument as Function0<*>).invoke()
                return Unit
            }
            20 -> {
                val expander = receiver as Map<String?, Any?>
                AnalyticsLogger.logEvent("fx_controlpanel_zenmenia_filter_open", expander)
                (argument as Function0<*>).invoke()
                return Unit
            }
            21 -> {
                val onSelect = receiver as Map<String?, Any?>
                AnalyticsLogger.logEvent("fx_controlpanel_edit_outerframe", onSelect)
                (argument as Function0<*>).invoke()
                return Unit
            }
            // Hands argument on unchanged to the MultiActionLambda; whatever it returns is dropped
            // and Unit is returned instead.
            22 -> {
                (receiver as MultiActionLambda).invoke(argument)
                return Unit
            }
            27 -> {
                // A null View skips the feedback but still runs the action in argument.
                val onClickAction = receiver as View?
                if (onClickAction != null) {
                    try {
                        // Uses feedback constant 16 on SDK 30 or newer and 3 below that, so a
                        // device on SDK 29 gets 3. Exceptions are swallowed so that a haptic
                        // failure cannot stop the action.
                        onClickAction.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16)
                    } catch (ignored2: Exception) {
                        // Haptic feedback is best effort.
                    }
                }
                (argument as Function0<*>).invoke()
                return Unit
            }
            28 -> {
                // Same as case 27: optional haptic feedback, then the action.
                val clickedView = receiver as View?
                if (clickedView != null) {
                    try {
                        clickedView.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16)
                    } catch (ignored4: Exception) {
                        // Haptic feedback is best effort.
                    }
                }
                (argument as Function0<*>).invoke()
                return Unit
            }
            else -> {
                // Every index not listed above ends here, including unknown ones. It gives the
                // same haptic feedback, logs fx_menu_getvip with no parameters, then runs
                // argument.
                val button = receiver as View?
                if (button != null) {
                    try {
                        button.performHapticFeedback(if (Build.VERSION.SDK_INT < 30) 3 else 16)
                    } catch (ignored3: Exception) {
                        // Haptic feedback is best effort.
                    }
                }
                AnalyticsLogger.logEvent("fx_menu_getvip", null)
                (argument as Function0<*>).invoke()
                return Unit
            }
        }
    }
}
