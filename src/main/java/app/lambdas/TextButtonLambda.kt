/*
 * Row-scoped composable that shows one fixed button label: which 0 shows "Go to Settings" and any
 * other value shows "Cancel". The companion holds the two shared instances so callers reuse them
 * rather than creating new ones.
 */
package app.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class TextButtonLambda(private val which: Int) :
    @Composable (RowScope) -> Unit {

    @androidx.compose.runtime.Composable
    override fun invoke(p1: androidx.compose.foundation.layout.RowScope) {
        when (which) {
            0 -> androidx.compose.material3.Text("Go to Settings")
            else -> androidx.compose.material3.Text("Cancel")
        }
    }

    companion object {
        val GoToSettings = TextButtonLambda(0)
        val Cancel = TextButtonLambda(1)
    }
}
