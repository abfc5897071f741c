/*
 * Renders the label inside a button as a composable built from two constructor values. Slot 0
 * draws a bold add label in a centered row, with a small spinner before it while loading. Any
 * other slot draws one small text whose string depends on the loading flag.
 */
package app.display

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvefen.android.R

class ButtonContent(
    private val slot: Int,
    private val isLoading: Boolean
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (slot == 0) {
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                // The spinner and the 10 dp spacer appear only while loading; the row stays
                // centered, so the label moves when they appear.
                if (isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.Black.copy(alpha = 0.75f), strokeWidth = 2.dp)
                    Spacer(modifier = Modifier.size(10.dp))
                }
                Text(text = stringResource(R.string.frames_button_add), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            }
        } else {
            val resId = if (isLoading) R.string.display_import_button else R.string.button_browse
            Text(text = stringResource(resId), style = MaterialTheme.typography.bodySmall)
        }
    }
}
