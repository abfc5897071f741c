/*
 * Defines the Room row for a saved color in the colors table. ColorType and ColorCategory are
 * stored as integers through the listed converters, and timestamps are stored as epoch
 * milliseconds. Room reads and writes these rows, and toColorModel turns each one into a
 * ColorModel whose timestamps are Date objects.
 */
package com.syvefen.android.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

/**
 * Room data entity for color storage
 */
@Entity(tableName = "colors")
@TypeConverters(ColorTypeConverter::class, ColorCategoryConverter::class)
data class ColorEntity(
    @PrimaryKey
    val id: String,
    
    @ColumnInfo(name = "color_type")
    val colorType: ColorType,
    
    @ColumnInfo(name = "color_start")
    var colorStart: String = "#FFFFFF",
    
    @ColumnInfo(name = "color_end")
    var colorEnd: String = "#FFFFFF",
    
    @ColumnInfo(name = "name")
    var name: String? = null,
    
    @ColumnInfo(name = "is_vip")
    val isVIP: Boolean = false,
    
    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis(),
    
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long? = null,
    
    @ColumnInfo(name = "is_favorite")
    var isFavorite: Boolean = false,
    
    @ColumnInfo(name = "favorited_at")
    val favoritedAt: Long? = null,
    
    @ColumnInfo(name = "color_category")
    val colorCategory: ColorCategory = ColorCategory.OTHER
) {
    /**
     * Nullable timestamps stay null, while a non-null one such as 0 becomes a Date at the epoch
     * start; every other field is copied as it stands.
     */
    fun toColorModel(): ColorModel {
        return ColorModel(
            id = id,
            colorType = colorType,
            colorStart = colorStart,
            colorEnd = colorEnd,
            name = name,
            isVIP = isVIP,
            createdAt = Date(createdAt),
            updatedAt = updatedAt?.let { Date(it) },
            isFavorite = isFavorite,
            favoritedAt = favoritedAt?.let { Date(it) },
            colorCategory = colorCategory
        )
    }
}
