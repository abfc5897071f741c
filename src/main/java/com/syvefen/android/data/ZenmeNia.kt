/*
 * Holds one framed-artwork setup: identity, timestamps, favorite and recommended flags, frame and
 * mat layers, mounting, background and scene. The id getter falls back to a new random UUID while
 * localId is null, so each read then gives a different value. createdAt multiplies stored seconds
 * by 1000 for Date. The companion gives a shared default and builds instances from ZenmeNiaJson.
 */
package com.syvefen.android.data

import tallazo.MountingStyle
import java.util.Date
import java.util.UUID

/**
 * targetWidth is the only parameter without a default, so every construction must pass it.
 */
data class ZenmeNia(
    val localId: String? = null,
    val isVIP: Boolean = false,
    val zenmeNiaId: String = "0",
    val zenmeNiaCreatedAt: Long = 0L,
    var zenmeNiaUpdatedAt: Long = 0L,
    val zenmeNiaImageName: String = "",
    val displayName: String = "",
    val zenmeNiaCategories: List<ZenmeNiaCategory> = emptyList(),
    var thumbnailPath: String? = null,
    var isFavorite: Boolean? = false,
    var favoriteAt: Date? = null,
    var isRecommended: Boolean? = false,
    var recommendedAt: Date? = null,
    var updatedAt: Date? = null,
    var targetWidth: Float,
    var outerFrame: FrameConfig? = null,
    var outerMat: MatConfig? = null,
    var innerFrame: FrameConfig? = null,
    var innerMat: MatConfig? = null,
    var mountingStyle: MountingStyle = MountingStyle.FLAT,
    var backgroundStyle: BackgroundStyle? = null,
    var bgColor: BGColor? = null,
    var scene: SceneSetting? = null,
    var artworkInfo: ArtworkInfo? = null
) {
    /** The local id, or a fresh random one when no local id is set. */
    val id: String
        get() = localId ?: UUID.randomUUID().toString()

    /** zenmeNiaCreatedAt (seconds) as a date. */
    val createdAt: Date?
        get() = Date(zenmeNiaCreatedAt * 1000L)

    companion object {
        // A single shared instance with var fields, so changing it changes it for every reader;
        // copy() gives a separate object.
        val DEFAULT = ZenmeNia(
            targetWidth = 230f,
            innerFrame = FrameConfig.DEFAULT,
            innerMat = MatConfig.DEFAULT,
            mountingStyle = MountingStyle.FLAT,
            backgroundStyle = BackgroundStyle.NONE,
        )

        // Only forwards to the JSON type's own toZenmeNia conversion.
        fun fromJson(json: ZenmeNiaJson): ZenmeNia = json.toZenmeNia()
    }
}
