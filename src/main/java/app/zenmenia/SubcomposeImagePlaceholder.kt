/*
 * Draws a 24 dp outlined image icon, tinted white at 45 percent alpha, as the loading placeholder;
 * the loading state argument is never read.
 */
package app.zenmenia

import coil.compose.AsyncImagePainter
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color

@Suppress("UNUSED_PARAMETER")
@Composable
fun SubcomposeImagePlaceholder(state: AsyncImagePainter.State.Loading) {
    Icon(
        Icons.Outlined.Image,
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = Color.White.copy(alpha = 0.45f)
    )
}
