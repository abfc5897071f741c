package app.frame.util

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.artwork.InsetOutlineShape
import app.artwork.LocalShadowDisabled
import app.artwork.ShadowBitmapLoader
import app.artwork.ShadowBitmapUpdater
import app.artwork.ShadowLayerBlock
import app.render.LocalRenderFlag
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ShadowFactor
import kotlin.jvm.internal.Ref

/** The frame's inner shadow and its pixel helpers, moved here from FrameUtils.kt (which mixes them with library copies). */
object FrameUtils {
    // Math.round(Float) already saturates at the Int bounds but returns 0 for NaN. The check
    // turns that silent 0 into an exception.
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
        // The shadow is skipped when LocalShadowDisabled is set, unless LocalRenderFlag is
        // also set. With the flag on, the shadow is always processed.
        if (LocalShadowDisabled.current && !renderFlag) {
            return
        } else {
            // margin is in px (180 dp times density). paddingDp further down must stay equal
            // to twice this margin in dp, or the drawn image no longer lines up with the
            // frame.
            val margin = density * 180.0f
            // Flipping swaps opposite insets so the shadow outline matches a mirrored frame
            // image. ShadowDrawLambda still receives the unflipped frameInsets together with
            // both flip flags.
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
            // NaN or infinite values become 0 before clamping, because coerceIn would pass NaN
            // through unchanged. The ranges are opacity 0..1, radius 0..96 px and each offset
            // -400..400 px.
            val opacity = shadowFactor.opacityFactor * 1.0f
            val clampedOpacity = if (!opacity.isInfinite() && !opacity.isNaN()) {
                opacity.coerceIn(0.0f, 1.0f)
            } else {
                0.0f
            }
            val radius = shadowFactor.radiusFactor * 1.0f * density
            val clampedRadius = if (!radius.isInfinite() && !radius.isNaN()) radius.coerceIn(0.0f, 96.0f) else 0.0f
            val offsetX = shadowOffset.x * 1.0f * density
            val clampedOffsetX = (if (offsetX.isInfinite() || offsetX.isNaN()) 0.0f else offsetX)
                .coerceIn(-400.0f, 400.0f)
            val offsetY = shadowOffset.y * 1.0f * density
            val clampedOffsetY = (if (offsetY.isInfinite() || offsetY.isNaN()) 0.0f else offsetY)
                .coerceIn(-400.0f, 400.0f)
            // A fully transparent shadow is not built at all, which saves both bitmap passes.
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
                // The outline is rebuilt only on the first composition or when an inset,
                // cutout inset, density or margin changed.
                val outlineShape = remember(left, top, right, bottom, cutoutLeft, cutoutTop, cutoutRight, cutoutBottom, density, margin) {
                    // Each side is the frame inset minus the cutout inset, in px, floored at
                    // 0. For example, an inset of 12 dp, a cutout of 4 dp and density 2 give
                    // 16 px.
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
                // Two caps apply: the longer unpadded side is held to 900 px, and the padded
                // area to about 700000 px². Example: a 400×400 dp frame at density 2.5 is
                // 1000×1000 px, with a 450 px margin, so the padded size is 1900×1900.
                // sizeScale is 0.9 and the area cap gives sqrt(700000 / 3610000) ≈ 0.44, so
                // the bitmap is 837×837.
                val sizeScale = Math.min(1.0f, 900.0f / Math.max(width, height))
                val two = 2f
                val padding = two * margin
                val paddedWidth = width + padding
                val paddedHeight = height + padding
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
                // The 0.2 floor wins over both caps, so very large frames can yield a bitmap
                // above the area cap.
                if (renderScale < 0.2f) {
                    renderScale = 0.2f
                }
                // Width and height are kept at least 1 px, so a zero frame size still gives a
                // valid bitmap size.
                var bitmapWidth = roundFloatToInt(paddedWidth * renderScale)
                if (bitmapWidth < 1) {
                    bitmapWidth = 1
                }
                var bitmapHeight = roundFloatToInt(paddedHeight * renderScale)
                if (bitmapHeight < 1) {
                    bitmapHeight = 1
                }
                // This is where the frame sits inside the padded bitmap, in bitmap px. Each
                // edge moves in by the margin plus the cutout and frame insets, then is
                // scaled. Right and bottom are measured back from the rounded bitmap size.
                val frameRect = RectF(
                    ((cutout.left + insets.left) * density + margin) * renderScale,
                    ((cutout.top + insets.top) * density + margin) * renderScale,
                    bitmapWidth - ((cutout.right + insets.right) * density + margin) * renderScale,
                    bitmapHeight - ((cutout.bottom + insets.bottom) * density + margin) * renderScale
                )
                // The loader reruns when any key changes. The frame rect is keyed by its edge
                // values, so only a change in the scaled position reloads.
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
                // Nothing is drawn until the loader has produced a bitmap.
                if (shadowSource.value as Bitmap? == null) {
                    return
                } else {
                    val sourceBitmap = shadowSource.value as Bitmap?
                    val blurKeys = arrayOf<Any?>(shadowSource.value as Bitmap?, renderFlag, clampedRadius, renderScale)
                    val blurProducer = remember(renderFlag, clampedRadius, renderScale, shadowSource) {
                        ShadowBitmapUpdater(renderFlag, clampedRadius, renderScale, shadowSource)
                    }
                    val blurredShadow = produceState(sourceBitmap, *blurKeys) { blurProducer.update(this) }
                    if (blurredShadow.value as Bitmap? == null) {
                        return
                    } else {
                        // The box takes the frame's own size, while the image inside is sized
                        // frame plus 2 × 180 dp. The image therefore extends by the margin on
                        // every side.
                        val sizedModifier = baseModifier.size(frameSize.width.dp, frameSize.height.dp)
                        // The box is clipped to the frame's opening.
                        val layeredModifier = sizedModifier.graphicsLayer { clip = true; shape = outlineShape }
                        val topStart = Alignment.TopStart
                        Box(modifier = layeredModifier, contentAlignment = topStart) {
                        // Non-null was checked just above; this branch is not reached while
                        // the value is null.
                        val shadowBitmap = (blurredShadow.value as Bitmap?)!!
                        val shadowImage = BitmapPainter(shadowBitmap.asImageBitmap())
                        val frameWidth = frameSize.width
                        val paddingDp = 180.0f * two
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

    // Pushes (x, y) when it lies in [minX, maxX) × [minY, maxY), is not yet visited and its
    // top byte (alpha) is below 10. visited and stack use region-relative indices, while
    // pixels uses absolute indices with stride. Example: with minX 10, minY 5 and regionWidth
    // 100, the point (12, 7) has region index 202 and pixel index 7 * stride + 12.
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
                // Marking at push time puts each pixel on the stack at most once. The stack
                // therefore never needs more slots than the region has pixels.
                visited[index] = 1
                stack[stackSize.element++] = index
            }
        }
    }

    // Panel with opacity and radius sliders and an offset control. is_vip is sent with the
    // panel event. Without a purchase manager, is_vip comes from a remembered state that
    // starts as false.
    fun shadowAdjustPanel(model: HomeViewModel, modifier: W.p_2, composer: K.n_2, changed: Int) {
        composer.W(-1217996940)
        val purchaseManager = composer.k(LocalPurchaseManager) as PurchaseManager?
        val emptySlot = K.j_2.a
        val policy = T_2.r
        val isVip: U0_2<*>
        if (purchaseManager != null) {
            composer.V(218345959)
            val vipFlow = purchaseManager.isVipFlow
            isVip = K.p_2.w(vipFlow, (vipFlow.n as O_2).value, null, composer, 2)
            composer.r(false)
        } else {
            composer.V(218346056)
            composer.V(218346066)
            var rememberedVip = composer.L()
            if (rememberedVip === emptySlot) {
                rememberedVip = K.p_2.K(false, policy)
                composer.h0(rememberedVip)
            }
            isVip = rememberedVip as Y_2<*>
            composer.r(false)
            composer.r(false)
        }
        val eventParams = mapOf(
            "source" to "shadowadjustpanel",
            "is_vip" to (isVip.value as Boolean)
        )
        val shadowFactorState = K.p_2.v(model.shadowFactor, composer)
        val shadowOffsetState = K.p_2.v(model.shadowOffset, composer)
        composer.V(218346358)
        var rememberedOpacity = composer.L()
        if (rememberedOpacity === emptySlot) {
            rememberedOpacity = K.p_2.K(false, policy)
            composer.h0(rememberedOpacity)
        }
        val opacityEdited = rememberedOpacity as Y_2<*>
        var rememberedRadius = z1.a_2.e(composer, false, 218346418)
        if (rememberedRadius === emptySlot) {
            rememberedRadius = K.p_2.K(false, policy)
            composer.h0(rememberedRadius)
        }
        val radiusEdited = rememberedRadius as Y_2<*>
        composer.r(false)
        // The slider shows the inverse of opacity as a whole percent. For example,
        // opacityFactor 0.25 gives 100 - 25 = 75. toInt truncates, and the result is clamped
        // to 0..100.
        val opacityPercent =
            (100 - ((shadowFactorState.value as ShadowFactor).opacityFactor * 100).toInt()).coerceIn(0, 100)
        // radiusFactor is used directly as a percent, truncated and clamped to 0..100.
        val radiusPercent = (shadowFactorState.value as ShadowFactor).radiusFactor.toInt().coerceIn(0, 100)
        K.p_2.e(composer, EditorPanelContent(eventParams, null), Unit)
        val panelModifier = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.a_2.b(d_2.c(modifier, 1.0f).j(d_2.b), c0.q_2.b, C_2.a),
            0.0f, 20f, 1
        )
        val columnAlignment = W.b_2.y
        composer.V(-483455358)
        val columnPolicy = u.t_2.a(u.i_2.c, columnAlignment, composer)
        composer.V(-1323940314)
        val columnHash = composer.P
        val columnLocals = composer.n()
        val nodeFactory = r0.i_2.b
        val columnContent = X_2.h(panelModifier)
        composer.Y()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = r0.i_2.f
        K.p_2.S(composer, setMeasurePolicy, columnPolicy)
        val setLocals = r0.i_2.e
        K.p_2.S(composer, setLocals, columnLocals)
        val setCompositeHash = r0.i_2.i
        if (composer.O || composer.L() != columnHash) {
            o.c_2.j(columnHash, composer, columnHash, setCompositeHash)
        }
        o.c_2.k(0, columnContent, A0_2(composer), composer, 2058660585)
        val title = k0.c_2.O(2131691823, composer)
        val textColor = c0.q_2.e
        val titleSize = g.M(19)
        val titleWeight = k_2.q
        val base = W.m_2.a
        B2_2.b(
            title, androidx.compose.foundation.layout.a_2.m(base, 0.0f, 0f, 0.0f, 0.0f, 13), textColor, titleSize,
            titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 200112, 0, 131024
        )
        val fullWidth = d_2.c(base, 1.0f)
        val spacing = 10f
        val rowModifier = androidx.compose.foundation.layout.a_2.l(fullWidth, spacing, 0.0f, 2)
        val rowArrangement = u.i_2.e
        val rowAlignment = W.b_2.v
        composer.V(693286680)
        val rowPolicy = u.P_2.a(rowArrangement, rowAlignment, composer)
        composer.V(-1323940314)
        val rowHash = composer.P
        val rowLocals = composer.n()
        val rowContent = X_2.h(rowModifier)
        composer.Y()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.k0()
        }
        K.p_2.S(composer, setMeasurePolicy, rowPolicy)
        K.p_2.S(composer, setLocals, rowLocals)
        if (composer.O || composer.L() != rowHash) {
            o.c_2.j(rowHash, composer, rowHash, setCompositeHash)
        }
        o.c_2.k(0, rowContent, A0_2(composer), composer, 2058660585)
        val opacityModifier = app.style.Q_2.a(1.0f)
        val opacityPolicy =
            androidx.datastore.preferences.protobuf.o_2.r(spacing, composer, -483455358, columnAlignment, composer)
        composer.V(-1323940314)
        val opacityHash = composer.P
        val opacityLocals = composer.n()
        val opacityContent = X_2.h(opacityModifier)
        composer.Y()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.k0()
        }
        K.p_2.S(composer, setMeasurePolicy, opacityPolicy)
        K.p_2.S(composer, setLocals, opacityLocals)
        if (composer.O || composer.L() != opacityHash) {
            o.c_2.j(opacityHash, composer, opacityHash, setCompositeHash)
        }
        o.c_2.k(0, opacityContent, A0_2(composer), composer, 2058660585)
        B2_2.b(
            k0.c_2.O(2131691355, composer), null, c0.q_2.b(0.7f, textColor), g.M(15), null, 0L, null, 0L, 0,
            false, 0, 0, null, composer, 3456, 0, 131058
        )
        val opacityValue = opacityPercent.toFloat()
        // The last argument tells the two sliders apart: 0 here and 1 for the radius slider,
        // with the matching edited flag.
        val opacityChange = PanelActionHandler(eventParams, model, opacityEdited, 0)
        composer.V(1529626766)
        var rememberedOpacityFinish = composer.L()
        if (rememberedOpacityFinish === emptySlot) {
            rememberedOpacityFinish = ComposeSwitchLambda(opacityEdited, 17)
            composer.h0(rememberedOpacityFinish)
        }
        val opacityFinished = rememberedOpacityFinish as ComposeSwitchLambda
        composer.r(false)
        val sliderWidth = 150f
        shadowSlider(opacityValue, opacityChange, opacityFinished, d_2.d(base, sliderWidth), null, composer, 3456)
        B2_2.b(
            opacityPercent.toString(), null, textColor, g.M(15), null, 0L, null, 0L, 0, false, 0, 0, null,
            composer, 3456, 0, 131058
        )
        o.c_2.m(composer, false, true, false, false)
        val offsetModifier = app.style.Q_2.a(1.0f)
        val topStart = W.b_2.r
        composer.V(733328855)
        val offsetPolicy = u.o_2.c(topStart, false, composer)
        composer.V(-1323940314)
        val offsetHash = composer.P
        val offsetLocals = composer.n()
        val offsetContent = X_2.h(offsetModifier)
        composer.Y()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.k0()
        }
        K.p_2.S(composer, setMeasurePolicy, offsetPolicy)
        K.p_2.S(composer, setLocals, offsetLocals)
        if (composer.O || composer.L() != offsetHash) {
            o.c_2.j(offsetHash, composer, offsetHash, setCompositeHash)
        }
        o.c_2.k(0, offsetContent, A0_2(composer), composer, 2058660585)
        a.a_2.h(
            (shadowOffsetState.value as b0.c_2).a_3, FramingEditHandler(model, 0), null, 0.0f, 0.0f, null,
            composer, 0, 60
        )
        o.c_2.m(composer, false, true, false, false)
        val radiusModifier = app.style.Q_2.a(1.0f)
        val radiusPolicy =
            androidx.datastore.preferences.protobuf.o_2.r(spacing, composer, -483455358, columnAlignment, composer)
        composer.V(-1323940314)
        val radiusHash = composer.P
        val radiusLocals = composer.n()
        val radiusContent = X_2.h(radiusModifier)
        composer.Y()
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.k0()
        }
        K.p_2.S(composer, setMeasurePolicy, radiusPolicy)
        K.p_2.S(composer, setLocals, radiusLocals)
        if (composer.O || composer.L() != radiusHash) {
            o.c_2.j(radiusHash, composer, radiusHash, setCompositeHash)
        }
        o.c_2.k(0, radiusContent, A0_2(composer), composer, 2058660585)
        B2_2.b(
            k0.c_2.O(2131689740, composer), null, c0.q_2.b(0.7f, textColor), g.M(15), null, 0L, null, 0L, 0,
            false, 0, 0, null, composer, 3456, 0, 131058
        )
        val radiusValue = radiusPercent.toFloat()
        val radiusChange = PanelActionHandler(eventParams, model, radiusEdited, 1)
        composer.V(1529628860)
        var rememberedRadiusFinish = composer.L()
        if (rememberedRadiusFinish === emptySlot) {
            rememberedRadiusFinish = ComposeSwitchLambda(radiusEdited, 18)
            composer.h0(rememberedRadiusFinish)
        }
        val radiusFinished = rememberedRadiusFinish as ComposeSwitchLambda
        composer.r(false)
        shadowSlider(radiusValue, radiusChange, radiusFinished, d_2.d(base, sliderWidth), null, composer, 3456)
        B2_2.b(
            radiusPercent.toString(), null, textColor, g.M(15), null, 0L, null, 0L, 0, false, 0, 0, null,
            composer, 3456, 0, 131058
        )
        o.c_2.m(composer, false, true, false, false)
        o.c_2.m(composer, false, true, false, false)
        if (!(1.0f > 0.0)) {
            val message = "invalid weight ${1.0f}; must be greater than zero"
            throw IllegalArgumentException(message.toString())
        }
        g.h(composer, LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true))
        composer.r(false)
        composer.r(true)
        composer.r(false)
        composer.r(false)
        val scope = composer.v()
        if (scope != null) {
            scope.d = { restartComposer, _ -> shadowAdjustPanel(model, modifier, restartComposer, changed or 1) }
        }
    }

    fun shadowSlider(
        value: Float,
        onValueChange: (Float) -> Unit,
        onValueChangeFinished: () -> Unit,
        modifier: W.p_2,
        range: X4.a_2?,
        composer: K.n_2,
        changed: Int
    ) {
        composer.W(-1807664839)
        var valueRange = range
        if ((((if (composer.c(value)) 4 else 2) or changed or (if (composer.h(onValueChange)) 32 else 16) or
                    0x2000) and 0xb6db) == 9362 && composer.D()
        ) {
            composer.Q()
        } else {
            composer.S()
            if ((changed and 1) != 0 && !composer.B()) {
                composer.Q()
            } else {
                // The default range 0..100 matches the percent values shadowAdjustPanel passes
                // in. The range is replaced only on the first-composition path.
                valueRange = X4.a_2(0.0f, 100.0f)
            }
            composer.s()
            val sliderModifier = d_2.m(modifier, 60f)
            val topStart = W.b_2.r
            composer.V(733328855)
            val boxPolicy = u.o_2.c(topStart, false, composer)
            composer.V(-1323940314)
            val compositeHash = composer.P
            val localMap = composer.n()
            val nodeFactory = r0.i_2.b
            val boxContent = X_2.h(sliderModifier)
            composer.Y()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.k0()
            }
            K.p_2.S(composer, r0.i_2.f, boxPolicy)
            K.p_2.S(composer, r0.i_2.e, localMap)
            val setCompositeHash = r0.i_2.i
            if (composer.O || composer.L() != compositeHash) {
                o.c_2.j(compositeHash, composer, compositeHash, setCompositeHash)
            }
            o.c_2.k(0, boxContent, A0_2(composer), composer, 2058660585)
            C5.d_2.d(
                d_2.c, topStart, false,
                S.g.b(composer, -122805483, BoxConstraintsContent(value, onValueChange, valueRange, onValueChangeFinished)),
                composer, 3126, 4
            )
            o.c_2.m(composer, false, true, false, false)
        }
        val scope = composer.v()
        if (scope != null) {
            scope.d = { restartComposer, _ ->
                shadowSlider(
                    value, onValueChange, onValueChangeFinished, modifier, valueRange, restartComposer, changed or 1
                )
            }
        }
    }
}
