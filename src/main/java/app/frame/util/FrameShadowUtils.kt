/*
 * Renders a frame's inner shadow and the editor panel that adjusts it. drawFrameShadow clamps the
 * shadow settings and sizes a reduced-scale bitmap covering the frame plus a margin. It then loads
 * that bitmap and blurs it through two chained produceState values, and draws the result clipped
 * to the frame's opening. shadowAdjustPanel reads the view model's shadow flows and sends edits
 * back through two shadowSlider calls and an offsetPad. floodFillStep is one step of a stack-based
 * fill over nearly transparent pixels, and its caller owns the stack and the visited buffer.
 */
package app.frame.util

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.artwork.InsetOutlineShape
import app.artwork.LocalShadowDisabled
import app.artwork.ShadowBitmapLoader
import app.artwork.ShadowBitmapUpdater
import app.artwork.ShadowLayerBlock
import app.home.edit.BoxConstraintsContent
import app.home.edit.EditorPanelContent
import app.home.edit.FramingEditHandler
import app.home.edit.PanelActionHandler
import app.purchase.LocalPurchaseManager
import app.render.LocalRenderFlag
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlin.jvm.internal.Ref

/** The frame's inner shadow, its pixel helpers and the shadow panel, moved here from FrameUtils.kt (which mixes them with library copies). */
object FrameUtils {
    /**
     * Rounds half up through Math.round, so 2.5 gives 3 and -2.5 gives -2, and infinities saturate
     * to Int.MAX_VALUE or Int.MIN_VALUE. NaN is rejected with an exception instead of being
     * silently turned into 0.
     */
    fun roundFloatToInt(value: Float): Int {
        if (value.isNaN()) {
            throw IllegalArgumentException("Cannot round NaN value.")
        }
        return Math.round(value)
    }

