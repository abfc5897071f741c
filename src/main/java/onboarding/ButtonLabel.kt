/*
 * Shows a bold white 19 sp label read from a string resource by its numeric ID, inside a row scope
 * such as a button's content slot.
 */
package onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.ButtonLabel() {
    var agreeSelect = stringResource(2131689502)
    Text(agreeSelect, color = Color.White, fontSize = 19.sp, fontWeight = FontWeight.Bold)
}
