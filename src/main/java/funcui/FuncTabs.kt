/*
 * Draws one tab of the control panel's tab strip: a centred column with the title and a small dot
 * under it. Selection changes only the title's colour and weight, and highlighting only the dot's
 * colour. As a result, the tab keeps the same size in every state.
 */
package funcui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The control panel's function tabs (ZenmeNiaList draws one per function). */
object FuncTabs {
    /** One tab: its title, white and bold while [selected]; [highlighted] adds a dot under it. */
    @Composable
    fun funcTab(title: String, selected: Boolean, highlighted: Boolean, onClick: () -> Unit, modifier: Modifier?) {
        // The vertical padding comes after clickable, so the space above and below the title also
        // takes taps. A null modifier is replaced by Modifier.
        Column((modifier ?: Modifier).clickable(onClick = onClick).padding(vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                title,
                color = if (selected) Color.White else Color.White.copy(alpha = 0.5f),
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                style = MaterialTheme.typography.labelLarge
            )
            // The 4 dp dot is always laid out and is only transparent when not highlighted.
            // Toggling the highlight therefore never shifts the title.
            Box(Modifier.padding(top = 2.dp).size(4.dp).background(if (highlighted) Color.Red else Color.Transparent, CircleShape))
        }
    }
}
