package com.syvefen.android.data

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.withContext

/**
 * The cache fields are process-wide and internal, so other code in this module can read or reset
 * them; a reset to null makes the next load call read the asset again.
 */
object ResourceManager {

    /**
     * Holds converted ZenmeNia models from the main or fallback asset; null means no successful
     * load yet.
     */
    internal var framingStylesCache: List<ZenmeNia>? = null
    internal var displayFramingStylesCache: List<ZenmeNia>? = null
    /**
     * Scene settings stay as SceneSettingJson; no toSceneSetting conversion happens in this
     * loader.
     */
    internal var sceneSettingsCache: List<SceneSettingJson>? = null
    internal var innerFramesCache: List<FrameConfigJson>? = null
    internal var outerFramesCache: List<FrameConfigJson>? = null
    /**
     * The three colour caches keep the JSON model type, and each one backs exactly one loader.
     */
    internal var matColorsCache: List<FXColorModelJson>? = null
    internal var gradientColorsCache: List<FXColorModelJson>? = null
    internal var backgroundColorsCache: List<FXColorModelJson>? = null

    /**
     * The fallback asset is read only when the main asset cannot be opened, and it is parsed the
     * same way.
     */
    private const val FRAMING_STYLES_ASSET = "framex_framingStyles.json"
    private const val FRAMING_STYLES_FALLBACK_ASSET = "framex_default_tp.json"

    /**
     * 加载窗框样式列表（主文件不存在时使用默认文件）
     */
    suspend fun loadFramingStyles(context: Context): List<ZenmeNia> = withContext(Dispatchers.IO) {
        // Any non-null cache, even an empty list, is returned without touching assets;
        // return@withContext leaves only the IO block, with that list as its value.
        framingStylesCache?.let { return@withContext it }

        try {
            // Existence is checked by opening and closing the asset, so the main file is opened
            // twice when it is present.
            val fileToLoad = if (isAssetExists(context, FRAMING_STYLES_ASSET)) {
                FRAMING_STYLES_ASSET
            } else {
                FRAMING_STYLES_FALLBACK_ASSET
            }

            Log.d("ResourceManager", "[LOAD] opening asset: $fileToLoad")
            val inputStream = context.assets.open(fileToLoad)
            val json = inputStream.bufferedReader().use { it.readText() }

            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // ZenmeNiaJson items rather than generic maps.
            val type = object : TypeToken<List<ZenmeNiaJson>>() {}.type
            // Gson yields null for an empty document, hence the nullable type and the Elvis below.
            val jsonList: List<ZenmeNiaJson>? = Gson().fromJson(json, type)

            // Each entry goes through toZenmeNia. A null parse caches an empty list, so an empty
            // file is not re-read on later calls.
            framingStylesCache = jsonList?.map { it.toZenmeNia() } ?: emptyList()
            Log.d("ResourceManager", "Loaded ${framingStylesCache?.size} framing styles from $fileToLoad")
            framingStylesCache!!
        } catch (e: Exception) {
            // Any failure lands here and leaves the cache null, so the next call tries again: a
            // missing fallback asset, malformed JSON or an exception from toZenmeNia.
            Log.e("ResourceManager", "Failed to load framing styles", e)
            emptyList()
        }
    }

    /**
     * 加载窗框展示列表
     */
    suspend fun loadDisplayFramingStyles(context: Context): List<ZenmeNia> = withContext(Dispatchers.IO) {
        // Follows the same cache-then-load steps as loadFramingStyles, but with one fixed asset
        // and no fallback. A missing file throws from assets.open and becomes an empty, uncached
        // result.
        displayFramingStylesCache?.let { return@withContext it }

        try {
            val fileName = "onboarding_listframe_tp.json"
            val inputStream = context.assets.open(fileName)
            val json = inputStream.bufferedReader().use { it.readText() }

            val type = object : TypeToken<List<ZenmeNiaJson>>() {}.type
            val jsonList: List<ZenmeNiaJson>? = Gson().fromJson(json, type)

            displayFramingStylesCache = jsonList?.map { it.toZenmeNia() } ?: emptyList()
            Log.d("ResourceManager", "Loaded ${displayFramingStylesCache?.size} display framing styles")
            displayFramingStylesCache!!
        } catch (e: Exception) {
            Log.e("ResourceManager", "Failed to load display framing styles", e)
            emptyList()
        }
    }

