/*
 * Draws the onboarding scene preview inside a BoxWithConstraints in three layers: an optional
 * cropped background, then the framed artwork placed at a fractional position of the box, then the
 * title and subtitle text. Later children are drawn over earlier ones, so this order keeps the
 * text above both images. The artwork's size and offset come from the scene's ArtworkInfo. Large
 * screens get a wider frame and a larger upward shift.
 */
package onboarding

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.SceneSetting
import app.artwork.FramingLayout
import screen.isLargeScreen

class ArtworkPreviewLayoutLambda(
    val showArtwork: Boolean,
    val backgroundBitmap: Bitmap?,
    val artworkBitmap: Bitmap?,
    val scene: SceneSetting?,
    val artworks: List<*>,
    val zenmeNia: ZenmeNia
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The background needs only showArtwork and a non-null bitmap; the framed artwork below
        // also needs a selected scene and at least one artwork.
        if (showArtwork) {
            val bitmap = backgroundBitmap
            if (bitmap != null) {
                Image(
                    bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop
                )
            }
        }
        val selectedScene = scene
        if (showArtwork && artworkBitmap != null && selectedScene != null && artworks.isNotEmpty()) {
            // Falls back from the scene's own info to originArtworkInfo and then to
            // ArtworkInfo.DEFAULT, so a selected scene always yields layout values.
            val artworkInfo = selectedScene.artworkInfo ?: selectedScene.originArtworkInfo ?: ArtworkInfo.DEFAULT
            val density = LocalDensity.current
            val landscape = isLargeScreen(LocalConfiguration.current)
            // Widths stay in dp until converted below; for example, 200 on a large screen becomes
            // 240 dp, which at density 2 is 480 px.
            val effectiveWidth = if (landscape) artworkInfo.artworkTargetWidth + 40.0f else artworkInfo.artworkTargetWidth
            val targetWidth = with(density) { effectiveWidth.dp.toPx() }
            val x = artworkInfo.artworkPosition.x
            val y = artworkInfo.artworkPosition.y
            // Lifts the artwork's anchor 200 dp above the fractional position, or 250 dp on large
            // screens, since a negative y offset moves content up.
            val artworkYOffset = if (landscape) -250.0f else -200.0f
            // Centers the artwork horizontally on its position by shifting it half its width to the left.
            val outerOffsetModifier = Modifier
                // The position is a fraction of the scene box (ArtworkInfo.DEFAULT is 0.5, 0.5).
                .offset(scope.maxWidth * x, scope.maxHeight * y)
                .offset(with(density) { (-targetWidth / 2).toDp() }, artworkYOffset.dp)
                // As wide as the framed artwork, which FramingLayout centres in the box.
                .width(with(density) { targetWidth.toDp() })

            Box(
                modifier = outerOffsetModifier,
                contentAlignment = Alignment.Center,
                content = {
                    FramingLayout(
                        artworkBitmap,
                        zenmeNia,
                        targetWidth,
                        Offset(artworkInfo.shadowOffset.width, artworkInfo.shadowOffset.height),
                        artworkInfo.shadowFactor,
                        isPreview = false, enabled = false
                    )
                }
            )
        }
        // Drawn last and full size whatever showArtwork is, so the title and subtitle always
        // appear in white over any images drawn before them.
        TitledContent(
            title = stringResource(2131689868),
            subtitle = stringResource(2131691591),
            textColor = Color.White,
            modifier = Modifier.fillMaxSize(),
            compactSpacing = true,
            isLargeScreen = isLargeScreen(LocalConfiguration.current)
        )
    }
}
