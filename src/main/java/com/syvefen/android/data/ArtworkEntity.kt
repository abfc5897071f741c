/*
 * Immutable record of one artwork: original and thumbnail paths, pixel size, favorite state, and
 * timestamps that default to construction time.
 */
package com.syvefen.android.data

data class ArtworkEntity(
    val id: String,
    val name: String? = null,
    val originalPath: String,
    val thumbnailPath: String,
    val width: Int = 0,
    val height: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val isFavorite: Boolean = false,
    val favoritedAt: Long? = null
)
