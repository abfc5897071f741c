/*
 * Computes the geometry of a framed artwork from the source image size and a ZenmeNia
 * configuration. Each layer's size is the layer inside it plus that layer's insets on both sides,
 * in the chain fitSize, totalInnerSize, innerFrameSize, totalOuterSize, outerSize, and each method
 * calls the one below it. Each center is the summed left or top insets of the enclosing layers
 * plus half the centered box's size. Missing frames or mats contribute FrameInsets.ZERO, so every
 * method can be called in any order. It also decides whether the layout is plain and whether the
 * artwork casts its own shadow.
 */
package app.artwork

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ZenmeNia
import app.style.SizeFactory
import app.style.SizeUtils
import tallazo.MountingStyle

/**
 * Sizes nest from inside out: fitted artwork, inner border, inner frame, outer border, outer
 * frame. Every value is recomputed from artworkSize and zenmeNia on each call.
 */
class ArtworkLayout constructor(
    public val artworkSize: Size,
    public val zenmeNia: ZenmeNia
) {
    /**
     * Reaches the artwork's top-left corner by summing the left and top insets of all four
     * surrounding layers, then adds half the fitted size. Example: with every inset zero and a
     * 400x300 image, the fitted size is 500x375 and the center is (250, 187.5).
     */
    public fun artworkCenter(): Offset {
        val centerX = this.outerFrameInsets().left + this.outerBorderInsets().left + this.innerFrameInsets().left + this.innerBorderInsets().left + (SizeUtils.width(this.fitSize()) / 2f)
        val centerY = this.outerFrameInsets().top + this.outerBorderInsets().top + this.innerFrameInsets().top + this.innerBorderInsets().top + (SizeUtils.height(this.fitSize()) / 2f)
        return Offset(centerX, centerY)
    }

    // The artwork is scaled to a fixed width of 500, keeping its aspect ratio.
    public fun fitSize(): Size {
        // A height of zero or less falls back to aspect 1, so the fitted artwork becomes a 500x500
        // square rather than dividing by zero. Example: a 1000x500 image gives aspect 2 and a
        // 500x250 fit.
        val artworkAspect = if (SizeUtils.height(this.artworkSize) > 0.0f) {
            SizeUtils.width(this.artworkSize) / SizeUtils.height(this.artworkSize)
        } else {
            1.0f
        }

        val fitWidth = 500.0f
        val fitHeight = fitWidth / artworkAspect
        return SizeFactory.packSize(fitWidth, fitHeight)
    }

    /**
     * Width over height of outerSize, which includes both frames, both borders and the artwork.
     * Falls back to 1 when that height is not positive.
     */
    public fun aspectRatio(): Float {
        return if (SizeUtils.height(this.outerSize()) > 0.0f) {
            SizeUtils.width(this.outerSize()) / SizeUtils.height(this.outerSize())
        } else {
            1.0f
        }
    }

    /**
     * The inner frame's cutout is not part of innerFrameInsets. It is added only to the inner
     * border sides whose inner mat inset is nonzero.
     */
    public fun innerCutoutInsets(): FrameInsets {
        return this.zenmeNia.innerFrame?.realCutoutInsets ?: FrameInsets.ZERO
    }

    /**
     * Insets of the inner frame itself, without the cutout. They are zero when there is no inner
     * frame.
     */
    public fun innerFrameInsets(): FrameInsets {
        return this.zenmeNia.innerFrame?.frameInsetsWithoutCutout ?: FrameInsets.ZERO
    }

    /**
     * Example: a totalInnerSize of 540x415 with inner frame insets of 30 on every side gives
     * 600x475.
     */
    public fun innerFrameSize(): Size {
        val width = SizeUtils.width(this.totalInnerSize()) + this.innerFrameInsets().left + this.innerFrameInsets().right
        val height = SizeUtils.height(this.totalInnerSize()) + this.innerFrameInsets().top + this.innerFrameInsets().bottom
        return SizeFactory.packSize(width, height)
    }

    /**
     * Centers the inner frame box, which lies just inside the outer frame and the outer border.
     */
    public fun frameCenter(): Offset {
        val centerX = this.outerFrameInsets().left + this.outerBorderInsets().left + (SizeUtils.width(this.innerFrameSize()) / 2f)
        val centerY = this.outerFrameInsets().top + this.outerBorderInsets().top + (SizeUtils.height(this.innerFrameSize()) / 2f)
        return Offset(centerX, centerY)
    }

    /**
     * The gap of 10 is added to every inner border side that has a mat. The outer border uses a
     * fixed 10 regardless of mounting style.
     */
    public fun insetGap(): Float {
        return if (this.zenmeNia.mountingStyle == MountingStyle.INSET) 10f else 0f
    }

    public fun innerMatInsets(): FrameInsets {
        return this.zenmeNia.innerMat?.insets ?: FrameInsets.ZERO
    }

    /**
     * Centers the artwork together with its inner border. This equals artworkCenter only when the
     * inner border's left and right insets match, and its top and bottom insets match.
     */
    public fun contentCenter(): Offset {
        val centerX = this.outerFrameInsets().left + this.outerBorderInsets().left + this.innerFrameInsets().left + (SizeUtils.width(this.totalInnerSize()) / 2f)
        val centerY = this.outerFrameInsets().top + this.outerBorderInsets().top + this.innerFrameInsets().top + (SizeUtils.height(this.totalInnerSize()) / 2f)
        return Offset(centerX, centerY)
    }

    // A side without inner mat gets no border at all.
    public fun innerBorderInsets(): FrameInsets {
        // Example: inner mat left 20, INSET style (gap 10) and cutout left 5 give a left border of
        // 35. A mat left of 0 gives 0 even when the cutout is nonzero.
        val left = if (this.innerMatInsets().left == 0f) 0f else this.innerMatInsets().left + this.insetGap() + this.innerCutoutInsets().left
        val top = if (this.innerMatInsets().top == 0f) 0f else this.innerMatInsets().top + this.insetGap() + this.innerCutoutInsets().top
        val right = if (this.innerMatInsets().right == 0f) 0f else this.innerMatInsets().right + this.insetGap() + this.innerCutoutInsets().right
        val bottom = if (this.innerMatInsets().bottom == 0f) 0f else this.innerMatInsets().bottom + this.insetGap() + this.innerCutoutInsets().bottom
        return FrameInsets(left, top, right, bottom)
    }

    /**
     * Fitted artwork plus the inner border on both sides. Example: 500x375 with inner borders of
     * 20 on every side gives 540x415.
     */
    public fun totalInnerSize(): Size {
        val width = SizeUtils.width(this.fitSize()) + this.innerBorderInsets().left + this.innerBorderInsets().right
        val height = SizeUtils.height(this.fitSize()) + this.innerBorderInsets().top + this.innerBorderInsets().bottom
        return SizeFactory.packSize(width, height)
    }

    public fun outerCutoutInsets(): FrameInsets {
        return this.zenmeNia.outerFrame?.realCutoutInsets ?: FrameInsets.ZERO
    }

    /**
     * Insets of the outer frame itself, without the cutout. They are zero when there is no outer
     * frame.
     */
    public fun outerFrameInsets(): FrameInsets {
        return this.zenmeNia.outerFrame?.frameInsetsWithoutCutout ?: FrameInsets.ZERO
    }

    /**
     * The overall size of the whole layout, and the value that aspectRatio divides.
     */
    public fun outerSize(): Size {
        val width = SizeUtils.width(this.totalOuterSize()) + this.outerFrameInsets().left + this.outerFrameInsets().right
        val height = SizeUtils.height(this.totalOuterSize()) + this.outerFrameInsets().top + this.outerFrameInsets().bottom
        return SizeFactory.packSize(width, height)
    }

    public fun outerMatInsets(): FrameInsets {
        return this.zenmeNia.outerMat?.insets ?: FrameInsets.ZERO
    }

    // A side without outer mat gets no border at all.
    public fun outerBorderInsets(): FrameInsets {
        // A flat 10 is added to each side that has an outer mat, whatever the mounting style.
        // Example: mat 20 and cutout 5 give 35.
        val left = if (this.outerMatInsets().left == 0f) 0f else 10f + this.outerMatInsets().left + this.outerCutoutInsets().left
        val top = if (this.outerMatInsets().top == 0f) 0f else 10f + this.outerMatInsets().top + this.outerCutoutInsets().top
        val right = if (this.outerMatInsets().right == 0f) 0f else 10f + this.outerMatInsets().right + this.outerCutoutInsets().right
        val bottom = if (this.outerMatInsets().bottom == 0f) 0f else 10f + this.outerMatInsets().bottom + this.outerCutoutInsets().bottom
        return FrameInsets(left, top, right, bottom)
    }

    /**
     * The inner frame box plus the outer border on both sides.
     */
    public fun totalOuterSize(): Size {
        val width = SizeUtils.width(this.innerFrameSize()) + this.outerBorderInsets().left + this.outerBorderInsets().right
        val height = SizeUtils.height(this.innerFrameSize()) + this.outerBorderInsets().top + this.outerBorderInsets().bottom
        return SizeFactory.packSize(width, height)
    }

    /**
     * The layout is plain only without either frame. A mat that is present keeps it plain only
     * when its insets are non-null and zero, so a mat with null insets makes the layout non-plain.
     */
    public fun isPlainLayout(): Boolean {
        var isPlain = this.zenmeNia.outerFrame == null && this.zenmeNia.innerFrame == null
        if (isPlain && this.zenmeNia.outerMat != null) {
            isPlain = this.zenmeNia.outerMat!!.insets?.isZero == true
        }
        if (isPlain && this.zenmeNia.innerMat != null) {
            isPlain = this.zenmeNia.innerMat!!.insets?.isZero == true
        }
        return isPlain
    }

    // The fitted artwork size, where the artwork and its inset shadows are drawn.
    public fun artworkBounds(): Size = this.fitSize()

    // The artwork casts its own shadow when nothing frames it, or when it floats above its mat.
    public fun hasArtworkShadow(): Boolean = this.isPlainLayout() || this.zenmeNia.mountingStyle == MountingStyle.FLOATING

    public override fun toString(): String {
        return "FXArtworkLayout(artworkImageSize=${SizeUtils.format(this.artworkSize)}, zenmeNia=${this.zenmeNia})"
    }

    public override fun hashCode(): Int {
        return this.zenmeNia.hashCode() + (this.artworkSize.hashCode() * 31)
    }

    /**
     * The artwork sizes are compared through SizeUtils.isEqual instead of ==, and the
     * configurations with ==.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArtworkLayout) return false
        if (!SizeUtils.isEqual(this.artworkSize, other.artworkSize)) return false
        if (this.zenmeNia != other.zenmeNia) return false
        return true
    }
}
