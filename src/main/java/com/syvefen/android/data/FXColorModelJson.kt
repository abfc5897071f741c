/*
 * Holds one color entry as decoded from JSON and turns it into a ColorEntity of a caller-chosen
 * ColorType.
 */
package com.syvefen.android.data

import java.util.UUID

/** FXColorModel JSON 模型（用于 JSON 编解码） */
data class FXColorModelJson(
    val name: String,
    val colorStart: String,
    val colorEnd: String,
    val isVIP: Boolean,
    val colorCategory: Int,
) {
    /** 转换为 ColorEntity */
    fun toColorEntity(colorType: ColorType): ColorEntity {
        // Each conversion creates a fresh random id and timestamp, so converting the same entry
        // twice yields two distinct entities.
        val id = UUID.randomUUID().toString()
        // A colorCategory with no matching rawValue falls back to OTHER instead of failing.
        val category = ColorCategory.values().find { it.rawValue == colorCategory } ?: ColorCategory.OTHER
        // Colors are normalized to begin with '#': "FF0000" becomes "#FF0000", while "#FF0000" is
        // kept as it is.
        val colorStartHex = if (colorStart.startsWith("#")) colorStart else "#$colorStart"
        val colorEndHex = if (colorEnd.startsWith("#")) colorEnd else "#$colorEnd"
        return ColorEntity(
            id,
            colorType,
            colorStartHex,
            colorEndHex,
            name,
            isVIP,
            System.currentTimeMillis(),
            null,
            false,
            null,
            category,
        )
    }
}
