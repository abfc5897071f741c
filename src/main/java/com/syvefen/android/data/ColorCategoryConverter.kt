/*
 * Maps ColorCategory to and from its integer code for Room columns.
 */
package com.syvefen.android.data

import androidx.room.TypeConverter

/**
 * Type converter for ColorCategory enum
 */
class ColorCategoryConverter {
    
    @TypeConverter
    fun fromColorCategory(value: ColorCategory): Int {
        return value.rawValue
    }
    
    @TypeConverter
    fun toColorCategory(value: Int): ColorCategory {
        // An unknown code, such as 15, falls back to OTHER instead of throwing.
        return ColorCategory.values().firstOrNull { it.rawValue == value } ?: ColorCategory.OTHER
    }
}
