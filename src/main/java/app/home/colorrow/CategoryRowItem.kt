package app.home.colorrow

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A text tab of the colour tab row: item n is categories[n], selected when selectedCategory is n. */
class CategoryRowItem(
    private val categories: List<*>,
    private val selectedCategory: Int,
    private val host: View,
    private val onToggleSelected: (() -> Any?)?,
    private val onSelectTarget: (Int) -> Any?,
) {
    @Composable
    fun LazyItemScope.Item(n: Int) {
        Text(
            categories[n].toString(),
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .clickable {
                    host.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    // Tapping the selected tab again toggles it; any other tab is selected.
                    if (selectedCategory == n) onToggleSelected?.invoke() else onSelectTarget(n)
                }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (selectedCategory == n) Color.White else Color.White.copy(alpha = 0.5f),
        )
    }
}
