package app.ui.lambda

import activity.ActivityCallback
import android.view.View
import androidx.activity.q_2
import androidx.compose.ui.platform.AndroidComposeView
import foundation.BooleanCallback

// Kinds 0-2 of ActionCallback, moved out of that class as they are: copies of library code (foundation
// `toggleable`'s onValueChange, AndroidComposeView's focus, androidx.activity's BackHandler SideEffect).
// Not built: the build uses the libraries.
class ActionCallbackLibraryArms(val target: Any?, val flag: Boolean, val kind: Int) {
    fun invoke() {
        when (kind) {
            0 -> {
                // Toggle: passes the inverted flag on
                (target as BooleanCallback).invoke(!flag)
            }
            1 -> {
                val view: View = target as AndroidComposeView
                // A true flag clears focus and a false flag requests it.
                if (flag) {
                    view.clearFocus()
                } else {
                    view.requestFocus()
                }
            }
            2 -> {
                val callback: q_2 = target as ActivityCallback
                // The flag is stored before the listener runs, so the listener already sees the
                // new value.
                callback.a = flag
                val listener = callback.c
                if (listener != null) {
                    (listener as () -> Any?).invoke()
                }
            }
        }
    }
}
