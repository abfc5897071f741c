/*
 * Draws one tappable round chip for a colour category. Its fill is parsed from the category's icon
 * hex string, and accessibility services read it by the category name. The caller owns which chip
 * is selected, passes that in as isSelected and gets taps through onClick.
 */
package app.home.panels

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.colors.hexToColor
import com.syvefen.android.data.ColorCategory

/** A colour-category chip of the colour tab row: a dot of the category's colour, ringed when selected. */
@Composable
fun CategoryItem(category: ColorCategory, isSelected: Boolean, onClick: () -> Unit) {
    // Modifier order sets the layout. The 4dp padding after the border shrinks what follows, so a
    // 28dp chip holds a 20dp dot with a gap inside the ring. The clickable area is also only that
    // inner 20dp region. A selected chip gets a 2dp solid white ring; any other gets a 1dp ring at
    // 30% alpha.
    Box(
        Modifier
            .padding(horizontal = 4.dp)
            .size(28.dp)
            .clip(CircleShape)
            .border(if (isSelected) 2.dp else 1.dp, if (isSelected) Color.White else Color.White.copy(alpha = 0.3f), CircleShape)
            .padding(4.dp)
            .background(hexToColor(category.iconColorHex), CircleShape)
            .clickable(onClick = onClick)
            .semantics { contentDescription = category.name },
    )
}
