package com.syvefen.android.data

import androidx.room.TypeConverter

/**
 * ColorTypeConverter.kt
 * Room TypeConverter for ColorType enum
 */
class ColorTypeConverter {
    @TypeConverter
    /**
     * 反向转换：Room 自动调用
     */
    fun fromColorType(value: ColorType): Int {
        return value.rawValue
    }

    /**
     * 正向转换：Room 自动调用
     * 如果值无效，返回默认值 OUTER_MAT_COLOR
     */
    @TypeConverter
    fun toColorType(value: Int): ColorType {
        // Unknown stored ints map to OUTER_MAT_COLOR instead of throwing, so rows still load.
        return ColorType.values().firstOrNull { it.rawValue == value } ?: ColorType.OUTER_MAT_COLOR
    }
}
