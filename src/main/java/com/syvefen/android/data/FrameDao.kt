/*
 * Declares the storage operations for frames, where every list query and the count are scoped by a
 * FrameType. The list queries return flows, and the lookups and writes suspend.
 */
package com.syvefen.android.data

import app.home.actions.FrameType

import kotlinx.coroutines.flow.Flow

/**
 * Flow queries take no continuation; every other method returns Object and takes a
 * Continuation last.
 */
interface FrameDao {
    fun getFramesByType(type: FrameType): Flow<List<FrameEntity>>

    suspend fun getFrameById(id: String): FrameEntity?

    fun getFavoriteFramesByType(type: FrameType): Flow<List<FrameEntity>>

    suspend fun getFrameCountByType(type: FrameType): Int

    suspend fun insertFrame(frameEntity: FrameEntity)

    suspend fun insertFrames(frames: List<FrameEntity>)

    suspend fun updateFrame(frameEntity: FrameEntity)

    /**
     * Here lastFavoritedAt may be null, unlike updateFavoriteTimestamp, which requires a time.
     */
    suspend fun updateFavoriteStatus(id: String, isFavorite: Boolean, lastFavoritedAt: Long?)

    /**
     * Sets updatedAt and lastUsedAt for one frame id in a single call.
     */
    suspend fun updateFrameTimestamp(id: String, updatedAt: Long, lastUsedAt: Long)

    suspend fun updateFavoriteTimestamp(id: String, updatedAt: Long, lastFavoritedAt: Long)
}
