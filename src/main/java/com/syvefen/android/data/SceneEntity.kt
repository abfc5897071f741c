/*
 * Holds one scene's stored record, with timestamps as epoch-millisecond Longs and categories as
 * raw Int codes. toSceneSetting turns it into a SceneSetting, mapping the codes to SceneCategory
 * values and the nullable timestamps to Dates.
 */
package com.syvefen.android.data

import java.util.Date

data class SceneEntity(
    val id: String,
    val sceneId: String = "0",
    val sceneCreatedAt: Long = 0L,
    var sceneUpdatedAt: Long = 0L,
    val sceneImageName: String = "",
    val displayName: String = "",
    val originalPath: String? = null,
    val thumbnailPath: String? = null,
    val sceneCategory: List<Int> = emptyList(),
    val isVIP: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long? = null,
    val isFavorite: Boolean = false,
    val favoritedAt: Long? = null,
    val isRecommended: Boolean = false,
    val recommendedAt: Long? = null,
    val artworkInfo: ArtworkInfo? = null,
    val originArtworkInfo: ArtworkInfo? = null
) {
    /**
     * True only when the raw list contains the DIY code, so an empty sceneCategory gives false.
     */
    val allowDelete: Boolean
        get() = sceneCategory.contains(SceneCategory.DIY.rawValue)

    // 转换为SceneSetting对象
    fun toSceneSetting(): SceneSetting {
        // Codes that match no SceneCategory are dropped: [DIY code, 999] yields [DIY] if 999
        // matches nothing. Duplicate codes are kept.
        val categories = sceneCategory.mapNotNull { rawValue ->
            SceneCategory.values().firstOrNull { it.rawValue == rawValue }
        }
        
        // A null timestamp stays null instead of becoming a Date at epoch 0.
        val favoritedDate = favoritedAt?.let { Date(it) }
        val recommendedDate = recommendedAt?.let { Date(it) }
        val updatedDate = updatedAt?.let { Date(it) }
        
        // The arguments are positional, so their order must match SceneSetting's constructor.
        return SceneSetting(
            id,
            isVIP,
            sceneId,
            sceneCreatedAt,
            sceneUpdatedAt,
            sceneImageName,
            displayName,
            originalPath,
            thumbnailPath,
            categories,
            artworkInfo,
            originArtworkInfo,
            isFavorite,
            favoritedDate,
            isRecommended,
            recommendedDate,
            updatedDate
        )
    }
}
