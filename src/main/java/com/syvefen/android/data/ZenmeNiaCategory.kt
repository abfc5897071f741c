/*
 * Enumerates framing categories with stable integer rawValues, grouped in bands 0–7, 100–102,
 * 200–204 and 220, with 999 for UNKNOWN. Each constant maps through exhaustive when expressions to
 * an English title, a string resource id and a pack tag, so adding a constant means extending all
 * three. fromRawValue turns stored integers back into constants and falls back to UNKNOWN, and the
 * companion also defines a display-order list.
 */
package com.syvefen.android.data

/**
 * 装裱尺寸类别枚举
 */
enum class ZenmeNiaCategory(val rawValue: Int) {
    /** DIY */
    DIY(0),
    /** 不带框 */
    NO_FRAME(1),
    /** 单层画框 */
    SINGLE_FRAME(2),
    /** 双层画框 */
    FRAME_OVER_FRAME(3),
    /** 镶嵌画框 */
    FRAME_IN_FRAME(4),
    /** 无襯 */
    NO_MAT(5),
    /** 单襯 */
    SINGLE_MAT(6),
    /** 双襯 */
    DOUBLE_MAT(7),
    /** 内嵌 */
    INSET(100),
    /** 平角 */
    FLAT(101),
    /** 浮角 */
    FLOATING(102),
    /** 书画 */
    PAINTING(200),
    /** 儿童 */
    KIDS(201),
    /** 摄影 */
    PHOTOGRAPHY(202),
    /** 东方 */
    ORIENTAL(203),
    /** 插画 */
    ILLUSTRATION(204),
    /** 其他装裱 */
    OTHER_TYPES(220),
    /** 未知 */
    UNKNOWN(999);
    
    /** Display title */
    val title: String
        get() = when (this) {
            // Fixed English text, independent of the device locale; titleResId below gives the
            // localized string.
            DIY -> "DIY"
            NO_FRAME -> "No Frame"
            SINGLE_FRAME -> "Single Frame"
            FRAME_OVER_FRAME -> "Frame Over Frame"
            FRAME_IN_FRAME -> "Frame In Frame"
            NO_MAT -> "No Mat"
            SINGLE_MAT -> "Single Mat"
            DOUBLE_MAT -> "Double Mat"
            INSET -> "Inset"
            FLAT -> "Flat"
            FLOATING -> "Floating"
            PAINTING -> "Painting"
            KIDS -> "Kids"
            PHOTOGRAPHY -> "Photography"
            ORIENTAL -> "Oriental"
            ILLUSTRATION -> "Illustration"
            OTHER_TYPES -> "Other Types"
            UNKNOWN -> "Unknown"
        }
    
    /** Localized string resource ID for the category title */
    val titleResId: Int
        get() = when (this) {
            // Each id comes from the app's generated R class, so every string name referenced here
            // must exist in the string resources for the build to compile.
            DIY -> com.syvefen.android.R.string.category_diy
            NO_FRAME -> com.syvefen.android.R.string.category_no_frame
            SINGLE_FRAME -> com.syvefen.android.R.string.category_single_frame
            FRAME_OVER_FRAME -> com.syvefen.android.R.string.category_frame_over_frame
            FRAME_IN_FRAME -> com.syvefen.android.R.string.category_frame_in_frame
            NO_MAT -> com.syvefen.android.R.string.category_no_mat
            SINGLE_MAT -> com.syvefen.android.R.string.category_single_mat
            DOUBLE_MAT -> com.syvefen.android.R.string.category_double_mat
            INSET -> com.syvefen.android.R.string.category_inset
            FLAT -> com.syvefen.android.R.string.category_flat
            FLOATING -> com.syvefen.android.R.string.category_floating
            PAINTING -> com.syvefen.android.R.string.category_painting
            KIDS -> com.syvefen.android.R.string.category_kids
            PHOTOGRAPHY -> com.syvefen.android.R.string.category_photography
            ORIENTAL -> com.syvefen.android.R.string.category_oriental
            ILLUSTRATION -> com.syvefen.android.R.string.category_illustration
            OTHER_TYPES -> com.syvefen.android.R.string.category_other_types
            UNKNOWN -> com.syvefen.android.R.string.category_unknown
        }
    
    /** PAD 包名（与 odrTag 相同） */
    val assetPackName: String
        get() = odrTag
    
    /** PAD 包标签（用于按需加载） */
    val odrTag: String
        get() = when (this) {
            // DIY and UNKNOWN map to an empty tag, which assetPackName returns unchanged; every
            // other constant has its own odr_zenmenia_ tag.
            NO_MAT -> "odr_zenmenia_nomat"
            SINGLE_MAT -> "odr_zenmenia_singlemat"
            DOUBLE_MAT -> "odr_zenmenia_doublemat"
            SINGLE_FRAME -> "odr_zenmenia_singleframe"
            FRAME_OVER_FRAME -> "odr_zenmenia_frameoverframe"
            FRAME_IN_FRAME -> "odr_zenmenia_frameinframe"
            NO_FRAME -> "odr_zenmenia_noframe"
            INSET -> "odr_zenmenia_inset"
            FLAT -> "odr_zenmenia_flat"
            FLOATING -> "odr_zenmenia_floating"
            PAINTING -> "odr_zenmenia_painting"
            KIDS -> "odr_zenmenia_kids"
            PHOTOGRAPHY -> "odr_zenmenia_photography"
            ORIENTAL -> "odr_zenmenia_oriental"
            ILLUSTRATION -> "odr_zenmenia_illustration"
            OTHER_TYPES -> "odr_zenmenia_othertypes"
            DIY, UNKNOWN -> ""
        }
    
    /**
     * visibleDisplayOrder holds 13 of the 18 constants and lists PAINTING, KIDS, PHOTOGRAPHY and
     * ILLUSTRATION first, then the remaining ones in their declaration order.
     */
    companion object {
        /** 获取所有类型 */
        fun getAllCases(): List<ZenmeNiaCategory> {
            // Returns constants in declaration order, which is also ascending rawValue order.
            return ZenmeNiaCategory.values().toList()
        }
        
        /** 根据 rawValue 获取类型，找不到时返回 UNKNOWN */
        fun fromRawValue(value: Int): ZenmeNiaCategory {
            // A linear search over all 18 constants; for example, 8 or -1 give UNKNOWN, as does
            // 999 itself.
            return ZenmeNiaCategory.values().find { it.rawValue == value } ?: UNKNOWN
        }
        
        /** 在UI中显示的分类顺序（不包括 DIY、NO_FRAME、ORIENTAL、OTHER_TYPES、UNKNOWN） */
        val visibleDisplayOrder: List<ZenmeNiaCategory> = listOf(
            PAINTING,
            KIDS,
            PHOTOGRAPHY,
            ILLUSTRATION,
            SINGLE_FRAME,
            FRAME_OVER_FRAME,
            FRAME_IN_FRAME,
            NO_MAT,
            SINGLE_MAT,
            DOUBLE_MAT,
            INSET,
            FLAT,
            FLOATING
        )
    }
}
