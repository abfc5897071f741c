/*
 * Lays out a bitmap inside a BoxWithConstraints, animates it, and lets the user pan and zoom it.
 * Each composition derives a framed box size from the background style and scene ratio, plus a
 * fitted size that fills the container, then interpolates between the two by animationProgress.
 * Gestures go through transformable into a PanZoomStep, which writes the scale into insetState and
 * the offset into sceneOffsetState. The graphicsLayer reads both values back, and
 * TransformStateEffect runs on the same transform state and shared flags.
 */
package app.home.actions

import android.graphics.Bitmap
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Used as the content lambda of a BoxWithConstraints. Every mutable state is passed in by the
 * caller and shared with PanZoomStep and TransformStateEffect.
 */
internal class BoxCropLayout(
    private val density: Density,
    private val zenmeNia: ZenmeNia,
    private val offsetX: MutableState<Boolean>,
    private val offsetY: MutableState<(() -> Unit)?>,
    private val isInteractive: Boolean,
    private val gestureState: GestureState,
    private val horizontalMargin: Float,
    private val verticalMargin: Float,
    private val boxSizeState: MutableState<Size?>,
    private val insetState: MutableFloatState,
    private val sceneSizeState: MutableState<Boolean>,
    private val sceneInsetState: MutableFloatState,
    private val sceneOffsetState: MutableState<Offset>,
    private val shadowState: MutableState<Boolean>,
    private val animationProgress: State<Float>,
    private val viewModel: HomeViewModel,
    private val bitmapState: MutableState<Bitmap?>,
    private val shadowAlphaState: MutableState<Offset>,
    private val shadowFactorState: MutableState<ShadowFactor?>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxWithConstraintsScope) = with(boxScope) {
        val contentWidth = constraints.maxWidth.toFloat()
        val contentHeight = constraints.maxHeight.toFloat()
        val contentHorizontalInsets = with(density) { horizontalMargin.dp.toPx() }
        val contentVerticalInsets = with(density) { verticalMargin.dp.toPx() }
        // Both margins, converted from dp to pixels, come off the height, and the width keeps the
        // full constraint. Example: maxHeight 2000 with 100 px for each margin leaves 1800.
        val contentAreaHeight = contentHeight - contentHorizontalInsets - contentVerticalInsets
        // Recomputed only when a key changes. With a scene, the box keeps the scene's
        // width-to-height ratio, which defaults to 0.8 when no size is known or its height is
        // zero.
        val needResetBox = remember(boxSizeState.value, contentWidth, contentAreaHeight, zenmeNia.backgroundStyle) {
            if (zenmeNia.backgroundStyle != BackgroundStyle.WITH_SCENE) {
                Size(contentWidth, contentAreaHeight)
            } else {
                val sceneSize = boxSizeState.value
                val imageRatio = if (sceneSize != null && sceneSize.height > 0f) {
                    sceneSize.width / sceneSize.height
                } else {
                    0.8f
                }
                // Ratios close to the default 0.8 snap to it
                val sceneRatio = if (abs(imageRatio - 0.8f) < 0.02f) 0.8f else imageRatio
                // Example: an area 1000 wide and 1500 high with ratio 0.8 gives 1000/1500 = 0.667
                // < 0.8, so the box is 1000 by 1250. At ratio 0.5 the else branch gives 750 by
                // 1500.
                if (contentWidth / contentAreaHeight < sceneRatio) {
                    Size(contentWidth, contentWidth / sceneRatio)
                } else {
                    Size(sceneRatio * contentAreaHeight, contentAreaHeight)
                }
            }
        }
        // Scales the framed box to the full width, or to the full height if that overshoots.
        // Example: a 750 by 1500 box in a 1000 by 1800 container would be 2000 high at full width,
        // so it becomes 900 by 1800.
        val isWideBitmapSize = remember(needResetBox, contentWidth, contentHeight) {
            (needResetBox.height * contentWidth / needResetBox.width).let {
                if (it > contentHeight) {
                    Size(needResetBox.width * contentHeight / needResetBox.height, contentHeight)
                } else {
                    Size(contentWidth, it)
                }
            }
        }
        // These holders stay the same objects across recompositions, so the remembered PanZoomStep
        // is not rebuilt but still reads the latest sizes.
        val fittedWidth = rememberUpdatedState(isWideBitmapSize.width)
        val fittedHeight = rememberUpdatedState(isWideBitmapSize.height)
        val containerWidth = rememberUpdatedState(contentWidth)
        val containerHeight = rememberUpdatedState(contentHeight)
        val onTransform = remember(offsetX, offsetY, fittedWidth, containerWidth, fittedHeight, containerHeight) {
            PanZoomStep(
                isEnabled = offsetX,
                scaleState = insetState,
                scaleAppliedFlag = sceneSizeState,
                scaleSetter = sceneInsetState,
                onScaleChanged = offsetY,
                offsetState = sceneOffsetState,
                horizontalScale = fittedWidth,
                horizontalInset = containerWidth,
                verticalScale = fittedHeight,
                verticalInset = containerHeight
            )
        }
        val transformState = rememberTransformableState(onTransform)
        // Restarts whenever the transform state or isInteractive changes.
        LaunchedEffect(transformState, isInteractive) {
            TransformStateEffect(isInteractive, transformState, sceneSizeState, insetState, sceneInsetState, shadowState)
        }
        // Size and position move from the framed box to the full-size fit as the progress goes from 0 to 1
        val animatedWidth = (isWideBitmapSize.width - needResetBox.width) * animationProgress.value + needResetBox.width
        val animatedHeight = (isWideBitmapSize.height - needResetBox.height) * animationProgress.value + needResetBox.height
        // At progress 0 the top is centred in the content area and shifted down by the inset taken
        // from horizontalMargin. Example: area 1800, box 1250, inset 100 gives 375.
        val startTop = (contentAreaHeight - needResetBox.height) / 2f + contentHorizontalInsets
        val animatedTop = ((contentHeight - isWideBitmapSize.height) / 2f - startTop) * animationProgress.value + startTop
        val startLeft = (contentWidth - needResetBox.width) / 2f
        val animatedLeft = ((contentWidth - isWideBitmapSize.width) / 2f - startLeft) * animationProgress.value + startLeft
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(isInteractive) { GestureStateInput(this, gestureState) }
                .transformable(state = transformState, enabled = isInteractive)
        ) {
            val bitmap = bitmapState.value
            // Nothing is drawn until a bitmap exists. A missing shadow factor falls back to
            // DEFAULT.
            if (bitmap != null) {
                SceneBackground(
                    homeViewModel = viewModel,
                    bitmap = bitmap,
                    size = shadowAlphaState.value,
                    shadowFactor = shadowFactorState.value ?: ShadowFactor.DEFAULT,
                    showShadow = isInteractive,
                    clipContent = false,
                    roundCorners = false,
                    modifier = Modifier
                        .size(with(density) { animatedWidth.toDp() }, with(density) { animatedHeight.toDp() })
                        .offset { IntOffset(animatedLeft.roundToInt(), animatedTop.roundToInt()) }
                        .graphicsLayer {
                            // Reading zoom and pan inside the graphicsLayer block applies them at
                            // draw time, on top of the animated size and offset.
                            scaleX = insetState.floatValue
                            scaleY = insetState.floatValue
                            translationX = sceneOffsetState.value.x
                            translationY = sceneOffsetState.value.y
                        }
                )
            }
        }
    }
}
