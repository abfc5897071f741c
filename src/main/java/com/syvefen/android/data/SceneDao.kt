/*
 * Declares the storage operations for scenes. Flows list the recommended, favourite, all or
 * per-category scenes, while suspend functions look up, count and write whole scenes or single
 * fields of one scene by its id.
 */
package com.syvefen.android.data

import kotlinx.coroutines.flow.Flow

/**
 * Flow queries take no continuation; every other method returns Object and takes a
 * Continuation last.
 */
interface SceneDao {
    fun getRecommendedScenes(): Flow<List<SceneEntity>>

    fun getFavoriteScenes(): Flow<List<SceneEntity>>

    fun getAllScenes(): Flow<List<SceneEntity>>

    fun getScenesByCategory(categoryId: Int): Flow<List<SceneEntity>>

    suspend fun getSceneById(id: String): SceneEntity?

    suspend fun insertScene(sceneEntity: SceneEntity)

    suspend fun updateScene(sceneEntity: SceneEntity)

    suspend fun updateFavoriteStatus(id: String, isFavorite: Boolean, lastFavoritedAt: Long?)

    suspend fun updateVIPStatus(id: String, isVIP: Boolean)

    suspend fun updateSceneTimestamp(id: String, updatedAt: Long, lastUsedAt: Long)

    suspend fun deleteScene(sceneEntity: SceneEntity)

    suspend fun getSceneCountByCategory(categoryId: Int): Int

    /**
     * updateArtworkInfo also sets updatedAt, whereas updateOriginArtworkInfo takes no time. Both
     * accept a null ArtworkInfo.
     */
    suspend fun updateArtworkInfo(id: String, artworkInfo: ArtworkInfo?, updatedAt: Long)

    suspend fun updateOriginArtworkInfo(id: String, originArtworkInfo: ArtworkInfo?)

    suspend fun updateRecommendedStatus(id: String, isRecommended: Boolean, recommendedAt: Long?)

    /**
     * Takes no id, so it works across scenes rather than on one scene, and it returns an Int.
     */
    suspend fun backfillOriginArtworkInfoFromArtworkInfo(): Int
}
