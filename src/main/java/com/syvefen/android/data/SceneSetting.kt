/*
 * Holds one scene's metadata, image paths, artwork and favourite or recommended state, with
 * mutable fields updated in place and two derived getters computed from the category list and
 * favourite date.
 */
package com.syvefen.android.data

import java.util.Date

data class SceneSetting(
    val localId: String?,
    val isVIP: Boolean,
    val sceneId: String,
    val sceneCreatedAt: Long,
    var sceneUpdatedAt: Long,
    val sceneImageName: String,
    val displayName: String,
    var originalPath: String?,
    var thumbnailPath: String?,
    val sceneCategory: List<SceneCategory>,
    var artworkInfo: ArtworkInfo? = null,
    var originArtworkInfo: ArtworkInfo? = null,
    // 收藏
    var isFavorite: Boolean? = false,
    var favoriteAt: Date? = null,
    var isRecommended: Boolean? = false,
    var recommendedAt: Date? = null,
    var updatedAt: Date? = null
) {
    /**
     * Recomputed on each read: true only when the category list contains DIY, so an empty list
     * gives false.
     */
    val allowDelete: Boolean
        get() = sceneCategory.contains(SceneCategory.DIY)

    /** favoriteAt in ms, 0 when not set; the sort key of the favourites tab */
    val favoriteTime: Long
        get() = favoriteAt?.time ?: 0L
}
