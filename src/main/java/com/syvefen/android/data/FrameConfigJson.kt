package com.syvefen.android.data

import app.home.actions.FrameType
import tallazo.MountingStyle
import java.util.Date
import java.util.UUID

/**
 * JSON form of a frame configuration; timestamps are in seconds and
 * categories / mounting styles are stored as raw ints.
 */
data class FrameConfigJson(
    val localId: String? = null,
    val isVIP: Boolean = false,
    val frameId: String = "0",
    val frameCreatedAt: Long = 0L,
    val frameUpdatedAt: Long = 0L,
    val frameImageName: String = "",
    val displayName: String = "",
    val frameCategories: List<Int> = emptyList(),
    val originalFrameInsets: FrameInsetsJson? = null,
    val targetFrameInsets: FrameInsetsJson? = null,
    val frameScale: Double = 1.0,
    val cutout: FrameInsetsJson? = null,
    val allowMountingStyles: List<Int> = emptyList(),
    val allowsHMirroring: Boolean = false,
    val allowsVMirroring: Boolean = false,
    val showInnerShadow: Boolean = false,
    val isShaped: Boolean = false,
    val isFavorite: Boolean? = false,
    val favoriteAt: Double? = null,
    val updatedAt: Double? = null,
    val isRecommended: Boolean? = false,
    val recommendedAt: Double? = null
) {
    /** Map this JSON entry to a runtime [FrameConfig] (unknown ints dropped). */
    fun toFrameConfig(): FrameConfig = FrameConfig(
        localId = localId,
        isVIP = isVIP,
        frameId = frameId,
        frameCreatedAt = frameCreatedAt,
        frameUpdatedAt = frameUpdatedAt,
        frameImageName = frameImageName,
        displayName = displayName,
        frameCategories = frameCategories.mapNotNull { raw ->
            FrameCategory.values().firstOrNull { it.rawValue == raw }
        },
        originalFrameInsets = originalFrameInsets?.toFrameInsets() ?: FrameInsets.ZERO,
        targetFrameInsets = targetFrameInsets?.toFrameInsets() ?: FrameInsets.ZERO,
        frameScale = frameScale.toFloat(),
        cutout = cutout?.toFrameInsets() ?: FrameInsets.ZERO,
        allowMountingStyles = allowMountingStyles.mapNotNull { raw ->
            MountingStyle.values().firstOrNull { it.rawValue == raw }
        },
        allowsHMirroring = allowsHMirroring,
        allowsVMirroring = allowsVMirroring,
        showInnerShadow = showInnerShadow,
        isShaped = isShaped,
        isFavorite = isFavorite,
        favoriteAt = favoriteAt?.let { Date((it * 1000).toLong()) },
        updatedAt = updatedAt?.let { Date((it * 1000).toLong()) },
        isRecommended = isRecommended,
        recommendedAt = recommendedAt?.let { Date((it * 1000).toLong()) }
    )

    /** Map this JSON entry to a database row of the given slot; timestamps become ms. */
    fun toEntity(frameType: FrameType): FrameEntity = FrameEntity(
        id = localId ?: UUID.randomUUID().toString(),
        frameId = frameId,
        frameCreatedAt = frameCreatedAt,
        frameUpdatedAt = frameUpdatedAt,
        frameType = frameType,
        frameImageName = frameImageName,
        displayName = displayName,
        frameCategoryRawValues = frameCategories,
        originalFrameInsets = originalFrameInsets?.toFrameInsets(),
        targetFrameInsets = targetFrameInsets?.toFrameInsets(),
        frameScale = frameScale,
        cutout = cutout?.toFrameInsets(),
        allowMountingStyleRawValues = allowMountingStyles,
        allowsHMirroring = allowsHMirroring,
        allowsVMirroring = allowsVMirroring,
        showInnerShadow = showInnerShadow,
        isShaped = isShaped,
        isVIP = isVIP,
        updatedAt = updatedAt?.let { (it * 1000).toLong() },
        isFavorite = isFavorite ?: false,
        favoritedAt = favoriteAt?.let { (it * 1000).toLong() },
        isRecommended = isRecommended ?: false,
        recommendedAt = recommendedAt?.let { (it * 1000).toLong() }
    )
}
