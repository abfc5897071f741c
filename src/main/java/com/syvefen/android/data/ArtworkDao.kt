/*
 * Declares the storage operations for artworks: the queries that list artworks return flows for
 * callers to collect, while the single lookup, the count and every write are suspend functions
 * that must be called from a coroutine.
 */
package com.syvefen.android.data

import kotlinx.coroutines.flow.Flow

interface ArtworkDao {
    
    suspend fun insertArtwork(artwork: ArtworkEntity)
    
    fun getAllArtworks(): Flow<List<ArtworkEntity>>
    
    suspend fun getArtworkById(id: String): ArtworkEntity?
    
    suspend fun getArtworkCount(): Int
    
    fun getFavoriteArtworks(): Flow<List<ArtworkEntity>>
    
    suspend fun updateArtwork(artwork: ArtworkEntity)
    
    suspend fun deleteArtwork(artwork: ArtworkEntity)
    
    suspend fun updateTimestamp(id: String, updatedAt: Long)
    
    suspend fun favoriteArtwork(id: String, timestamp: Long)
    
    suspend fun unfavoriteArtwork(id: String)
}
