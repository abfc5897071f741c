package com.syvefen.android.data

import java.util.Date

/**
 * 颜色模型实体类
 */
data class ColorModel(
    val id: String,
    val colorType: ColorType,
    val colorStart: String,
    val colorEnd: String,
    val name: String?,
    val isVIP: Boolean,
    val createdAt: Date,
    val updatedAt: Date?,
    val isFavorite: Boolean,
    val favoritedAt: Date?,
    val colorCategory: ColorCategory,
) {
    /**
     * 获取显示名称
     * @return 颜色名称，如果 name 为 null 或空则返回 colorStart
     */
    val displayName: String
        get() = name?.takeIf { it.isNotEmpty() } ?: colorStart
}
