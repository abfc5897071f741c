/*
 * Draws a bevel-like shadow. A box 10 dp larger than size on each side is shifted by offset minus
 * spread. Its border is filled with four trapezoid bands whose grey shades lighten or darken with
 * the color offset. The band paths are rebuilt on each draw, while the clip shape is remembered
 * per size and density. Sizes and offsets are read as dp and multiplied by density wherever pixels
 * are needed.
 */
package app.artwork

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.ShadowFactor

@Composable
fun DropShadowBox(
    size: Size,
    offset: Offset,
    spread: Offset,
    color: Offset,
    factor: ShadowFactor,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current.density

    // The shadow area extends 10 units beyond each edge
    val shadowWidthDp = size.width + 10f * 2
    val shadowHeightDp = size.height + 10f * 2

    val shadowSizeDp = Size(shadowWidthDp, shadowHeightDp)

    // Example: offset (4, 6) with spread (1, 1) moves the box 3 dp right and 5 dp down.
    val xDiff = offset.x - spread.x
    val yDiff = offset.y - spread.y

    // Edge shades: a base grey shifted lighter or darker along the [color] offset
    val base = 240.0f
    val opacityFactor = 2f

    val blurFactor = 10f

    // Top and left use base minus the component, while bottom and right use base plus it. So color
    // (0, 10) gives a top grey of 220 and a bottom grey of 260, which clamps to 255. Clamping
    // happens after conversion to Int.
    val topColor = Color(android.graphics.Color.rgb(
        ((base - color.y * opacityFactor)).toInt().coerceIn(0, 255),
        ((base - color.y * opacityFactor)).toInt().coerceIn(0, 255),
        ((base - color.y * opacityFactor)).toInt().coerceIn(0, 255)
    ))
    val bottomColor = Color(android.graphics.Color.rgb(
        ((base + color.y * opacityFactor)).toInt().coerceIn(0, 255),
        ((base + color.y * opacityFactor)).toInt().coerceIn(0, 255),
        ((base + color.y * opacityFactor)).toInt().coerceIn(0, 255)
    ))
    val leftColor = Color(android.graphics.Color.rgb(
        ((base - color.x * opacityFactor)).toInt().coerceIn(0, 255),
        ((base - color.x * opacityFactor)).toInt().coerceIn(0, 255),
        ((base - color.x * opacityFactor)).toInt().coerceIn(0, 255)
    ))
    val rightColor = Color(android.graphics.Color.rgb(
        ((base + color.x * opacityFactor)).toInt().coerceIn(0, 255),
        ((base + color.x * opacityFactor)).toInt().coerceIn(0, 255),
        ((base + color.x * opacityFactor)).toInt().coerceIn(0, 255)
    ))

    // Passing density as the scale makes the shape's rectangle equal to the box size in pixels, so
    // the clip matches the box bounds.
    val shp = remember(shadowSizeDp.width, shadowSizeDp.height, density) {
        ScaledSizeLayout(density, shadowSizeDp)
    }

    Box(
        modifier = modifier
            .size(shadowSizeDp.width.dp, shadowSizeDp.height.dp)
            .graphicsLayer {
                translationX = xDiff * density
                translationY = yDiff * density
                clip = true
                shape = shp
                // Offscreen compositing renders the layer into its own buffer before it is drawn
                // to the screen.
                compositingStrategy = CompositingStrategy.Offscreen
            },
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier.size(shadowSizeDp.width.dp, shadowSizeDp.height.dp)
        ) {
            val widthPx = shadowSizeDp.width * density
            val heightPx = shadowSizeDp.height * density
            // The band depth equals the 10 dp margin, so the bands fill the margin exactly. Their
            // slanted ends meet along the corner diagonals, and the inner area stays unpainted.
            val blurPx = blurFactor * density

            val topPath = Path().apply {
                moveTo(0f, 0f)
                lineTo(widthPx, 0f)
                lineTo(widthPx - blurPx, blurPx)
                lineTo(blurPx, blurPx)
                close()
            }
            drawPath(topPath, topColor, style = Fill)

            val bottomPath = Path().apply {
                moveTo(0f, heightPx)
                lineTo(widthPx, heightPx)
                lineTo(widthPx - blurPx, heightPx - blurPx)
                lineTo(blurPx, heightPx - blurPx)
                close()
            }
            drawPath(bottomPath, bottomColor, style = Fill)

            val leftPath = Path().apply {
                moveTo(0f, 0f)
                lineTo(blurPx, blurPx)
                lineTo(blurPx, heightPx - blurPx)
                lineTo(0f, heightPx)
                close()
            }
            drawPath(leftPath, leftColor, style = Fill)

            val rightPath = Path().apply {
                moveTo(widthPx, 0f)
                lineTo(widthPx, heightPx)
                lineTo(widthPx - blurPx, heightPx - blurPx)
                lineTo(widthPx - blurPx, blurPx)
                close()
            }
            drawPath(rightPath, rightColor, style = Fill)
        }
    }
}
