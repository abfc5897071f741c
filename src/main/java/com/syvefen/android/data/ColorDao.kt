/*
 * Declares the storage operations for colours, which are selected by an integer type and, where
 * given, a category id. The list queries return flows, while the single lookups, the count and the
 * writes are suspend functions.
 */
package com.syvefen.android.data

import kotlinx.coroutines.flow.Flow

interface ColorDao {
    
    suspend fun insertColor(color: ColorEntity)
    
    suspend fun insertColors(colors: List<ColorEntity>)
    
    fun getColorsByTypeAndCategory(type: Int, categoryId: Int): Flow<List<ColorEntity>>
    
    suspend fun getColorById(id: String): ColorEntity?
    
    fun getColorsByType(type: Int): Flow<List<ColorEntity>>
    
    fun getFavoriteColorsByType(type: Int): Flow<List<ColorEntity>>
    
    suspend fun getColorCount(): Int
    
    fun getAllColors(): Flow<List<ColorEntity>>
    
    suspend fun deleteColor(color: ColorEntity)
    
    suspend fun updateColor(color: ColorEntity)
    
    /**
     * favoritedAt is nullable, so a call may set the flag without giving a favourite time.
     */
    suspend fun updateFavoriteStatus(id: String, isFavorite: Boolean, favoritedAt: Long?)
}
