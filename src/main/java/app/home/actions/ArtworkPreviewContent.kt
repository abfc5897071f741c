/*
 * Composable wrapper that passes every argument unchanged to ArtworkPreview, so callers can supply
 * the action callback under the name onBitmapReady.
 */
package app.home.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.graphics.Bitmap
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

@Composable
fun ArtworkPreviewContent(
    homeViewModel: HomeViewModel,
    artworkViewModel: ArtworkViewModel,
    horizontalMargin: Float,
    verticalMargin: Float,
    isInteractive: Boolean,
    gestureState: GestureState,
    onBitmapReady: (HomeAction) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier
) {
    // onBitmapReady takes a HomeAction, not a bitmap, and reaches ArtworkPreview as its
    // bitmapLoader parameter.
    ArtworkPreview(
        homeViewModel = homeViewModel,
        artworkViewModel = artworkViewModel,
        horizontalMargin = horizontalMargin,
        verticalMargin = verticalMargin,
        isInteractive = isInteractive,
        gestureState = gestureState,
        bitmapLoader = onBitmapReady,
        onDismiss = onDismiss,
        modifier = modifier
    )
}
