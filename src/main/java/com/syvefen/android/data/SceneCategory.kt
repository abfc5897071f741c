/*
 * Defines the scene category ids shared with JSON data and maps each one to an on-demand pack tag,
 * a string resource, an English title and a visibility flag. The rawValue ranges group the
 * constants into spaces, colours, styles, room sizes with commercial use, and artwork genres. In
 * the shown code, JSON ints are matched against rawValue by a linear search over values(), so ids
 * not listed here are dropped by those lookups. assetPackName simply returns odrTag, so pack names
 * and tags cannot diverge. Adding a constant means adding it to titleResId and title; without an
 * odrTag entry it falls to the else branch.
 */
package com.syvefen.android.data

import com.syvefen.android.R

// 定义分类枚举
enum class SceneCategory(val rawValue: Int) {
    // Space: 0-99
    DIY(0),
    /**
     * Each space id from 1 to 20 has a matching folder name in ResourceManager's
     * getSceneCategoryFolder.
     */
    WALLS(1),
    LIVING_ROOM(2),
    GALLERY(3),
    BEDROOM(4),
    DINING_ROOM(5),
    BATHROOM(6),
    RECEPTION_ROOM(7),
    KIDS_ROOM(8),
    HOTEL(9),
    EXTERIOR(10),
    SOFA(11),
    ENTRYWAY(12),
    HALLWAY(13),
    WORKSPACE(14),
    OFFICE(15),
    STUDY(16),
    LOBBY_RECEPTION(17),
    BAR(18),
    TEA_ROOM(19),
    FEATURE_CABINET(20),
    /**
     * The jump from 20 to 30 leaves ids 21–29 free; a new space id there needs entries in
     * titleResId and title, and optionally in odrTag, isVisible and getSceneCategoryFolder.
     */
    OTHER_SCENES(30),

    // Color: 100-199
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
    /**
     * OTHER_COLORS sits at 120, leaving a gap after PINK's 111 and COLORFUL's 112.
     */
    OTHER_COLORS(120),

    // Style: 200-299
    MINIMAL(200),
    CONTEMPORARY(201),
    MODERN(202),
    ECLECTIC(203),
    TRADITIONAL(204),
    INDUSTRIAL(205),
    COASTAL(206),
    RUSTIC(207),
    CLASSIC(208),
    INTERNATIONAL(209),
    GARDEN(210),
    ZEN(211),
    /**
     * OTHER_STYLES sits at 220, leaving a gap after ZEN's 211.
     */
    OTHER_STYLES(220),

    // Size: 300-399
    SMALL_ROOM(300),
    MEDIUM_ROOM(301),
    LARGE_ROOM(302),
    /**
     * Its rawValue 400 lies above the size range, yet it is listed with the sizes; like the three
     * room sizes it has no odrTag, so no pack URI is built from it.
     */
    COMMERCIAL_USE(400),

    // Artwork Genre: 500-599
    PAINTING(500),
    /**
     * ORIENTAL is the only genre marked visible, and the only one with a folder in
     * getSceneCategoryFolder.
     */
    ORIENTAL(501),
    KIDS(502),
    PHOTOGRAPHY(503),
    ILLUSTRATION(504),
    MIXED(505),
    /**
     * The semicolon ends the constant list; the members below apply to every constant.
     */
    OTHER_TYPES(520);

    /**
     * 获取该分类对应的 Android 资源包名称
     */
    val assetPackName: String
        get() = odrTag

    /**
     * 获取资源包内的文件路径前缀
     */
    val assetPathPrefix: String
        get() = ""

