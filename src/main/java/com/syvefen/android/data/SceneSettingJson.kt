/*
 * Holds one scene's settings as read from JSON and converts them into a SceneEntity, filling null
 * ids and flags and a missing origin artwork from fallbacks.
 */
package com.syvefen.android.data

import java.util.UUID

/**
 * Every field has a default, so an object with missing keys still builds; sceneId falls back to
 * "0".
 */
data class SceneSettingJson(
    val localId: String? = null,
    val isVIP: Boolean = false,
    val sceneId: String = "0",
    val sceneCreatedAt: Long = 0,
    val sceneUpdatedAt: Long = 0,
    val sceneImageName: String = "",
    val displayName: String = "",
    val originalPath: String? = null,
    val thumbnailPath: String? = null,
    val sceneCategory: List<Int> = emptyList(),
    val artworkInfo: ArtworkInfoJson? = null,
    val originArtworkInfo: ArtworkInfoJson? = null,
    val isFavorite: Boolean? = false,
    val favoriteAt: Long? = null,
    val isRecommended: Boolean? = false,
    val recommendedAt: Double? = null,
    val updatedAt: Double? = null,
) {
    /**
     * A null localId gets a fresh random UUID, so converting the same id-less JSON twice gives two
     * different ids; null flags become false.
     */
    fun toSceneEntity(): SceneEntity {
        val sceneArtworkInfo = artworkInfo?.toArtworkInfo()
        // Without originArtworkInfo, the converted artworkInfo fills both entity fields; if both
        // are null, both stay null.
        val sceneOriginArtworkInfo = originArtworkInfo?.toArtworkInfo() ?: sceneArtworkInfo
        
        // updatedAt becomes conversion time; the entity has no field for the JSON's updatedAt.
        // recommendedAt is scaled from seconds to ms, as the entity stores ms.
        return SceneEntity(
            id = localId ?: UUID.randomUUID().toString(),
            sceneId = sceneId,
            sceneCreatedAt = sceneCreatedAt,
            sceneUpdatedAt = sceneUpdatedAt,
            sceneImageName = sceneImageName,
            displayName = displayName,
            originalPath = originalPath,
            thumbnailPath = thumbnailPath,
            sceneCategory = sceneCategory,
            isVIP = isVIP,
            updatedAt = System.currentTimeMillis(),
            isFavorite = isFavorite ?: false,
            favoritedAt = favoriteAt,
            isRecommended = isRecommended ?: false,
            recommendedAt = recommendedAt?.let { (it * 1000).toLong() },
            artworkInfo = sceneArtworkInfo,
            originArtworkInfo = sceneOriginArtworkInfo
        )
    }
}
