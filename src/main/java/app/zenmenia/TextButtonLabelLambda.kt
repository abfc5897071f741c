/*
 * Shows one of two string-resource labels inside a row: caseIndex 0 picks the first, and any other
 * value picks the second.
 */
package app.zenmenia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun RowScope.TextButtonLabelLambda(caseIndex: Int) {
    when (caseIndex) {
        0 -> Text(text = stringResource(2131690349))
        else -> Text(text = stringResource(2131689842))
    }
}
