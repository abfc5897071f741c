package com.syvefen.android.data

import java.util.Date
import kotlin.math.max
import tallazo.MountingStyle

/**
 * A complete config needed to specify a frame to display in a collage.
 */
data class FrameConfig(
    val localId: String?,
    val isVIP: Boolean,
    val frameId: String,
    val frameCreatedAt: Long,
    var frameUpdatedAt: Long,
    val frameImageName: String,
    val displayName: String,
    val frameCategories: List<FrameCategory>,
    val originalFrameInsets: FrameInsets,
    /** Unscaled insets; multiplied by [frameScale] to get [realFrameInsets] */
    var targetFrameInsets: FrameInsets,
    /** Scale factor applied to [targetFrameInsets] and [cutout] */
    var frameScale: Float,
    val cutout: FrameInsets,
    var allowMountingStyles: List<MountingStyle>,
    val allowsHMirroring: Boolean,
    val allowsVMirroring: Boolean,
    var showInnerShadow: Boolean,
    val isShaped: Boolean,
    var isFavorite: Boolean? = false,
    var favoriteAt: Date? = null,
    var updatedAt: Date? = null,
    var isRecommended: Boolean? = false,
    var recommendedAt: Date? = null
) {
    /**
     * DEFAULT is a single shared instance with var properties, so changing one of them changes it
     * for every holder. Its cutout is zero, so its frameInsetsWithoutCutout equals its real
     * insets: 80 × 1 = 80 per side.
     */
    companion object {
        /** Used for default initializing */
        val DEFAULT = FrameConfig(
            localId = null,
            isVIP = false,
            frameId = "0",
            frameCreatedAt = 0,
            frameUpdatedAt = 0,
            frameImageName = "onboarding_frame_02",
            displayName = "frame_02",
            frameCategories = listOf(FrameCategory.OTHER_TYPES),
            originalFrameInsets = FrameInsets(278f, 278f, 278f, 278f),
            targetFrameInsets = FrameInsets(80f, 80f, 80f, 80f),
            frameScale = 1f,
            cutout = FrameInsets.ZERO,
            allowMountingStyles = listOf(MountingStyle.FLAT),
            allowsHMirroring = false,
            allowsVMirroring = false,
            showInnerShadow = true,
            isShaped = true
        )
    }

    /** favoriteAt in ms, 0 when not set; the sort key of the favourites tab */
    val favoriteTime: Long
        get() = favoriteAt?.time ?: 0L

    /** The targetFrameInsets scaled by frameScale */
    val realFrameInsets: FrameInsets
        get() = FrameInsets(
            left = targetFrameInsets.left * frameScale,
            top = targetFrameInsets.top * frameScale,
            right = targetFrameInsets.right * frameScale,
            bottom = targetFrameInsets.bottom * frameScale
        )

    /** The cutout insets scaled by frameScale */
    val realCutoutInsets: FrameInsets
        get() = FrameInsets(
            left = cutout.left * frameScale,
            top = cutout.top * frameScale,
            right = cutout.right * frameScale,
            bottom = cutout.bottom * frameScale
        )

    /** The real frame insets minus the real cutout insets, clamped at zero */
    val frameInsetsWithoutCutout: FrameInsets
        get() {
            // Both getters build a new FrameInsets on each access, so each is read once here and
            // every side uses the same frameScale.
            val fi = realFrameInsets
            val ci = realCutoutInsets
            // Each side is clamped on its own. With target 80, cutout 30 and scale 1.5, the result
            // is 120 − 45 = 75. A cutout of 100 gives 120 − 150, which clamps to 0.
            return FrameInsets(
                left = max(0f, fi.left - ci.left),
                top = max(0f, fi.top - ci.top),
                right = max(0f, fi.right - ci.right),
                bottom = max(0f, fi.bottom - ci.bottom)
            )
        }
}
