/*
 * Wraps a stored function as the platform back-invoked callback; both caseIndex branches run the
 * same function.
 */
package app.ui

import android.window.OnBackInvokedCallback

class BackCallback(
    val callback: () -> Unit,
    val caseIndex: Int
) : OnBackInvokedCallback {

    override fun onBackInvoked() {
        when (this.caseIndex) {
            0 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
