/*
 * Holds a composable that draws a small translucent white rounded bar, with 12 dp of space above
 * it and 8 dp below.
 */
package app.imagepicker.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Padding comes before width and height, so the 12 and 8 dp sit outside the bar. The 2 dp corners
 * on a 4 dp tall bar give fully rounded ends.
 */
object PickerPreviewContent {
        // The sheet's drag handle: a 40 x 4 bar
        val PREVIEW: @Composable () -> Unit = {
                Box(
                    Modifier
                        .padding(top = 12.dp, bottom = 8.dp)
                        .width(40.dp)
                        .height(4.dp)
                        .background(Color.White.copy(alpha = 0.3f), RoundedCornerShape(2.dp)),
                )
        }
}
