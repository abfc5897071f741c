/*
 * Lays out one scene background inside a BoxWithConstraints and places the framed artwork over it.
 * The caller builds an instance and invokes it with its scope, and the container's maximum
 * constraints fix the pixel area from which the artwork size and the gradient geometry follow.
 * With the scene style, the image is read from a state that a separate loader fills, so the view
 * recomposes when the image arrives. Other styles draw a solid or two-color fill whose end color
 * fades in with a shared progress state. Moves, style changes and scene actions on the artwork go
 * back to the home view model through action objects.
 */
package app.home.actions

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import app.artwork.ArtworkLayout as ArtworkAspect
import app.home.artwork.FramedArtwork
import app.home.callbacks.HomeCallback as StyleAction
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * Carries every input for one layout pass. SceneBackground builds a new instance inside its
 * BoxWithConstraints content on each recomposition and calls it with that scope.
 */
class SceneBackgroundBoxContent(
    val bitmap: Bitmap,
    val backgroundStyle: BackgroundStyle,
    val zenmeNia: ZenmeNia,
    val localId: String?,
    val size: Offset,
    val shadowFactor: ShadowFactor,
    val hasShadow: Boolean,
    val clipContent: Boolean,
    val roundCorners: Boolean,
    val density: Density,
    val bitmapState: MutableState<Bitmap?>,
    val colorProgressState: State<Float>,
    val homeViewModel: HomeViewModel,
    val sceneViewModel: SceneViewModel
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Pixel size of the available area, taken from the maximum constraints. Every size and
        // offset below is derived from it, so the artwork and gradient scale with the space the
        // parent grants.
        val containerSize = with(scope) { Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat()) }
        // The bitmap's own pixel dimensions, used here only to work out the artwork's aspect
        // ratio.
        val frameSize = Size(bitmap.width.toFloat(), bitmap.height.toFloat())

        // Used only as a remember key below, so the size is recomputed when the ratio that applies
        // changes. The scene style takes the scene's ratio and the other styles take the style's
        // own ratio, with 0.6 when either is missing.
        val targetAspectRatio = if (backgroundStyle == BackgroundStyle.WITH_SCENE) {
            zenmeNia.scene?.artworkInfo?.longBorderRatio ?: 0.6f
        } else {
            zenmeNia.artworkInfo?.longBorderRatio ?: 0.6f
        }

        // Size of the artwork: its long border is a fraction of the container width
        val scaledSize = remember(backgroundStyle, containerSize, frameSize, targetAspectRatio, localId) {
            // Repeats the ratio choice made above, because the remember block computes its result
            // from these values and not from the key.
            var longBorderRatio = zenmeNia.artworkInfo?.longBorderRatio ?: 0.6f
            if (backgroundStyle == BackgroundStyle.WITH_SCENE) {
                longBorderRatio = zenmeNia.scene?.artworkInfo?.longBorderRatio ?: 0.6f
            }
            // The branches treat the aspect ratio as width over height. For example, with a width
            // of 1000 and a ratio of 0.6, an aspect of 0.75 gives 450 by 600 and an aspect of 1.5
            // gives 600 by 400. The long side is always the container width times the ratio.
            val aspectRatio = ArtworkAspect(frameSize, zenmeNia).aspectRatio()
            if (aspectRatio < 1.0f) {
                Size(containerSize.width * longBorderRatio * aspectRatio, containerSize.width * longBorderRatio)
            } else {
                Size(containerSize.width * longBorderRatio, containerSize.width * longBorderRatio / aspectRatio)
            }
        }

        // Clipping keeps an artwork that is dragged or offset past the edges from drawing outside
        // this background.
        Box(modifier = Modifier.fillMaxSize().graphicsLayer { clip = true }) {
            when (backgroundStyle) {
                BackgroundStyle.WITH_SCENE -> {
                    // Reading the state here makes this branch recompose when the loader stores
                    // the scene bitmap, or clears it to null.
                    val sceneBitmap = bitmapState.value
                    // Plain placeholder while the scene image is not loaded
                    sceneBitmap?.let {
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = "Scene Background",
                            modifier = Modifier.fillMaxSize().graphicsLayer(),
                            contentScale = ContentScale.Crop
                        )
                    } ?: Box(modifier = Modifier.fillMaxSize().background(Color.Transparent))
                }

                else -> {
                    // With no background color set, white is used at both ends. Equal ends take
                    // the solid-fill branch below.
                    val bgColor = zenmeNia.bgColor ?: BGColor("FFFFFF", "FFFFFF", GradientDirection.TOP_TO_BOTTOM)

                    // Keyed on the hex string, so parsing and logging run again only when it
                    // changes. A missing '#' is added first, so "FFFFFF" becomes "#FFFFFF". If
                    // parseColor throws on text it can't read, the color falls back to
                    // transparent.
                    val colorFrom = remember(bgColor.startHex) {
                        try {
                            val colorStr = if (bgColor.startHex.startsWith("#")) bgColor.startHex else "#" + bgColor.startHex
                            Log.d("SceneBackgroundView", "Parsing start color: $colorStr")
                            Color(android.graphics.Color.parseColor(colorStr))
                        } catch (e: Exception) {
                            Log.e("SceneBackgroundView", "Failed to parse start color: ${bgColor.startHex}", e)
                            Color.Transparent
                        }
                    }

                    // Same parsing and transparent fallback as the start color, keyed on the end
                    // hex.
                    val colorTo = remember(bgColor.endHex) {
                        try {
                            val colorStr = if (bgColor.endHex.startsWith("#")) bgColor.endHex else "#" + bgColor.endHex
                            Log.d("SceneBackgroundView", "Parsing end color: $colorStr")
                            Color(android.graphics.Color.parseColor(colorStr))
                        } catch (e: Exception) {
                            Log.e("SceneBackgroundView", "Failed to parse end color: ${bgColor.endHex}", e)
                            Color.Transparent
                        }
                    }

                    // When the two colors match, no gradient is drawn. This includes the case
                    // where both fail to parse and fall back to transparent.
                    if (colorFrom == colorTo) {
                        Box(modifier = Modifier.fillMaxSize().background(colorFrom).graphicsLayer())
                    } else {
                        val direction = bgColor.direction
                        // The progress is read during composition so that it can key the brush
                        // below, which rebuilds the gradient on every progress change.
                        val progress = colorProgressState.value
                        // The end color fades in over the start color as the progress grows
                        val gradientBrush = remember(direction, containerSize, colorTo, progress) {
                            // Both points are in container pixels, which match the
                            // constraint-based size computed above.
                            val start: Offset
                            val end: Offset
                            // The when covers every direction, so start and end are always
                            // assigned before the brush is built.
                            when (bgColor.direction) {
                                GradientDirection.TOP_TO_BOTTOM -> {
                                    start = Offset(0.0f, 0.0f)
                                    end = Offset(0.0f, containerSize.height)
                                }
                                GradientDirection.BOTTOM_TO_TOP -> {
                                    start = Offset(0.0f, containerSize.height)
                                    end = Offset(0.0f, 0.0f)
                                }
                                GradientDirection.LEADING_TO_TRAILING -> {
                                    start = Offset(0.0f, 0.0f)
                                    end = Offset(containerSize.width, 0.0f)
                                }
                                GradientDirection.TRAILING_TO_LEADING -> {
                                    start = Offset(containerSize.width, 0.0f)
                                    end = Offset(0.0f, 0.0f)
                                }
                                GradientDirection.TOP_LEADING_TO_BOTTOM_TRAILING -> {
                                    start = Offset(0.0f, 0.0f)
                                    end = Offset(containerSize.width, containerSize.height)
                                }
                                GradientDirection.BOTTOM_TRAILING_TO_TOP_LEADING -> {
                                    start = Offset(containerSize.width, containerSize.height)
                                    end = Offset(0.0f, 0.0f)
                                }
                                GradientDirection.TOP_TRAILING_TO_BOTTOM_LEADING -> {
                                    start = Offset(containerSize.width, 0.0f)
                                    end = Offset(0.0f, containerSize.height)
                                }
                                GradientDirection.BOTTOM_LEADING_TO_TOP_TRAILING -> {
                                    start = Offset(0.0f, containerSize.height)
                                    end = Offset(containerSize.width, 0.0f)
                                }
                            }
                            Brush.linearGradient(
                                colors = listOf(
                                    colorTo.copy(alpha = 0.0f),
                                    colorTo.copy(alpha = colorProgressState.value.coerceIn(0.0f, 1.0f))
                                ),
                                start = start,
                                end = end
                            )
                        }

                        // The start color fills the box and the gradient box is layered on top of
                        // it, so the visible color moves toward the end color as the progress
                        // rises.
                        Box(modifier = Modifier.fillMaxSize().background(colorFrom).graphicsLayer()) {
                            Box(modifier = Modifier.fillMaxSize().background(gradientBrush))
                        }
                    }
                }
            }

            val measuredSize = remember { mutableStateOf(Size.Zero) }

            // Drawn after the background so that it sits on top. It is sized from the scaled width
            // and height and positioned by ArtworkOffset from the style, container and scaled
            // size. When a shadow is shown, dragging and selecting are turned off. Each callback
            // captures this pass's style and container size.
            FramedArtwork(
                bitmap,
                zenmeNia,
                scaledSize.width,
                size,
                shadowFactor,
                draggable = !hasShadow,
                selectable = !hasShadow,
                clipContent = clipContent,
                roundCorners = roundCorners,
                onStyleChange = StyleAction(homeViewModel, zenmeNia, backgroundStyle, 5),
                onMove = ArtworkMoveAction(homeViewModel, zenmeNia, containerSize),
                onSceneAction = SceneStyleAction(homeViewModel, zenmeNia, sceneViewModel, 1),
                modifier = Modifier
                    .size(with(density) { scaledSize.width.toDp() }, with(density) { scaledSize.height.toDp() })
                    .wrapContentSize()
                    .offset(ArtworkOffset(backgroundStyle, containerSize, homeViewModel, zenmeNia, scaledSize))
            )
        }
    }
}
