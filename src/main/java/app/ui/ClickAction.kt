/*
 * Zero-argument function object whose constructor selects one of three behaviours through
 * caseIndex. In case 0 each call builds a new DragPanelState from the stored condition, density,
 * value and callback. Cases 1 and 2 give haptic feedback on the stored view when there is one.
 * They then run the primary action if condition is true and the secondary one otherwise. Fields
 * are typed loosely and cast back in invoke, so each case relies on its own constructor having
 * filled them.
 */
package app.ui

import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import app.frame.download.ConfigClickAction
import app.display.HomeActionLambda
import app.unit.ScreenDensity

class ClickAction : Function0<Any?> {
    val caseIndex: Int
    /**
     * Holds a ScreenDensity in case 0 and a nullable View in cases 1 and 2.
     */
    val subject: Any?
    val condition: Boolean
    val primary: Any?
    val secondary: Function<*>?

    constructor(view: View?, usePrimary: Boolean, onPrimary: () -> Unit, onSecondary: ConfigClickAction) {
        caseIndex = 1
        subject = view
        condition = usePrimary
        primary = onPrimary
        secondary = onSecondary
    }

    constructor(view: View?, usePrimary: Boolean, onPrimary: HomeActionLambda, onSecondary: HomeActionLambda) {
        caseIndex = 2
        subject = view
        condition = usePrimary
        primary = onPrimary
        secondary = onSecondary
    }

    constructor(condition: Boolean, density: ScreenDensity, value: DragPanelValue, onValueChange: Function1<*, *>) {
        caseIndex = 0
        this.condition = condition
        subject = density
        // The DragPanelValue goes in the primary slot and is cast back in case 0.
        primary = value
        secondary = onValueChange
    }

    override fun invoke(): Any? {
        when (this.caseIndex) {
            0 -> {
                return DragPanelState(
                    condition,
                    subject as ScreenDensity,
                    primary as DragPanelValue,
                    secondary as Function1<*, *>
                )
            }
            1 -> {
                val view = subject as View?
                if (view != null) {
                    try {
                        // CONFIRM from API level R (30) up, KEYBOARD_TAP below; any exception is
                        // swallowed so the action still runs.
                        view.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM
                            else HapticFeedbackConstants.KEYBOARD_TAP
                        )
                    } catch (ignored: Exception) {
                        // Haptic feedback is optional
                    }
                }
                // Only one of the two actions runs per call, chosen by condition; its result is
                // discarded and Unit is returned.
                if (condition) (primary as Function0<*>).invoke()
                else (secondary as ConfigClickAction).invoke()
                return Unit
            }
            else -> {
                val view = subject as View?
                if (view != null) {
                    try {
                        view.performHapticFeedback(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) HapticFeedbackConstants.CONFIRM
                            else HapticFeedbackConstants.KEYBOARD_TAP
                        )
                    } catch (ignored: Exception) {
                        // Haptic feedback is optional
                    }
                }
                // Same flow as case 1, but both actions are HomeActionLambda values.
                if (condition) (primary as HomeActionLambda).invoke()
                else (secondary as HomeActionLambda).invoke()
                return Unit
            }
        }
    }
}