    /**
     * 获取按需下载标签
     */
    val odrTag: String
        get() = when (this) {
            // Every constant except SMALL_ROOM, MEDIUM_ROOM, LARGE_ROOM and COMMERCIAL_USE has a
            // tag. Those four fall to else and get "", which ResourceManager's odrTag.isNotEmpty
            // checks treat as no pack.
            DIY -> "odr_diy"
            WALLS -> "odr_space_walls"
            LIVING_ROOM -> "odr_space_livingroom"
            GALLERY -> "odr_space_gallery"
            BEDROOM -> "odr_space_bedroom"
            DINING_ROOM -> "odr_space_diningroom"
            BATHROOM -> "odr_space_bathroom"
            RECEPTION_ROOM -> "odr_space_receptionroom"
            KIDS_ROOM -> "odr_space_kidsroom"
            HOTEL -> "odr_space_hotel"
            EXTERIOR -> "odr_space_exterior"
            SOFA -> "odr_space_sofa"
            ENTRYWAY -> "odr_space_entryway"
            HALLWAY -> "odr_space_hallway"
            WORKSPACE -> "odr_space_workspace"
            OFFICE -> "odr_space_office"
            STUDY -> "odr_space_study"
            LOBBY_RECEPTION -> "odr_space_lobbyreception"
            BAR -> "odr_space_bar"
            TEA_ROOM -> "odr_space_tearoom"
            FEATURE_CABINET -> "odr_space_featurecabinet"
            OTHER_SCENES -> "odr_space_other"
            BLACK -> "odr_color_black"
            WHITE -> "odr_color_white"
            GRAY -> "odr_color_gray"
            BROWN -> "odr_color_brown"
            RED -> "odr_color_red"
            ORANGE -> "odr_color_orange"
            YELLOW -> "odr_color_yellow"
            GREEN -> "odr_color_green"
            BLUE -> "odr_color_blue"
            INDIGO -> "odr_color_indigo"
            PURPLE -> "odr_color_purple"
            PINK -> "odr_color_pink"
            COLORFUL -> "odr_color_colorful"
            OTHER_COLORS -> "odr_color_other"
            MINIMAL -> "odr_style_minimal"
            CONTEMPORARY -> "odr_style_contemporary"
            MODERN -> "odr_style_modern"
            ECLECTIC -> "odr_style_eclectic"
            TRADITIONAL -> "odr_style_traditional"
            INDUSTRIAL -> "odr_style_industrial"
            COASTAL -> "odr_style_coastal"
            RUSTIC -> "odr_style_rustic"
            CLASSIC -> "odr_style_classic"
            INTERNATIONAL -> "odr_style_international"
            GARDEN -> "odr_style_garden"
            ZEN -> "odr_style_zen"
            OTHER_STYLES -> "odr_style_other"
            ORIENTAL -> "odr_art_oriental"
            PAINTING -> "odr_art_painting"
            KIDS -> "odr_art_kids"
            PHOTOGRAPHY -> "odr_art_photography"
            ILLUSTRATION -> "odr_art_illustration"
            MIXED -> "odr_art_mixed"
            OTHER_TYPES -> "odr_art_other"
            else -> ""
        }
        
    /**
     * 获取标题资源 ID
     */
    val titleResId: Int
        get() = when (this) {
            // This when has no else and covers all constants, so adding a constant fails to
            // compile until it gets a string resource here and a title below.
            DIY -> R.string.scene_category_diy
            WALLS -> R.string.scene_category_walls
            LIVING_ROOM -> R.string.scene_category_livingroom
            GALLERY -> R.string.scene_category_gallery
            BEDROOM -> R.string.scene_category_bedroom
            DINING_ROOM -> R.string.scene_category_diningroom
            BATHROOM -> R.string.scene_category_bathroom
            RECEPTION_ROOM -> R.string.scene_category_receptionroom
            KIDS_ROOM -> R.string.scene_category_kidsroom
            HOTEL -> R.string.scene_category_hotel
            EXTERIOR -> R.string.scene_category_exterior
            SOFA -> R.string.scene_category_sofa
            ENTRYWAY -> R.string.scene_category_entryway
            HALLWAY -> R.string.scene_category_hallway
            WORKSPACE -> R.string.scene_category_workspace
            OFFICE -> R.string.scene_category_office
            STUDY -> R.string.scene_category_study
            LOBBY_RECEPTION -> R.string.scene_category_lobby
            BAR -> R.string.scene_category_bar
            TEA_ROOM -> R.string.scene_category_tearoom
            FEATURE_CABINET -> R.string.scene_category_featurecabinet
            OTHER_SCENES -> R.string.scene_category_other
            BLACK -> R.string.scene_category_black
            WHITE -> R.string.scene_category_white
            GRAY -> R.string.scene_category_gray
            BROWN -> R.string.scene_category_brown
            RED -> R.string.scene_category_red
            ORANGE -> R.string.scene_category_orange
            YELLOW -> R.string.scene_category_yellow
            GREEN -> R.string.scene_category_green
            BLUE -> R.string.scene_category_blue
            INDIGO -> R.string.scene_category_indigo
            PURPLE -> R.string.scene_category_purple
            PINK -> R.string.scene_category_pink
            COLORFUL -> R.string.scene_category_colorful
            OTHER_COLORS -> R.string.scene_category_other_color
            MINIMAL -> R.string.scene_category_style_minimal
            CONTEMPORARY -> R.string.scene_category_style_contemporary
            MODERN -> R.string.scene_category_style_modern
            ECLECTIC -> R.string.scene_category_style_eclectic
            TRADITIONAL -> R.string.scene_category_style_traditional
            INDUSTRIAL -> R.string.scene_category_style_industrial
            COASTAL -> R.string.scene_category_style_coastal
            RUSTIC -> R.string.scene_category_style_rustic
            CLASSIC -> R.string.scene_category_style_classic
            INTERNATIONAL -> R.string.scene_category_style_international
            GARDEN -> R.string.scene_category_style_garden
            ZEN -> R.string.scene_category_style_zen
            OTHER_STYLES -> R.string.scene_category_other_style
            SMALL_ROOM -> R.string.scene_category_small_room
            MEDIUM_ROOM -> R.string.scene_category_mediunm_room
            LARGE_ROOM -> R.string.scene_category_large_room
            COMMERCIAL_USE -> R.string.scene_category_commercialuse
            PAINTING -> R.string.scene_category_painting
            ORIENTAL -> R.string.scene_category_oriental
            KIDS -> R.string.scene_category_kids
            PHOTOGRAPHY -> R.string.scene_category_photography
            ILLUSTRATION -> R.string.scene_category_illustration
            MIXED -> R.string.scene_category_mixed
            OTHER_TYPES -> R.string.scene_category_other_type
        }

