/*
 * Supplies the error and loading slot content for a Coil SubcomposeAsyncImage.
 */
package app.framex.preview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.framex.util.StringResolver
import app.style.ColorValues
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal object SubcomposeImageSlot {
    // Shown when the image failed to load.
    val IMAGE_SLOT: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
            // The placeholder sits at the center-start of the full-size box and is tinted with
            // iconColor at 30% alpha.
            Icon(
                StringResolver.placeholderIcon(),
                contentDescription = null,
                tint = ColorValues.withAlpha(0.3f, ColorValues.iconColor)
            )
        }
    }

    // Shown while the image is loading.
    val EMPTY_SLOT: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(modifier = Modifier.fillMaxSize())
    }
}
