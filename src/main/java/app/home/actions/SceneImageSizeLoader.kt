/*
 * Measures the pixel size of the current scene's image by decoding only its bounds, never a full
 * bitmap. load first tries the originalPath file from the view model's current scene setting. If
 * that fails and a Context is available, it walks an ordered list of asset paths built from the
 * scene image name and the category directory. The first source with positive width and height
 * wins; null means there was no setting, no usable name or no readable candidate.
 */
package app.home.actions

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.geometry.Size
import com.syvefen.android.ui.home.home.HomeViewModel

/**
 * 尝试加载场景原图尺寸。
 * 优先使用 SceneSetting 中记录的 originalPath，其次尝试 assets 中的候选路径。
 */
class SceneImageSizeLoader(
    private val model: HomeViewModel,
    private val context: Context?
) {
    /**
     * 加载场景图纸尺寸
     *
     * @return Size?
     */
    suspend fun load(): Size? {
        // With no current scene setting there is nothing to measure, so the result is null.
        val setting = model.getCurrentSceneSetting() ?: return null
        setting.originalPath?.let { path ->
            BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { opts ->
                BitmapFactory.decodeFile(path, opts)
                // A missing or undecodable file leaves no positive dimensions, so control falls
                // through to the asset lookup.
                if (opts.outWidth > 0 && opts.outHeight > 0) {
                    return Size(opts.outWidth.toFloat(), opts.outHeight.toFloat())
                }
            }
        }
        // Assets need a Context; without one, only originalPath could have produced a size.
        val ctx = context ?: return null
        val name = setting.sceneImageName
        if (name.isEmpty()) return null
        val lowerName = name.lowercase()
        val showName = "${lowerName}_show"
        // 优先取可见分类，否则取第一个分类
        val category = setting.sceneCategory.firstOrNull { it.isVisible }
            ?: setting.sceneCategory.firstOrNull()
        // A missing category, or a rawValue not listed here, falls back to mainscene.
        val directory = when (category?.rawValue) {
            1 -> "1_walls"
            2 -> "2_living_room"
            3 -> "3_gallery"
            4 -> "4_bedroom"
            5 -> "5_dining_room"
            6 -> "6_bathroom"
            7 -> "7_reception_room"
            8 -> "8_kids_room"
            9 -> "9_hotel"
            10 -> "10_exterior"
            11 -> "11_sofa"
            12 -> "12_entryway"
            13 -> "13_hallway"
            14 -> "14_workspace"
            15 -> "15_office"
            16 -> "16_study"
            17 -> "17_lobby_reception"
            18 -> "18_bar"
            19 -> "19_tea_room"
            20 -> "20_feature_cabinet"
            30 -> "30_other_scenes"
            501 -> "19_oriental"
            else -> "mainscene"
        }
        // Order matters: for name Foo and rawValue 3, asset_packs/Foo_show.jpg is tried first and
        // scenes/show/3_gallery/fine/foo_show.jpg fifth.
        val candidates = listOf(
            "asset_packs/${name}_show.jpg",
            "asset_packs/${name}_show.png",
            "asset_packs/${lowerName}_show.jpg",
            "asset_packs/${lowerName}_show.png",
            "scenes/show/$directory/fine/${showName}.jpg",
            "scenes/show/$directory/fine/${showName}.png",
            "scenes/show/$directory/${showName}.jpg",
            "scenes/show/$directory/${showName}.png",
            "scenes/show/mainscene/${showName}.jpg",
            "scenes/show/mainscene/${showName}.png"
        )
        val options = BitmapFactory.Options().apply { this.inJustDecodeBounds = true }
        for (p in candidates) {
            try {
                // A missing asset makes open throw, and the catch swallows it so the next
                // candidate is tried.
                ctx.assets.open(p).use { ins ->
                    BitmapFactory.decodeStream(ins, null, options)
                }
                if (options.outWidth > 0 && options.outHeight > 0) {
                    return Size(options.outWidth.toFloat(), options.outHeight.toFloat())
                }
            } catch (e: Exception) {
                // 路径不存在或读取失败时尝试下一个
            }
        }
        return null
    }

}
