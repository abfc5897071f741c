/*
 * Keeps the outer mat, inner mat and background colour lists in the UI state, each fed by its own
 * database flow collected in viewModelScope. On construction it seeds the colour table once while
 * it is empty, then adds any resource gradients missing from the background rows, and from then on
 * the flows push every table change into the state. Background colours are put into the order of
 * the gradient resources. Favourites come from two places: DIY colours are kept as string sets in
 * SharedPreferences under one key per mat type, and table colours go through FavoriteColorTask.
 * All hex strings are compared only after normalizeHex.
 */
package com.syvefen.android.ui.home.funcviews.matfunc

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.base.DisplayController
import com.syvefen.android.data.ColorCategory
import com.syvefen.android.data.ColorDao
import com.syvefen.android.data.ColorEntity
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ColorType
import com.syvefen.android.data.ResourceManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.home.actions.MatType
import app.home.callbacks.ColorUiState
import app.home.callbacks.FavoriteColorTask
import java.util.Date
import java.util.Locale

/**
 * Each collector started in init replaces one field of ColorUiState, so the fields fill in
 * independently and stay empty until their first emission.
 */
class ColorViewModel(
    val colorDao: ColorDao,
    private val context: Context
) : DisplayController<ColorUiState>() {

    /**
     * Lazy, so the preferences file is opened only on the first DIY favourite read or write; it
     * holds one string set for each key from prefKeyFor.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences("color_preferences", Context.MODE_PRIVATE)
    }

    init {
        // Seeding runs before the sync in the same coroutine, so the sync compares against the
        // rows the seed just wrote and inserts only gradients those rows lack. If initColors
        // throws, the sync is skipped.
        launch {
            initColors()
            syncGradientColorsToDb()
        }

        colorDao.getColorsByType(ColorType.OUTER_MAT_COLOR.rawValue)
            .map { entities -> entities.map { it.toColorModel() } }
            .onEach { colors -> updateState { copy(outerMatColors = colors) } }
            .launchIn(viewModelScope)

        colorDao.getFavoriteColorsByType(ColorType.OUTER_MAT_COLOR.rawValue)
            .map { entities -> entities.map { it.toColorModel() } }
            .onEach { colors -> updateState { copy(outerFavoriteColors = colors) } }
            .launchIn(viewModelScope)

        colorDao.getColorsByType(ColorType.INNER_MAT_COLOR.rawValue)
            .map { entities -> entities.map { it.toColorModel() } }
            .onEach { colors -> updateState { copy(innerMatColors = colors) } }
            .launchIn(viewModelScope)

        colorDao.getFavoriteColorsByType(ColorType.INNER_MAT_COLOR.rawValue)
            .map { entities -> entities.map { it.toColorModel() } }
            .onEach { colors -> updateState { copy(innerFavoriteColors = colors) } }
            .launchIn(viewModelScope)

        // 背景色：数据库中的背景色与按渐变资源顺序匹配出的背景色合并
        combine(
            colorDao.getColorsByType(ColorType.BACKGROUND_COLOR.rawValue),
            flow { emit(ResourceManager.loadGradientColors(context)) }
        ) { entities, gradients ->
            val bgColors = entities.map { it.toColorModel() }
            // For each gradient resource, in resource order, this takes the first database row
            // with the same normalized start and end. Resources [A→B, C→D] with rows [c→d, x→y,
            // a→b] give [a→b, c→d]: x→y is left out, and a resource with no row is dropped.
            val gradientColors = gradients.mapNotNull { g ->
                bgColors.firstOrNull {
                    normalizeHex(it.colorStart) == normalizeHex(g.colorStart) &&
                        normalizeHex(it.colorEnd) == normalizeHex(g.colorEnd)
                }
            }
            // When nothing matches, including when the resource list is empty, every database
            // background row is shown in table order. The gradient flow emits only once, so later
            // table changes are matched against that single load.
            gradientColors.ifEmpty { bgColors }
        }
            .onEach { colors -> updateState { copy(backgroundColors = colors) } }
            .launchIn(viewModelScope)

        colorDao.getFavoriteColorsByType(ColorType.BACKGROUND_COLOR.rawValue)
            .map { entities -> entities.map { it.toColorModel() } }
            .onEach { colors -> updateState { copy(backgroundFavoriteColors = colors) } }
            .launchIn(viewModelScope)
    }

    /**
     * 从渐变资源同步“缺失渐变色”到背景色表
     *
     * 逻辑：
     * 1. 读取全量渐变资源
     * 2. 读取数据库中已存在的渐变（按标准化后的 start/end 去重）
     * 3. 找出缺失项并批量插入
     *
     * 只插入缺失项，已有数据不受影响。
     */
    suspend fun syncGradientColorsToDb() {
        // Any failure from loading or from the DAO is logged and swallowed, so a bad resource
        // cannot crash the init coroutine.
        try {
            val gradientColors = ResourceManager.loadGradientColors(context)
            if (gradientColors.isEmpty()) {
                Log.w("ColorViewModel", "Gradient source is empty, skip gradient sync")
                return
            }

            // first() takes one snapshot of the rows instead of keeping a collector open.
            val existingGradientKeys = colorDao.getColorsByType(ColorType.BACKGROUND_COLOR.rawValue)
                .first()
                .map { normalizeHex(it.colorStart) to normalizeHex(it.colorEnd) }
                .toSet()

            // A resource "#ff0000"/"#00ff00" counts as present when a row holds "FF0000"/"00FF00".
            // Duplicates inside the resource list are not removed from each other, so two missing
            // copies would both be inserted.
            val missingGradientColors = gradientColors.filter { gradient ->
                (normalizeHex(gradient.colorStart) to normalizeHex(gradient.colorEnd)) !in existingGradientKeys
            }

            if (missingGradientColors.isEmpty()) {
                Log.d("ColorViewModel", "No missing gradient colors, skip insert")
                return
            }

            colorDao.insertColors(missingGradientColors.map { it.toColorEntity(ColorType.BACKGROUND_COLOR) })
            Log.i("ColorViewModel", "Inserted ${missingGradientColors.size} missing gradient colors into background color table")
        } catch (e: Exception) {
            Log.e("ColorViewModel", "Failed to sync gradient colors into DB", e)
        }
    }

    // 初始化颜色库数据：
    // 1. 先检查数据库是否已有颜色，避免重复初始化。
    // 2. 首次为空时，用卡纸颜色资源同时生成 outer_mat_color 和 inner_mat_color 两套数据。
    // 3. 用背景色资源生成 background_color，并与卡纸颜色一起批量写入。
    // 4. 每条 JSON 记录通过 toColorEntity(ColorType) 映射为实体。
    suspend fun initColors() {
        // Seeding depends only on this count being zero. Once any row exists, this whole block is
        // skipped on every later launch.
        val count = colorDao.getColorCount()
        if (count == 0) {
            val outerMatColors = ResourceManager.loadMatColors(context)
            // The same mat resource is loaded twice, so outer and inner start with identical
            // colours that differ only in their ColorType.
            val innerMatColors = ResourceManager.loadMatColors(context)
            // Seeding uses the background resource, while the sync uses the gradient resource, so
            // the sync afterwards adds any gradient this list does not cover.
            val gradientColors = ResourceManager.loadBackgroundColors(context)

            // 插入卡纸颜色：分别写入 outer/inner 两种卡纸类型
            val allEntities = ArrayList<ColorEntity>()
            outerMatColors.forEach { allEntities.add(it.toColorEntity(ColorType.OUTER_MAT_COLOR)) }
            innerMatColors.forEach { allEntities.add(it.toColorEntity(ColorType.INNER_MAT_COLOR)) }

            // 插入背景颜色
            gradientColors.forEach { allEntities.add(it.toColorEntity(ColorType.BACKGROUND_COLOR)) }

            colorDao.insertColors(allEntities)
            Log.d("ColorViewModel", "初始化颜色完成：outer ${outerMatColors.size}, inner ${innerMatColors.size}, bg ${gradientColors.size}")
        }
    }

    /**
     * DIY 收藏持久化 Key：用独立前缀把不同类型隔离
     *   1) outerMat：DIYFavoriteColors_outerMat
     *   2) innerMat：DIYFavoriteColors_innerMat
     *   3) background（matType 为 null）：DIYFavoriteColors_background
     *
     * 这里的 `when` 覆盖全部 MatType；新增 MatType 时编译器会要求补齐分支。
     */
    fun prefKeyFor(matType: MatType?): String {
        // A null mat type means the background.
        return when (matType) {
            MatType.OUTER_MAT -> "DIYFavoriteColors_outerMat"
            MatType.INNER_MAT -> "DIYFavoriteColors_innerMat"
            null -> "DIYFavoriteColors_background"
        }
    }

    /**
     * " #ff00aa " becomes "FF00AA". Only a leading '#' is removed, so "#ff0000|#00ff00" becomes
     * "FF0000|#00FF00", and parseGradientKey later normalizes each half again. Locale.ROOT keeps
     * uppercasing the same on every device locale.
     */
    fun normalizeHex(hex: String): String {
        return hex.trim().removePrefix("#").uppercase(Locale.ROOT)
    }

    override fun createDefaultState(): ColorUiState {
        return ColorUiState(
            outerMatColors = emptyList(),
            innerMatColors = emptyList(),
            backgroundColors = emptyList(),
            outerFavoriteColors = emptyList(),
            innerFavoriteColors = emptyList(),
            backgroundFavoriteColors = emptyList()
        )
    }

    /**
     * 读取本地 DIY 收藏颜色（按存储顺序倒序），并把它们转换为统一的 `ColorModel` 供 UI 复用。
     * 背景色收藏可以是 "start|end" 形式的渐变。
     */
    fun loadDiyColorModels(matType: MatType?): List<ColorModel> {
        val key = prefKeyFor(matType)
        val rawValues = prefs.getStringSet(key, emptySet())?.toList().orEmpty()

        val sourceType = when (matType) {
            MatType.OUTER_MAT -> ColorType.OUTER_MAT_COLOR
            MatType.INNER_MAT -> ColorType.INNER_MAT_COLOR
            null -> ColorType.BACKGROUND_COLOR
        }

        return rawValues
            .asReversed()
            .map { raw ->
                val normalized = normalizeHex(raw)
                // Only background favourites are read as gradients. "FF0000|00FF00" gives start
                // FF0000 and end 00FF00, while a plain "FF0000" has one part, so start and end are
                // both FF0000.
                val gradientPair = if (matType == null) parseGradientKey(normalized) else null
                val start = gradientPair?.first ?: normalized
                val end = gradientPair?.second ?: normalized

                // The "DIY_" id prefix is what toggleFavorite uses to send a colour back to the
                // preferences. The Date() values are taken at load time.
                ColorModel(
                    "DIY_$normalized",
                    sourceType,
                    start,
                    end,
                    null,
                    false,
                    Date(),
                    null,
                    true,
                    Date(),
                    ColorCategory.OTHER
                )
            }
    }

    // 按渐变资源的顺序，从数据库背景色中取出与之匹配的颜色
    suspend fun loadMatchingGradientColors(): List<ColorModel> {
        val gradientColors = ResourceManager.loadGradientColors(context)
        // 取 Flow 的首个值作为当前背景色列表
        val bgColors = colorDao.getColorsByType(ColorType.BACKGROUND_COLOR.rawValue)
            .first()
            .map { it.toColorModel() }

        // Either list empty gives an empty result; the background combine in init matches the same way.
        if (gradientColors.isEmpty() || bgColors.isEmpty()) {
            Log.d("ColorViewModel", "Gradient colors unavailable: gradient=${gradientColors.size}, bg=${bgColors.size}")
            // Unlike the init combine, this returns an empty list instead of falling back to all
            // background rows.
            return emptyList()
        }

        return gradientColors.mapNotNull { g ->
            val key = normalizeHex(g.colorStart) to normalizeHex(g.colorEnd)
            bgColors.firstOrNull {
                normalizeHex(it.colorStart) == key.first && normalizeHex(it.colorEnd) == key.second
            }
        }
    }

    // 解析 "start|end" 形式的渐变收藏，两端长度须为 6 或 8
    private fun parseGradientKey(raw: String): Pair<String, String>? {
        // Parts after the second are ignored. "ABC|00FF00" fails the length check because its
        // start has three characters, so the caller uses the whole string for both ends.
        val parts = raw.split("|")
        if (parts.size < 2) return null
        val start = normalizeHex(parts[0])
        val end = normalizeHex(parts[1])
        val isHex6OrHex8 = start.length == 6 || start.length == 8
        val isValid = isHex6OrHex8 && (end.length == 6 || end.length == 8)
        return if (isValid) Pair(start, end) else null
    }

    /**
     * Returns a one-off snapshot of the rows, not a live list.
     */
    suspend fun loadColorModelsByCategory(category: ColorCategory, colorType: ColorType): List<ColorModel> {
        return colorDao
            .getColorsByTypeAndCategory(colorType.rawValue, category.rawValue)
            .first()
            .map { it.toColorModel() }
    }

    fun isDiyFavorite(colorHex: String, matType: MatType?): Boolean {
        val key = prefKeyFor(matType)
        val set = prefs.getStringSet(key, emptySet()).orEmpty()
        // A gradient is found only when its "start|end" string is passed in the same form it was
        // stored in.
        return set.contains(normalizeHex(colorHex))
    }

    fun toggleDiyFavorite(colorHex: String, matType: MatType?) {
        val key = prefKeyFor(matType)
        val hex = normalizeHex(colorHex)
        // The set is copied before editing because the instance returned by getStringSet must not
        // be changed in place.
        val set = prefs.getStringSet(key, emptySet()).orEmpty().toMutableSet()
        val inFav = set.contains(hex)
        if (inFav) {
            set.remove(hex)
            Log.d("ColorViewModel", "Removed DIY favorite: $hex, matType=$matType")
        } else {
            set.add(hex)
            Log.d("ColorViewModel", "Added DIY favorite: $hex, matType=$matType")
        }
        // apply() writes the change in the background; a later read through prefs still sees the
        // new set at once.
        prefs.edit().putStringSet(key, set).apply()
    }

    // The panels' names for the loads above.
    suspend fun colorsForCategory(category: ColorCategory, type: ColorType): List<ColorModel> =
        loadColorModelsByCategory(category, type)

    suspend fun gradientColors(): List<ColorModel> = loadMatchingGradientColors()

    /** The DIY colours of [matType] (null: the background), all of them favourites. */
    fun customColors(matType: MatType?): List<ColorModel> = loadDiyColorModels(matType)

    fun favoriteDiyColor(colorHex: String, matType: MatType?) = toggleDiyFavorite(colorHex, matType)

    /** The heart of a grid item: DIY colours (id "DIY_<hex>") live in the prefs, the others in the table. */
    fun toggleFavorite(color: ColorModel, matType: MatType?) {
        if (color.id.startsWith("DIY_")) {
            // An id of "DIY_FF0000" toggles "FF0000". Since customColors builds its ids from
            // stored keys, toggling a loaded DIY gradient removes that same "start|end" key. If
            // nothing follows the prefix, colorStart is used instead.
            favoriteDiyColor(color.id.removePrefix("DIY_").ifBlank { color.colorStart }, matType)
        } else {
            // Table colours go to FavoriteColorTask together with this view model.
            launchTask(FavoriteColorTask(this, color))
        }
    }

    fun launchInScope(block: suspend () -> Unit) = launchTask(block)
}
