/*
 * Draws one rounded color swatch for a lazy list item. The hex at items[index] fills a square box
 * that is width dp on each side. Clicking the box passes that same hex string to onClick.
 */
package app.colorpanel

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.colors.hexToColor
import app.style.ColorTokens
import app.style.ColorValues

class ColorSwatchItem(
    private val items: List<String>,
    private val selected: String,
    private val width: Float,
    private val anchor: View,
    private val onClick: (String) -> Unit,
) {

    @Composable
    fun LazyItemScope.Item(index: Int) {
        // index must lie within items, or this lookup throws.
        val swatchColor = hexToColor(items[index])
        // Only the item is upper-cased before comparing, so selected must already be in toUpperHex
        // form to ever match.
        val isSelected = GradientEditor.toUpperHex(items[index]) == selected
        Box(
            modifier = Modifier
                .size(width.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(swatchColor)
                .border(
                    if (isSelected) 2.dp else 1.dp,
                    if (isSelected) ColorTokens.highlight else ColorValues.withAlpha(0.35f, ColorValues.base),
                    RoundedCornerShape(6.dp),
                )
                .clickable { onClick(items[index]) },
        )
    }
}