    /**
     * 获取用于 UI 显示的标题
     */
    val title: String
        get() = when (this) {
            // Returns hard-coded English text rather than resolving titleResId, so it does not
            // follow the device locale.
            DIY -> "DIY"
            WALLS -> "Walls"
            LIVING_ROOM -> "Living Room"
            GALLERY -> "Gallery"
            BEDROOM -> "Bedroom"
            DINING_ROOM -> "Dining Room"
            BATHROOM -> "Bathroom"
            RECEPTION_ROOM -> "Reception Room"
            KIDS_ROOM -> "Kids' Room"
            HOTEL -> "Hotel"
            EXTERIOR -> "Exterior"
            SOFA -> "Sofa"
            ENTRYWAY -> "Entryway"
            HALLWAY -> "Hallway"
            WORKSPACE -> "Workspace"
            OFFICE -> "Office"
            STUDY -> "Study"
            // LOBBY_RECEPTION shows the shorter title "Lobby".
            LOBBY_RECEPTION -> "Lobby"
            BAR -> "Bar"
            TEA_ROOM -> "Tea Room"
            FEATURE_CABINET -> "Feature Cabinet"
            OTHER_SCENES -> "Other Scenes"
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
            MINIMAL -> "Minimal"
            CONTEMPORARY -> "Contemporary"
            MODERN -> "Modern"
            ECLECTIC -> "Eclectic"
            TRADITIONAL -> "Traditional"
            INDUSTRIAL -> "Industrial"
            COASTAL -> "Coastal"
            RUSTIC -> "Rustic"
            CLASSIC -> "Classic"
            INTERNATIONAL -> "International"
            GARDEN -> "Garden"
            ZEN -> "Zen"
            OTHER_STYLES -> "Other Styles"
            SMALL_ROOM -> "Small Room"
            MEDIUM_ROOM -> "Medium Room"
            LARGE_ROOM -> "Large Room"
            COMMERCIAL_USE -> "Commercial Use"
            PAINTING -> "Painting"
            ORIENTAL -> "Oriental"
            KIDS -> "Kids"
            PHOTOGRAPHY -> "Photography"
            ILLUSTRATION -> "Illustration"
            MIXED -> "Mixed"
            OTHER_TYPES -> "Other Types"
        }

    /**
     * 判断分类是否在 UI 中可见
     */
    val isVisible: Boolean
        get() = when (this) {
            // 22 constants are visible: the 21 space categories other than DIY, plus ORIENTAL.
            // getSceneCategoryFolder prefers these when choosing a folder.
            ORIENTAL, WALLS, LIVING_ROOM, GALLERY, BEDROOM, DINING_ROOM, BATHROOM, RECEPTION_ROOM, KIDS_ROOM, HOTEL, EXTERIOR,
            SOFA, ENTRYWAY, HALLWAY, WORKSPACE, OFFICE, STUDY, LOBBY_RECEPTION, BAR, TEA_ROOM, FEATURE_CABINET, OTHER_SCENES -> true
            else -> false
        }

    /**
     * The companion holds only derived lists; it stores no state.
     */
    companion object {
        /**
         * 获取按枚举顺序排列的可见分类列表
         */
        val visibleDisplayOrder: List<SceneCategory>
            get() {
                // Recomputed on each access in declaration order, so DIY is absent and ORIENTAL
                // comes last, after OTHER_SCENES.
                return values().filter { it.isVisible }
            }
    }
}
