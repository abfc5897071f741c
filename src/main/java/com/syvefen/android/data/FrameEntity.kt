/*
 * Holds a stored frame record whose categories and mounting styles are integer lists and whose
 * insets and timestamps may be null, and converts it into a FrameConfig on demand. toFrameConfig
 * maps the raw integers to enum entries through lookup maps built once in the companion object. It
 * replaces missing insets with FrameInsets.ZERO and wraps millisecond timestamps in Date.
 */
package com.syvefen.android.data

import app.home.actions.FrameType
import java.util.Date
import tallazo.MountingStyle

/**
 * createdAt defaults to the clock at construction, so two records built without it can differ in
 * that field alone.
 */
data class FrameEntity(
    val id: String,
    val frameId: String = "0",
    val frameCreatedAt: Long = 0L,
    var frameUpdatedAt: Long = 0L,
    val frameType: FrameType,
    val frameImageName: String = "",
    val displayName: String = "",
    val frameCategoryRawValues: List<Int> = emptyList(),
    val originalFrameInsets: FrameInsets? = null,
    val targetFrameInsets: FrameInsets? = null,
    var frameScale: Double = 1.0,
    val cutout: FrameInsets? = null,
    val allowMountingStyleRawValues: List<Int> = emptyList(),
    val allowsHMirroring: Boolean = false,
    val allowsVMirroring: Boolean = false,
    val showInnerShadow: Boolean = false,
    val isShaped: Boolean = false,
    val isVIP: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long? = null,
    val isFavorite: Boolean = false,
    val favoritedAt: Long? = null,
    val isRecommended: Boolean = false,
    val recommendedAt: Long? = null
) {

    /**
     * The conversion narrows frameScale from Double to Float, so precision beyond Float is lost. A
     * raw list of two values where only one matches an enum entry yields a one-element list in the
     * same order. Null timestamps stay null.
     */
    fun toFrameConfig(): FrameConfig = FrameConfig(
        localId = id,
        isVIP = isVIP,
        frameId = frameId,
        frameCreatedAt = frameCreatedAt,
        frameUpdatedAt = frameUpdatedAt,
        frameImageName = frameImageName,
        displayName = displayName,
        // Raw values without a matching category are skipped
        frameCategories = frameCategoryRawValues.mapNotNull { FRAME_CATEGORY_BY_RAW_VALUE[it] },
        originalFrameInsets = originalFrameInsets ?: FrameInsets.ZERO,
        targetFrameInsets = targetFrameInsets ?: FrameInsets.ZERO,
        frameScale = frameScale.toFloat(),
        cutout = cutout ?: FrameInsets.ZERO,
        allowMountingStyles = allowMountingStyleRawValues.mapNotNull { MOUNTING_STYLE_BY_RAW_VALUE[it] },
        allowsHMirroring = allowsHMirroring,
        allowsVMirroring = allowsVMirroring,
        showInnerShadow = showInnerShadow,
        isShaped = isShaped,
        isFavorite = isFavorite,
        favoriteAt = favoritedAt?.let(::Date),
        updatedAt = updatedAt?.let(::Date),
        isRecommended = isRecommended,
        recommendedAt = recommendedAt?.let(::Date)
    )

    companion object {
        // associateBy keeps the last entry when two share a rawValue.
        private val FRAME_CATEGORY_BY_RAW_VALUE = FrameCategory.values().associateBy { it.rawValue }
        private val MOUNTING_STYLE_BY_RAW_VALUE = MountingStyle.values().associateBy { it.rawValue }
    }
}
