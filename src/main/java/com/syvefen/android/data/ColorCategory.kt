/*
 * Enumerates color groups, each with a stored integer code spaced in steps of ten and an icon
 * color given as a six-digit hex string. The integer code is what Room persists through
 * ColorCategoryConverter, and allCases lists the constants in declaration order.
 */
package com.syvefen.android.data

/**
 * Color category enumeration for grouping colors
 */
enum class ColorCategory(val rawValue: Int) {
    MONOCHROME(10),  // 无彩系
    BROWN(20),       // 茶色系
    PINK(30),        // 桃色系
    RED(40),         // 赤色系
    ORANGE(50),      // 橙色系
    YELLOW(60),      // 黄色系
    GREEN(70),       // 緑色系
    BLUE(80),        // 青色系
    INDIGO(90),      // 藍色系
    PURPLE(100),     // 紫色系
    OTHER(110);      // その他
    
    /**
     * These hex strings carry no leading '#', unlike the "#FFFFFF" defaults used for ColorEntity
     * colors.
     */
    val iconColorHex: String
        get() = when (this) {
            MONOCHROME -> "FFFFFF"
            BROWN -> "855D31"
            PINK -> "FF9CB5"
            RED -> "FF0000"
            ORANGE -> "FFA500"
            YELLOW -> "FFFF00"
            GREEN -> "008000"
            BLUE -> "0000FF"
            INDIGO -> "4B0082"
            PURPLE -> "800080"
            OTHER -> "A9A9A9"
        }
    
    companion object {
        val allCases: List<ColorCategory> = values().toList()
    }
}
