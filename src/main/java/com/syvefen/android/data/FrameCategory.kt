/*
 * Enumerates frame categories in three numeric bands: subject types from 2 to 20, colors from 100
 * to 120, and styles from 200 to 220. Each constant maps to a fixed English title and a string
 * resource for localized display. Only style categories also map to an on-demand resource tag,
 * which doubles as the asset pack name. Two fixed lists in the companion decide which categories
 * show for outer and inner frames and in what order. The visibility properties simply test
 * membership in those lists.
 */
package com.syvefen.android.data

import com.syvefen.android.R

/**
 * rawValue is distinct per constant but not contiguous: each band's catch-all sits apart from the
 * rest, at OTHER_TYPES(20), OTHER_COLORS(120) and OTHER_STYLES(220).
 */
enum class FrameCategory(val rawValue: Int) {
    PAINTING(2),
    ORIENTAL(3),
    KIDS(4),
    PHOTOGRAPHY(5),
    ILLUSTRATION(6),
    MIXED(7),
    OTHER_TYPES(20),

    BLACK(100),
    WHITE(101),
    GRAY(102),
    BROWN(103),
    RED(104),
    ORANGE(105),
    YELLOW(106),
    GREEN(107),
    BLUE(108),
    INDIGO(109),
    PURPLE(110),
    PINK(111),
    COLORFUL(112),
    OTHER_COLORS(120),

    BAROQUE(200),
    CLASSICAL(201),
    COUNTRY(202),
    ETHNIC(203),
    MODERN(204),
    POP(205),
    ROCOCO(206),
    RUSTIC(207),
    VINTAGE(208),
    WABI_SABI(209),
    SCROLL(210),
    OTHER_STYLES(220);

    /**
     * This is a fixed English label that ignores the device locale; titleResId supplies the
     * localized text.
     */
    val title: String
        get() = when (this) {
            PAINTING -> "Painting"
            ORIENTAL -> "Oriental"
            KIDS -> "Kids"
            PHOTOGRAPHY -> "Photography"
            ILLUSTRATION -> "Illustration"
            MIXED -> "Mixed"
            OTHER_TYPES -> "Other Types"

            BLACK -> "Black"
            WHITE -> "White"
            GRAY -> "Gray"
            BROWN -> "Brown"
            RED -> "Red"
            ORANGE -> "Orange"
            YELLOW -> "Yellow"
            GREEN -> "Green"
            BLUE -> "Blue"
            INDIGO -> "Indigo"
            PURPLE -> "Purple"
            PINK -> "Pink"
            COLORFUL -> "Colorful"
            OTHER_COLORS -> "Other Colors"

            BAROQUE -> "Baroque"
            CLASSICAL -> "Classical"
            COUNTRY -> "Country"
            ETHNIC -> "Ethnic"
            MODERN -> "Modern"
            POP -> "Pop"
            ROCOCO -> "Rococo"
            RUSTIC -> "Rustic"
            VINTAGE -> "Vintage"
            WABI_SABI -> "Wabi-sabi"
            SCROLL -> "Scroll"
            OTHER_STYLES -> "Other Styles"
        }

    /**
     * Several resource names differ from the constant names; for example, ORIENTAL maps to
     * TabOriental and OTHER_TYPES to OtherType.
     */
    val titleResId: Int
        get() = when (this) {
            PAINTING -> R.string.Painting
            ORIENTAL -> R.string.TabOriental
            KIDS -> R.string.Kids
            PHOTOGRAPHY -> R.string.Photography
            ILLUSTRATION -> R.string.Illustration
            MIXED -> R.string.Mixed
            OTHER_TYPES -> R.string.OtherType

            BLACK -> R.string.Black
            WHITE -> R.string.White
            GRAY -> R.string.Gray
            BROWN -> R.string.Brown
            RED -> R.string.Red
            ORANGE -> R.string.Orange
            YELLOW -> R.string.Yellow
            GREEN -> R.string.Green
            BLUE -> R.string.Blue
            INDIGO -> R.string.Indigo
            PURPLE -> R.string.Purple
            PINK -> R.string.Pink
            COLORFUL -> R.string.Colorful
            OTHER_COLORS -> R.string.TabOtherColors

            BAROQUE -> R.string.Type_BaroqueStyle
            CLASSICAL -> R.string.Type_ClassicalStyle
            COUNTRY -> R.string.Type_CountryStyle
            ETHNIC -> R.string.Type_EthnicStyle
            MODERN -> R.string.Type_ModernStyle
            POP -> R.string.Type_PopStyle
            ROCOCO -> R.string.Type_RococoStyle
            RUSTIC -> R.string.Type_RusticStyle
            VINTAGE -> R.string.Type_VintageStyle
            WABI_SABI -> R.string.Type_WabiSabiStyle
            SCROLL -> R.string.Type_ScrollStyle
            OTHER_STYLES -> R.string.OtherStyle
        }

    /**
     * This is always empty, so asset paths get no category-specific prefix.
     */
    val assetPathPrefix: String
        get() = ""

    /**
     * This is the same as odrTag, so non-style categories get an empty pack name.
     */
    val assetPackName: String
        get() = odrTag

    /**
     * Only the twelve style categories have a tag. Every type and color category falls through to
     * else and yields an empty string, which marks a category with no downloadable pack.
     */
    val odrTag: String
        get() = when (this) {
            BAROQUE -> "odr_frame_baroque"
            CLASSICAL -> "odr_frame_classical"
            COUNTRY -> "odr_frame_country"
            ETHNIC -> "odr_frame_ethnic"
            MODERN -> "odr_frame_modern"
            POP -> "odr_frame_pop"
            ROCOCO -> "odr_frame_rococo"
            RUSTIC -> "odr_frame_rustic"
            VINTAGE -> "odr_frame_vintage"
            WABI_SABI -> "odr_frame_wabisabi"
            SCROLL -> "odr_frame_scroll"
            OTHER_STYLES -> "odr_frame_otherstyles"
            else -> ""
        }

    /**
     * Only style categories appear in either visibility list, so no type or color category is ever
     * visible for outer or inner frames.
     */
    val isVisibleForOuterFrame: Boolean
        get() = this in visibleCategoriesForOuterFrame

    val isVisibleForInnerFrame: Boolean
        get() = this in visibleCategoriesForInnerFrame

    companion object {
        /**
         * This list is in declaration order: types, then colors, then styles.
         */
        val allCases: List<FrameCategory> = values().toList()

        /**
         * This list keeps its own order rather than rawValue order; for example, MODERN (204)
         * comes before BAROQUE (200). It contains all twelve style categories.
         */
        val visibleCategoriesForOuterFrame: List<FrameCategory> = listOf(
            MODERN,
            ROCOCO,
            CLASSICAL,
            BAROQUE,
            VINTAGE,
            COUNTRY,
            ETHNIC,
            POP,
            RUSTIC,
            WABI_SABI,
            SCROLL,
            OTHER_STYLES
        )

        /**
         * This list holds nine of the twelve style categories. ROCOCO, ETHNIC and SCROLL are left
         * out, so they are visible for outer frames only.
         */
        val visibleCategoriesForInnerFrame: List<FrameCategory> = listOf(
            RUSTIC,
            VINTAGE,
            MODERN,
            POP,
            CLASSICAL,
            COUNTRY,
            BAROQUE,
            WABI_SABI,
            OTHER_STYLES
        )
    }
}
