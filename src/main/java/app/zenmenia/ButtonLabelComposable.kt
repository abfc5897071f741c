/*
 * Shows a single text label read from a string resource by its id.
 */
package app.zenmenia

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun ButtonLabelComposable() {
    Text(text = stringResource(2131690350))
}