    // Draws a blurred shadow bitmap behind a frame. The bitmap covers the frame plus a 180 dp
    // margin on every side and is rendered at a reduced scale. Every early exit draws nothing.
    @Composable
    fun drawFrameShadow(
        frameImage: Bitmap,
        frameSize: Size,
        frameInsets: FrameInsets,
        cutoutInsets: FrameInsets,
        shadowOffset: Offset,
        shadowFactor: ShadowFactor,
        flipHorizontal: Boolean,
        flipVertical: Boolean,
        config: FrameConfig?
    ) {
        val baseModifier = Modifier
        val density = LocalDensity.current.density
        val renderFlag = LocalRenderFlag.current
        // When shadows are disabled, nothing is drawn, except during a render pass flagged by
        // LocalRenderFlag, which still gets the shadow.
        if (LocalShadowDisabled.current && !renderFlag) {
            return
        } else {
            // The margin in pixels, which is 180 dp times density, so 360 px at density 2. Each
            // side gets it, so the padded bitmap is two margins wider and taller.
            val margin = density * 180.0f
            // A flip mirrors the frame, so the matching insets trade places. For example, left 10
            // and right 30 with flipHorizontal become left 30 and right 10.
            val insets = if (!flipHorizontal && !flipVertical) {
                frameInsets
            } else {
                FrameInsets(
                    if (flipHorizontal) frameInsets.right else frameInsets.left,
                    if (flipVertical) frameInsets.bottom else frameInsets.top,
                    if (flipHorizontal) frameInsets.left else frameInsets.right,
                    if (flipVertical) frameInsets.top else frameInsets.bottom
                )
            }
            // The cutout insets are mirrored in the same way as the frame insets, so the two stay
            // paired when they are subtracted and added below.
            val cutout = if (!flipHorizontal && !flipVertical) {
                cutoutInsets
            } else {
                FrameInsets(
                    if (flipHorizontal) cutoutInsets.right else cutoutInsets.left,
                    if (flipVertical) cutoutInsets.bottom else cutoutInsets.top,
                    if (flipHorizontal) cutoutInsets.left else cutoutInsets.right,
                    if (flipVertical) cutoutInsets.top else cutoutInsets.bottom
                )
            }
            // A NaN or infinite opacity becomes 0, which then takes the early exit below. Any
            // other value is held to 0..1.
            val opacity = shadowFactor.opacityFactor * 1.0f
            val clampedOpacity = if (!opacity.isInfinite() && !opacity.isNaN()) {
                opacity.coerceIn(0.0f, 1.0f)
            } else {
                0.0f
            }
            // The radius is in pixels and capped at 96, so a radiusFactor of 60 at density 2 (120
            // px) is drawn as 96.
            val radius = shadowFactor.radiusFactor * 1.0f * density
            val clampedRadius = if (!radius.isInfinite() && !radius.isNaN()) radius.coerceIn(0.0f, 96.0f) else 0.0f
            val offsetX = shadowOffset.x * 1.0f * density
            // Each offset axis is held to ±400 px after scaling by density, and a NaN or infinite
            // offset becomes 0.
            val clampedOffsetX = (if (offsetX.isInfinite() || offsetX.isNaN()) 0.0f else offsetX)
                .coerceIn(-400.0f, 400.0f)
            val offsetY = shadowOffset.y * 1.0f * density
            val clampedOffsetY = (if (offsetY.isInfinite() || offsetY.isNaN()) 0.0f else offsetY)
                .coerceIn(-400.0f, 400.0f)
            // An invisible shadow exits here, before any bitmap is sized, loaded or blurred.
            if (clampedOpacity <= 0.0f) {
                return
            } else {
                val left = insets.left
                val top = insets.top
                val right = insets.right
                val bottom = insets.bottom
                val cutoutLeft = cutout.left
                val cutoutTop = cutout.top
                val cutoutRight = cutout.right
                val cutoutBottom = cutout.bottom
                // The shape is keyed on the eight inset numbers, not the FrameInsets objects, so
                // an equal but newly built FrameInsets does not rebuild it.
                val outlineShape = remember(left, top, right, bottom, cutoutLeft, cutoutTop, cutoutRight, cutoutBottom, density, margin) {
                    // The clip opening is the frame inset minus the cutout inset, in pixels, and
                    // never negative. For example, inset 20 with cutout 5 at density 2 gives 30
                    // px.
                    val leftInset = (insets.left - cutout.left) * density
                    val outlineLeft = if (leftInset < 0.0f) 0.0f else leftInset
                    val topInset = (insets.top - cutout.top) * density
                    val outlineTop = if (topInset < 0.0f) 0.0f else topInset
                    val rightInset = (insets.right - cutout.right) * density
                    val outlineRight = if (rightInset < 0.0f) 0.0f else rightInset
                    val bottomInset = (insets.bottom - cutout.bottom) * density
                    val outlineBottom = if (bottomInset < 0.0f) 0.0f else bottomInset
                    InsetOutlineShape(outlineLeft, outlineTop, outlineRight, outlineBottom)
                }
                val width = roundFloatToInt(frameSize.width * density)
                val height = roundFloatToInt(frameSize.height * density)
                // Caps the frame's longer pixel side at 900. A 1800 px wide frame gives 0.5, and
                // anything 900 px or smaller gives 1.
                val sizeScale = Math.min(1.0f, 900.0f / Math.max(width, height))
                val two = 2f
                val padding = two * margin
                val paddedWidth = width + padding
                val paddedHeight = height + padding
                // Also keeps the padded bitmap near 700000 pixels. For a 300×300 dp frame at
                // density 2, padded is 1320×1320 and sqrt(700000/1742400) ≈ 0.634. That is below
                // the size cap of 1, so each bitmap side becomes 837. Padded sides under 1 are
                // treated as 1, which keeps the division finite.
                var renderScale = Math.min(
                    sizeScale,
                    Math.min(
                        1.0f,
                        Math.sqrt(
                            (700000.0f / ((if (paddedWidth < 1.0f) 1.0f else paddedWidth) *
                                    (if (paddedHeight < 1.0f) 1.0f else paddedHeight))).toDouble()
                        ).toFloat()
                    )
                )
                // The floor of 0.2 stops huge frames from producing an unusably coarse bitmap,
                // even if that exceeds the pixel budget.
                if (renderScale < 0.2f) {
                    renderScale = 0.2f
                }
                // Rounding a tiny padded size could give 0, so both bitmap sides are held to at
                // least 1.
                var bitmapWidth = roundFloatToInt(paddedWidth * renderScale)
                if (bitmapWidth < 1) {
                    bitmapWidth = 1
                }
                var bitmapHeight = roundFloatToInt(paddedHeight * renderScale)
                if (bitmapHeight < 1) {
                    bitmapHeight = 1
                }
                // The frame's place inside the scaled bitmap: margin plus the summed inset and
                // cutout, all times renderScale. With cutout 5, inset 20, density 2, margin 360
                // and scale 0.634, left is about 259.9. Right and bottom are measured back from
                // the bitmap edges.
                val frameRect = RectF(
                    ((cutout.left + insets.left) * density + margin) * renderScale,
                    ((cutout.top + insets.top) * density + margin) * renderScale,
                    bitmapWidth - ((cutout.right + insets.right) * density + margin) * renderScale,
                    bitmapHeight - ((cutout.bottom + insets.bottom) * density + margin) * renderScale
                )
                // Any change to these values restarts the loader and drops back to the null
                // initial value until the new bitmap arrives.
                val sourceKeys = arrayOf<Any?>(
                    frameImage, bitmapWidth, bitmapHeight, frameRect.left, frameRect.top, frameRect.right,
                    frameRect.bottom, flipHorizontal, flipVertical
                )
                val shadowSource = produceState<Bitmap?>(
                    null,
                    *sourceKeys
                ) {
                    ShadowBitmapLoader(
                        frameImage, bitmapWidth, bitmapHeight, frameRect, margin, renderScale, flipHorizontal,
                        flipVertical
                    ).load(this)
                }
                // While the source bitmap is still loading, nothing is drawn.
                if (shadowSource.value as Bitmap? == null) {
                    return
                } else {
                    val sourceBitmap = shadowSource.value as Bitmap?
                    val blurKeys = arrayOf<Any?>(shadowSource.value as Bitmap?, renderFlag, clampedRadius, renderScale)
                    // The updater is rebuilt only when the blur inputs or the source State object
                    // change. The blur itself reruns on blurKeys, which include the current source
                    // bitmap.
                    val blurProducer = remember(renderFlag, clampedRadius, renderScale, shadowSource) {
                        ShadowBitmapUpdater(renderFlag, clampedRadius, renderScale, shadowSource)
                    }
                    // The initial value is the unblurred source, so something shows before the
                    // updater's first result. This stays non-null unless the updater itself sets
                    // null.
                    val blurredShadow = produceState(sourceBitmap, *blurKeys) { blurProducer.update(this) }
                    if (blurredShadow.value as Bitmap? == null) {
                        return
                    } else {
                        // The box matches the frame in dp, and its graphics layer clips everything
                        // to the inner outline, so the shadow shows only inside the frame's
                        // opening.
                        val sizedModifier = baseModifier.size(frameSize.width.dp, frameSize.height.dp)
                        // The box is clipped to the frame's opening.
                        val layeredModifier = sizedModifier.graphicsLayer { clip = true; shape = outlineShape }
                        val topStart = Alignment.TopStart
                        Box(modifier = layeredModifier, contentAlignment = topStart) {
                        val shadowBitmap = (blurredShadow.value as Bitmap?)!!
                        val shadowImage = BitmapPainter(shadowBitmap.asImageBitmap())
                        val frameWidth = frameSize.width
                        // The extra 360 dp equals the two 180 dp margins baked into the bitmap, so
                        // one bitmap pixel maps back to its place around the frame.
                        val paddingDp = 180.0f * two
                        // requiredSize lets the image exceed the frame-sized box, which Compose
                        // centres, so each margin lies outside an edge before the layer block
                        // applies opacity and offset. ContentScale.Fit stretches the scaled-down
                        // bitmap back up, undoing renderScale.
                        Image(
                            shadowImage, null,
                            baseModifier.requiredSize((frameWidth + paddingDp).dp, (frameSize.height + paddingDp).dp).graphicsLayer(
                                ShadowLayerBlock(
                                    clampedOpacity, clampedOffsetX, clampedOffsetY, clampedRadius, renderFlag,
                                    flipHorizontal, frameInsets, density, flipVertical
                                )
                            ),
                            contentScale = ContentScale.Fit
                        )
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries to push pixel (x, y) onto the caller's stack. visited and stack are indexed within the
     * region, while pixels is indexed by the full-image stride. For example, minX 4, minY 2,
     * regionWidth 10 at (7, 5) gives index 3 + 30 = 33. Points outside [minX, maxX) × [minY,
     * maxY), points already visited and pixels with alpha of 10 or more are ignored. The caller
     * must size stack to hold every region index.
     */
    fun floodFillStep(
        minX: Int,
        maxX: Int,
        minY: Int,
        maxY: Int,
        visited: ByteArray,
        stride: Int,
        stack: IntArray,
        stackSize: Ref.IntRef,
        regionWidth: Int,
        pixels: IntArray,
        x: Int,
        y: Int
    ) {
        if (x >= minX && x < maxX && y >= minY && y < maxY) {
            val index = x - minX + (y - minY) * regionWidth
            // Only nearly transparent pixels are filled
            if (visited[index].toInt() != 1 && ((pixels[y * stride + x] ushr 24) and 0xFF) < 10) {
                // Marking a pixel before pushing it means each pixel enters the stack at most
                // once, so the stack never needs more than one slot per region pixel.
                visited[index] = 1
                stack[stackSize.element++] = index
            }
        }
    }

    @Composable
    fun shadowAdjustPanel(model: HomeViewModel, modifier: Modifier) {
        // Without a purchase manager, the panel reports the user as not VIP instead of failing.
        val purchaseManager = LocalPurchaseManager.current
        val isVip: State<*>
        if (purchaseManager != null) {
            val vipFlow = purchaseManager.isVipFlow
            isVip = vipFlow.collectAsState()
        } else {
            isVip = remember { mutableStateOf(false) }
        }
        val eventParams = mapOf(
            "source" to "shadowadjustpanel",
            "is_vip" to (isVip.value as Boolean)
        )
        val shadowFactorState = model.shadowFactorFlow.collectAsState()
        val shadowOffsetState = model.shadowOffsetFlow.collectAsState()
        // These flags belong to the two sliders' change handlers, and each finished drag clears
        // its own flag.
        val opacityEdited = remember { mutableStateOf(false) }
        val radiusEdited = remember { mutableStateOf(false) }
        // The number shown is the inverse of opacity, and the multiplication is truncated before
        // subtracting. An opacity of 0.3 shows 70, and 0.335 gives 33 and so shows 67.
        val opacityPercent =
            (100 - ((shadowFactorState.value as ShadowFactor).opacityFactor * 100).toInt()).coerceIn(0, 100)
        // The radius factor is shown as a whole number, truncated and held to 0..100, so 12.7
        // shows 12.
        val radiusPercent = (shadowFactorState.value as ShadowFactor).radiusFactor.toInt().coerceIn(0, 100)
        // Keyed on Unit, so the effect runs once each time the panel enters composition, with the
        // parameters it had then.
        LaunchedEffect(Unit, EditorPanelContent(eventParams))
        val panelModifier = modifier.fillMaxWidth().fillMaxHeight().background(Color.Black, RectangleShape).padding(vertical = 20.dp)
        val columnAlignment = Alignment.CenterHorizontally
        Column(panelModifier, Arrangement.Top, columnAlignment) {
            val title = stringResource(2131691823)
            val textColor = Color.White
            val titleSize = 19.sp
            val titleWeight = FontWeight.SemiBold
            val base = Modifier
            Text(title, base.padding(top = 0.dp), textColor, titleSize, fontWeight = titleWeight)
            val fullWidth = base.fillMaxWidth()
            val spacing = 10f
            val rowModifier = fullWidth.padding(horizontal = spacing.dp)
            val rowArrangement = Arrangement.SpaceEvenly
            val rowAlignment = Alignment.CenterVertically
            val sliderWidth = 150f
            // The opacity slider, the offset pad and the radius slider share the row in equal
            // thirds.
            Row(rowModifier, rowArrangement, rowAlignment) {
                val opacityModifier = Modifier.weight(1.0f)
                Column(opacityModifier, Arrangement.spacedBy(spacing.dp), columnAlignment) {
                    Text(stringResource(2131691355), color = textColor.copy(alpha = 0.7f), fontSize = 15.sp)
                    val opacityValue = opacityPercent.toFloat()
                    // The same handler class serves both sliders, told apart by its last argument,
                    // which is 0 here and 1 for radius.
                    val opacityChange = PanelActionHandler(eventParams, model, opacityEdited, 0)
                    // A finished drag clears the edited flag, so the next drag is logged again.
                    val opacityFinished = remember { { opacityEdited.value = false } }
                    // Passing null as the range gives shadowSlider's default 0..100, which matches
                    // the percent value.
                    shadowSlider(opacityValue, opacityChange, opacityFinished, base.width(sliderWidth.dp), null)
                    Text(opacityPercent.toString(), color = textColor, fontSize = 15.sp)
                }
                val offsetModifier = Modifier.weight(1.0f)
                val topStart = Alignment.TopStart
                Box(offsetModifier, topStart) {
                    // The pad gets the view model's current offset, and FramingEditHandler
                    // receives every offset the pad produces.
                    offsetPad((shadowOffsetState.value as Offset), FramingEditHandler(model, 0))
                }
                val radiusModifier = Modifier.weight(1.0f)
                Column(radiusModifier, Arrangement.spacedBy(spacing.dp), columnAlignment) {
                    Text(stringResource(2131689740), color = textColor.copy(alpha = 0.7f), fontSize = 15.sp)
                    val radiusValue = radiusPercent.toFloat()
                    val radiusChange = PanelActionHandler(eventParams, model, radiusEdited, 1)
                    val radiusFinished = remember { { radiusEdited.value = false } }
                    shadowSlider(radiusValue, radiusChange, radiusFinished, base.width(sliderWidth.dp), null)
                    Text(radiusPercent.toString(), color = textColor, fontSize = 15.sp)
                }
            }
            // The weighted spacer takes the leftover height, keeping the title and controls at the
            // top.
            Spacer(Modifier.weight(1.0f))
        }
    }

    @Composable
    fun shadowSlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        onValueChangeFinished: () -> Unit,
        modifier: Modifier,
        range: ClosedFloatingPointRange<Float>?
    ) {
        // The default range 0..100 matches the percent values shadowAdjustPanel passes
        // in.
        val valueRange = range ?: 0.0f..100.0f
        // The slider area is always 60 dp tall, and its width comes from the caller.
        val sliderModifier = modifier.height(60.dp)
        val topStart = Alignment.TopStart
        Box(sliderModifier, topStart) {
            // BoxWithConstraints gives BoxConstraintsContent the measured bounds of the 60 dp area
            // together with the value, range and callbacks.
            BoxWithConstraints(Modifier.fillMaxSize(), topStart, false) { BoxConstraintsContent(value, onValueChange, valueRange, onValueChangeFinished)(this) }
        }
    }

    /**
     * The panel's offset pad: a square whose dot sits at the shadow offset from its centre (one
     * offset unit per dp at the default size). Dragging moves the dot and passes each new offset,
     * each axis held to -maxOffset..maxOffset. Written from its one call in shadowAdjustPanel.
     */
    @Composable
    fun offsetPad(offset: Offset, onOffsetChange: (Offset) -> Unit, modifier: Modifier = Modifier, padSize: Float = 100f, maxOffset: Float = 50f) {
        // The pointerInput coroutine outlives single compositions, so these holders let it read
        // the latest offset and callback without restarting the gesture.
        val current = rememberUpdatedState(offset)
        val onChange = rememberUpdatedState(onOffsetChange)
        // The number of dp per offset unit. The defaults give 100 / 100 = 1.
        val unit = padSize / (2 * maxOffset)
        // The gesture restarts only when the scale changes, because unit and maxOffset are its
        // keys.
        Canvas(modifier.size(padSize.dp).testTag("shadow_offset_pad").pointerInput(unit, maxOffset) {
            var dragged = Offset.Zero
            // Each drag starts from the offset currently shown, not from zero, so the dot
            // continues from where it sits.
            detectDragGestures(onDragStart = { dragged = current.value }) { change, amount ->
                change.consume()
                // The drag amount is in pixels, and dividing by unit × density turns it into
                // offset units. A 30 px move at density 3 with unit 1 is 10 units.
                val moved = dragged + amount / (unit * density)
                // The clamped value is kept, so dragging past an edge does not build up hidden
                // distance that must be undone before the dot moves back.
                dragged = Offset(moved.x.coerceIn(-maxOffset, maxOffset), moved.y.coerceIn(-maxOffset, maxOffset))
                onChange.value(dragged)
            }
        }) {
            // The number of pixels per offset unit, which positions the dot.
            val step = unit.dp.toPx()
            drawRoundRect(Color.White.copy(alpha = 0.3f), cornerRadius = CornerRadius(8.dp.toPx()), style = Stroke(1.dp.toPx()))
            drawLine(Color.White.copy(alpha = 0.3f), Offset(center.x, 0f), Offset(center.x, size.height))
            drawLine(Color.White.copy(alpha = 0.3f), Offset(0f, center.y), Offset(size.width, center.y))
            // The dot follows the offset passed in, not the drag, so it moves only when the caller
            // feeds the new offset back. At the defaults, an offset of 50 puts it on the pad's
            // edge.
            drawCircle(Color.White, 6.dp.toPx(), center + current.value * step)
        }
    }
}
