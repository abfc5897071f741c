/*
 * Composable that renders only ProBadge and takes no parameters.
 */
package app.export

import androidx.compose.runtime.Composable

@Composable
private fun ConfigApplier() {
    ProBadge()
}