    /**
     * 加载场景设置列表
     */
    suspend fun loadSceneSettings(context: Context): List<SceneSettingJson> = withContext(Dispatchers.IO) {
        sceneSettingsCache?.let { return@withContext it }

        try {
            Log.d("ResourceManager", "[LOAD] opening asset: framex_scenesettings.json")
            val inputStream = context.assets.open("framex_scenesettings.json")
            val json = inputStream.bufferedReader().use { it.readText() }
            Log.d("ResourceManager", "[LOAD] framex_scenesettings.json read length=${json.length}")

            val type = object : TypeToken<List<SceneSettingJson>>() {}.type
            sceneSettingsCache = Gson().fromJson(json, type) ?: emptyList()
            Log.i("ResourceManager", "[LOAD] framex_scenesettings.json parsed size=${sceneSettingsCache?.size}")
            sceneSettingsCache!!
        } catch (e: Exception) {
            Log.e("ResourceManager", "[LOAD] Failed to load scene settings: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * 加载 Onboarding 窗框列表（从指定文件名加载）
     */
    suspend fun loadOnboardingFramingStyles(context: Context, fileName: String): List<ZenmeNia> = withContext(Dispatchers.IO) {
        // Appends .json to the base name, so fileName "intro" opens intro.json.
        val jsonName = "$fileName.json"
        // A missing asset gives a warning and an empty list before any read. Results are never
        // cached, so each call re-reads and re-parses the file.
        if (!isAssetExists(context, jsonName)) {
            Log.w("ResourceManager", "loadOnboardingFramingStyles: $jsonName not found")
            return@withContext emptyList()
        }
        try {
            val inputStream = context.assets.open(jsonName)
            val json = inputStream.bufferedReader().use { it.readText() }
            val type = object : TypeToken<List<ZenmeNiaJson>>() {}.type
            val jsonList: List<ZenmeNiaJson>? = Gson().fromJson(json, type)
            jsonList?.map { it.toZenmeNia() } ?: emptyList()
        } catch (e: Exception) {
            Log.e("ResourceManager", "loadOnboardingFramingStyles($fileName) failed", e)
            emptyList()
        }
    }

    /**
     * 加载 Onboarding 场景设置列表（从指定文件名加载）
     */
    suspend fun loadOnboardingSceneSettings(context: Context, fileName: String): List<SceneSetting> = withContext(Dispatchers.IO) {
        val jsonName = "$fileName.json"
        if (!isAssetExists(context, jsonName)) {
            Log.w("ResourceManager", "loadOnboardingSceneSettings: $jsonName not found")
            return@withContext emptyList()
        }
        try {
            val inputStream = context.assets.open(jsonName)
            val json = inputStream.bufferedReader().use { it.readText() }
            val type = object : TypeToken<List<SceneSettingJson>>() {}.type
            val jsonList: List<SceneSettingJson> = Gson().fromJson(json, type) ?: emptyList()
            // Unlike loadSceneSettings, this returns converted SceneSetting models, so the
            // origin-artwork fallback and category filtering of toSceneSetting apply.
            jsonList.map { it.toSceneSetting() }
        } catch (e: Exception) {
            Log.e("ResourceManager", "loadOnboardingSceneSettings($fileName) failed", e)
            emptyList()
        }
    }

    /**
     * 加载内框配置列表
     * 文件: fx_innerFrames.json
     */
    suspend fun loadInnerFrames(context: Context): List<FrameConfigJson> = withContext(Dispatchers.IO) {
        innerFramesCache?.let { return@withContext it }

        try {
            Log.d("ResourceManager", "[LOAD] opening asset: fx_innerFrames.json")
            val inputStream = context.assets.open("fx_innerFrames.json")
            val json = inputStream.bufferedReader().use { it.readText() }
            Log.d("ResourceManager", "[LOAD] fx_innerFrames.json read length=${json.length}")

            val type = object : TypeToken<List<FrameConfigJson>>() {}.type
            // Replacing a null parse with an empty list makes the cache non-null, so later calls
            // skip the asset even when it held no entries.
            innerFramesCache = Gson().fromJson(json, type) ?: emptyList()
            Log.i("ResourceManager", "[LOAD] fx_innerFrames.json parsed size=${innerFramesCache?.size}")
            innerFramesCache!!
        } catch (e: Exception) {
            Log.e("ResourceManager", "[LOAD] Failed to load inner frames: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * 加载外框配置列表
     * 文件: fx_outerFrames.json
     */
    suspend fun loadOuterFrames(context: Context): List<FrameConfigJson> = withContext(Dispatchers.IO) {
        outerFramesCache?.let { return@withContext it }

        try {
            Log.d("ResourceManager", "[LOAD] opening asset: fx_outerFrames.json")
            val inputStream = context.assets.open("fx_outerFrames.json")
            val json = inputStream.bufferedReader().use { it.readText() }
            Log.d("ResourceManager", "[LOAD] fx_outerFrames.json read length=${json.length}")

            val type = object : TypeToken<List<FrameConfigJson>>() {}.type
            outerFramesCache = Gson().fromJson(json, type) ?: emptyList()
            Log.i("ResourceManager", "[LOAD] fx_outerFrames.json parsed size=${outerFramesCache?.size}")
            outerFramesCache!!
        } catch (e: Exception) {
            Log.e("ResourceManager", "[LOAD] Failed to load outer frames: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * 加载 Mat 颜色列表
     * 文件: framex_matte_color.json
     */
    suspend fun loadMatColors(context: Context): List<FXColorModelJson> = withContext(Dispatchers.IO) {
        matColorsCache?.let { return@withContext it }

        try {
            val fileName = "framex_matte_color.json"
            val inputStream = context.assets.open(fileName)
            val json = inputStream.bufferedReader().use { it.readText() }
            val type = object : TypeToken<List<FXColorModelJson>>() {}.type
            matColorsCache = Gson().fromJson(json, type) ?: emptyList()
            Log.d("ResourceManager", "Loaded ${matColorsCache?.size} mat colors")
            matColorsCache!!
        } catch (e: Exception) {
            Log.e("ResourceManager", "Failed to load mat colors", e)
            emptyList()
        }
    }

    /**
     * 加载渐变颜色列表
     * 文件: framex_gradient_color.json
     */
    suspend fun loadGradientColors(context: Context): List<FXColorModelJson> = withContext(Dispatchers.IO) {
        gradientColorsCache?.let { return@withContext it }

        try {
            val fileName = "framex_gradient_color.json"
            val inputStream = context.assets.open(fileName)
            val json = inputStream.bufferedReader().use { it.readText() }
            val type = object : TypeToken<List<FXColorModelJson>>() {}.type
            gradientColorsCache = Gson().fromJson(json, type) ?: emptyList()
            Log.d("ResourceManager", "Loaded ${gradientColorsCache?.size} gradient colors")
            gradientColorsCache!!
        } catch (e: Exception) {
            Log.e("ResourceManager", "Failed to load gradient colors", e)
            emptyList()
        }
    }

    /**
     * 加载背景颜色列表
     * 文件: framex_backgound_color.json
     */
    suspend fun loadBackgroundColors(context: Context): List<FXColorModelJson> = withContext(Dispatchers.IO) {
        backgroundColorsCache?.let { return@withContext it }

        try {
            val fileName = "framex_backgound_color.json"
            val inputStream = context.assets.open(fileName)
            val json = inputStream.bufferedReader().use { it.readText() }
            val type = object : TypeToken<List<FXColorModelJson>>() {}.type
            backgroundColorsCache = Gson().fromJson(json, type) ?: emptyList()
            Log.d("ResourceManager", "Loaded ${backgroundColorsCache?.size} background colors")
            backgroundColorsCache!!
        } catch (e: Exception) {
            Log.e("ResourceManager", "Failed to load background colors", e)
            emptyList()
        }
    }

    /**
     * 辅助函数：检查 Asset 文件是否存在
     */
    private fun isAssetExists(context: Context, fileName: String): Boolean {
        // Opens the asset and closes it straight away. Any exception, not only a missing file,
        // counts as absent.
        return try {
            context.assets.open(fileName).close()
            true
        } catch (e: Exception) { false }
    }

    /**
     * 将场景分类映射为文件夹名
     */
    private fun getSceneCategoryFolder(categories: List<Int>): String {
        // Raw values with no matching SceneCategory are dropped before the primary category is
        // chosen.
        val enumCats = categories.mapNotNull { raw ->
            SceneCategory.values().firstOrNull { it.rawValue == raw }
        }
        // 优先取可见分类，否则按原始列表的第一个值查找
        val primary = enumCats.firstOrNull { it.isVisible }
            ?: categories.firstOrNull()?.let { raw -> SceneCategory.values().firstOrNull { it.rawValue == raw } }
        // The primary category is the first visible category in the list; failing that, it is the
        // first raw value if it maps to a constant. For [100, 2], BLACK is hidden and LIVING_ROOM
        // is visible, giving "2_living_room". For [100], nothing is visible, so BLACK is used, and
        // rawValue 100 falls to else, giving "mainscene". An empty or unmatched list also gives
        // "mainscene".
        return when (primary?.rawValue) {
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
            // ORIENTAL (501) is the only category outside the space ids with its own folder here;
            // DIY (0) falls to else.
            501 -> "19_oriental"
            else -> "mainscene"
        }
    }

    /**
     * 获取图片 URI：先查内置 asset，再回退到 ODR 素材包
     */
    fun getImageUri(
        context: Context,
        imageName: String,
        categories: List<Int>,
        isScene: Boolean,
        isList: Boolean
    ): String {
        // An empty string is this method's not-found result throughout.
        if (imageName.isEmpty()) return ""

        // The suffix selects the variant: "Oak" with isList becomes "Oak_list", otherwise
        // "Oak_show". The bundled lookup keeps the name's original casing.
        val internalName = if (isList) "${imageName}_list" else "${imageName}_show"

        // Scenes try .jpg before .png and frames the reverse; the first bundled file that opens
        // wins.
        val internalPaths = if (isScene) listOf("asset_packs/$internalName.jpg", "asset_packs/$internalName.png")
                            else         listOf("asset_packs/$internalName.png", "asset_packs/$internalName.jpg")

        for (path in internalPaths) {
            if (isAssetExists(context, path)) {
                Log.d("ResourceManager", "Found internal asset: $path")
                return "asset:///$path"
            }
        }

        // DIY has the non-empty tag odr_diy, so without this early exit a pad URI would be built
        // for DIY scenes.
        if (isScene && categories.contains(SceneCategory.DIY.rawValue)) {
            return ""
        }

        // Pack paths use the lowercased name, so "Oak" with isList gives "oak_list".
        val cleanName = "${imageName.lowercase()}${if (isList) "_list" else "_show"}"

        if (isScene) {
            val enumCategories = categories.mapNotNull { raw ->
                SceneCategory.values().firstOrNull { it.rawValue == raw }
            }
            val validCategory = enumCategories.firstOrNull { it.odrTag.isNotEmpty() }
            return if (validCategory != null) {
                "pad:///${validCategory.assetPackName}/${cleanName}.jpg"
            } else {
                ""
            }
        } else {
            val enumCategories = categories.mapNotNull { raw ->
                FrameCategory.values().firstOrNull { it.rawValue == raw }
            }
            // Frames resolve through FrameCategory the same way, and their pack files always use
            // .png.
            val validCategory = enumCategories.firstOrNull { it.odrTag.isNotEmpty() }
            return if (validCategory != null) {
                "pad:///${validCategory.assetPackName}/${cleanName}.png"
            } else {
                ""
            }
        }
    }

    /**
     * 窗框样式专用
     */
    fun getZenmeNiaImageUri(
        context: Context,
        imageName: String,
        categories: List<Int>,
        isList: Boolean
    ): String {
        // Blank names, not only empty ones, return "" here, unlike in getImageUri.
        if (imageName.isBlank()) return ""

        // Strips a trailing image extension, so "Oak.png" becomes "Oak".
        val normalized = imageName.removeSuffix(".png").removeSuffix(".jpg").removeSuffix(".jpeg")
        // An insertion-ordered set keeps the probe order and drops duplicates, so an already
        // lowercase name is probed once. "Oak_list" probes Oak_list, oak_list, Oak, oak. "Oak"
        // with isList false probes Oak, oak, Oak_show, oak_show.
        val bases = linkedSetOf<String>().apply {
            add(normalized)
            add(normalized.lowercase())
            // A name already ending in _list also tries its bare form, whatever isList says, and
            // never gains a _show form.
            if (normalized.endsWith("_list")) {
                val stripped = normalized.removeSuffix("_list")
                add(stripped)
                add(stripped.lowercase())
            } else if (isList) {
                add("${normalized}_list")
                add("${normalized.lowercase()}_list")
            } else {
                add("${normalized}_show")
                add("${normalized.lowercase()}_show")
            }
        }
        val internalCandidates = mutableListOf<String>()
        // Each base is tried in the framingStyles subfolder and then at the asset_packs root, .png
        // before .jpg, giving at most 16 probes.
        bases.forEach { base ->
            internalCandidates.add("asset_packs/framingStyles/$base.png")
            internalCandidates.add("asset_packs/framingStyles/$base.jpg")
            internalCandidates.add("asset_packs/$base.png")
            internalCandidates.add("asset_packs/$base.jpg")
        }

        // forEach is inline, so this return exits getZenmeNiaImageUri itself with the first hit.
        internalCandidates.forEach { path ->
            if (isAssetExists(context, path)) {
                return "asset:///$path"
            }
        }

        val zenmeNiaCategories = categories.map { raw ->
            ZenmeNiaCategory.fromRawValue(raw)
        }

        val validCategory = zenmeNiaCategories.firstOrNull { it.odrTag.isNotEmpty() }
        if (validCategory != null) {
            // Takes the first base with the wanted suffix, else the first base. "Oak" with isList
            // gives "Oak_list". "Oak_list" with isList false has no _show base, so "Oak_list" is
            // used. Pack files are always .png under framingStyles/.
            val chosenName = bases.firstOrNull { if (isList) it.endsWith("_list") else it.endsWith("_show") } ?: bases.first()
            return "pad:///${validCategory.assetPackName}/framingStyles/$chosenName.png"
        }

        return ""
    }

    /**
     * 预下载推荐的素材包
     */
    fun preDownloadRecommendedPacks(context: Context, scope: CoroutineScope) {
        val padManager = PADResourceManager.getInstance(context)
        val recommendedPacks = listOf(
            SceneCategory.LIVING_ROOM.assetPackName,
            FrameCategory.MODERN.assetPackName,
            FrameCategory.CLASSICAL.assetPackName
        )
        // Each pack's download flow is collected in the caller's scope through launchIn, so
        // cancelling that scope stops the collection; the returned Job is not kept. The scene pack
        // name comes from odrTag, so LIVING_ROOM gives odr_space_livingroom.
        recommendedPacks.forEach { packName ->
            padManager.downloadPack(packName).launchIn(scope)
        }
    }
}
