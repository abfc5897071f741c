/*
 * Holds a framing style as decoded from JSON, with every field nullable so that absent keys are
 * allowed, and turns it into a ZenmeNia through toZenmeNia. That conversion is the only path out
 * of this class. It fills in defaults and maps raw numbers and nested JSON objects to their model
 * types.
 */
package com.syvefen.android.data

import java.util.Date
import tallazo.MountingStyle

/**
 * JSON form of a framing style.
 */
data class ZenmeNiaJson(
    val localId: String? = null,
    val isVIP: Boolean? = false,
    val zenmeNiaId: String? = "0",
    val zenmeNiaCreatedAt: Long? = 0L,
    val zenmeNiaUpdatedAt: Long? = 0L,
    val zenmeNiaImageName: String? = "",
    val displayName: String? = "",
    val zenmeNiaCategories: List<Int>? = null,
    val thumbnailPath: String? = null,
    val isFavorite: Boolean? = false,
    val favoriteAt: Double? = null,
    val isRecommended: Boolean? = false,
    val recommendedAt: Double? = null,
    val updatedAt: Double? = null,
    val targetWidth: Double? = null,
    val outerFrame: FrameConfigJson? = null,
    val outerMat: MatConfigJson? = null,
    val innerFrame: FrameConfigJson? = null,
    val innerMat: MatConfigJson? = null,
    val mountingStyle: Int? = null,
    val backgroundStyle: Int? = null,
    val bgColor: BGColorJson? = null,
    val scene: SceneSettingJson? = null,
    val artworkInfo: ArtworkInfoJson? = null,
) {
    /**
     * Null scalars become defaults: "0", 0L, "", false and a width of 230f, while isFavorite and
     * isRecommended pass through as they are. Category numbers for which
     * ZenmeNiaCategory.fromRawValue returns null are dropped. The Double timestamps are read as
     * seconds, multiplied by 1000 and truncated to milliseconds for Date, so 1.5 becomes 1500 ms.
     * An unmatched mountingStyle falls back to FLAT, but an unmatched backgroundStyle stays null.
     * Nested configs are converted only when present.
     */
    fun toZenmeNia(): ZenmeNia = ZenmeNia(
        localId = localId,
        isVIP = isVIP ?: false,
        zenmeNiaId = zenmeNiaId ?: "0",
        zenmeNiaCreatedAt = zenmeNiaCreatedAt ?: 0L,
        zenmeNiaUpdatedAt = zenmeNiaUpdatedAt ?: 0L,
        zenmeNiaImageName = zenmeNiaImageName ?: "",
        displayName = displayName ?: "",
        zenmeNiaCategories = zenmeNiaCategories?.mapNotNull { ZenmeNiaCategory.fromRawValue(it) }
            ?: emptyList(),
        thumbnailPath = thumbnailPath,
        isFavorite = isFavorite,
        favoriteAt = favoriteAt?.let { Date((it * 1000).toLong()) },
        isRecommended = isRecommended,
        recommendedAt = recommendedAt?.let { Date((it * 1000).toLong()) },
        updatedAt = updatedAt?.let { Date((it * 1000).toLong()) },
        targetWidth = targetWidth?.toFloat() ?: 230f,
        outerFrame = outerFrame?.toFrameConfig(),
        outerMat = outerMat?.toMatConfig(),
        innerFrame = innerFrame?.toFrameConfig(),
        innerMat = innerMat?.toMatConfig(),
        mountingStyle = mountingStyle?.let { raw ->
            MountingStyle.values().firstOrNull { it.rawValue == raw }
        } ?: MountingStyle.FLAT,
        backgroundStyle = backgroundStyle?.let { raw ->
            BackgroundStyle.values().firstOrNull { it.rawValue == raw }
        },
        bgColor = bgColor?.toBGColor(),
        scene = scene?.toSceneSetting(),
        artworkInfo = artworkInfo?.toArtworkInfo(),
    )
}
