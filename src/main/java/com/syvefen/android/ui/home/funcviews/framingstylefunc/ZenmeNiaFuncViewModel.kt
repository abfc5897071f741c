/*
 * Backs the framing-style panel: it loads stored styles and DIY styles kept as JSON in prefs,
 * merges them by style key and splits them into favourite, recommended, DIY and per-category lists
 * in one UI state. Loading starts from init and runs off the main thread, while toggles update the
 * state first and save afterwards. Category order and the DIY list live in the "frame_data" prefs,
 * and asset-pack download progress is kept per category in the same state. The companion turns
 * frame models into their JSON forms, putting a fallback in place of any non-finite float.
 */
package com.syvefen.android.ui.home.funcviews.framingstylefunc

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import base.DisplayController
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.ArtworkInfoJson
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameConfigJson
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.FrameInsetsJson
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.data.ZenmeNiaJson
import com.syvefen.android.data.OffsetJson
import com.syvefen.android.data.PositionJson
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.data.ShadowFactorJson
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.zenmenia.DeleteDiyStyleCoroutine
import app.zenmenia.DownloadZenmeNiaLambda
import app.zenmenia.LoadStylesCoroutine
import app.zenmenia.ZenmeNiaFuncUiState
import app.zenmenia.ZenmeNiaStateLambda
import app.zenmenia.persistDiyStyles
import androidx.lifecycle.viewModelScope
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.PADResourceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import storage.FramingStyleStore

class ZenmeNiaFuncViewModel(@JvmField val context: Context) : DisplayController<ZenmeNiaFuncUiState, Any>() {

    /**
     * Store for the non-DIY styles; toggleFavorite writes the whole list back through it.
     */
    @JvmField val store = FramingStyleStore(context)
    /**
     * Opened on first use, so the "frame_data" file is not read during construction; getPrefs and
     * preferences return this same instance.
     */
    @get:JvmName("prefsByLazy")
    val prefs by lazy { context.getSharedPreferences("frame_data", Context.MODE_PRIVATE) }
    /**
     * With a buffer of one, one emission can wait for a slow collector without suspending the
     * emitter.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val events = _events

    /**
     * The loading flag is set before the load starts, so the panel shows progress from the first
     * frame.
     */
    init {
        updateState { copy(isLoading = true, errorMessage = null) }
        runAction(LoadStylesCoroutine(this))
    }

    /**
     * The load LoadStylesCoroutine runs: the DIY badge and the category order from prefs, each
     * category's pack state, then the stored styles merged with the DIY ones.
     */
    suspend fun loadStyles() {
        // This runs before the pack and style loads, and its result does not depend on whether
        // they succeed.
        dispatch(ZenmeNiaStateLambda(this, 1))
        // Pack states are filled in before the style load, so the category manager has them even
        // when that load fails.
        refreshDownloadStates()
        run {
            // The DIY parse catches its own errors, so only the stored-style load, the merge or
            // the section update can land in this catch; it clears loading and shows the message.
            try {
                val localStyles = withContext(Dispatchers.IO) {
                    val list = store.loadFramingStyles()
                    Log.d("ZenmeNiaFuncVM", "loaded ${list.size} local framing styles")
                    list
                }
                val diyStyles = loadDIYStyles()
                // The DIY list is passed second, so a DIY style whose key matches a stored style
                // replaces it.
                val mergedStyles = withContext(Dispatchers.Default) { mergeStyles(localStyles, diyStyles) }
                updateSections(mergedStyles)
            } catch (e: Exception) {
                Log.e("ZenmeNiaFuncVM", "load failed", e)
                updateState { copy(isLoading = false, errorMessage = e.message) }
            }
        }
    }

    /**
     * The four style lists start empty, both flags start false and there is no error; the category
     * order starts as the visible display order until the saved order is applied.
     */
    override fun initialState(): ZenmeNiaFuncUiState = ZenmeNiaFuncUiState(
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        false,
        false,
        ZenmeNiaCategory.visibleDisplayOrder,
        emptyMap(),
        null
    )

    /**
     * Tabs 0, 1 and 2 map to all, favourite and DIY styles; from index 3 on, each tab is a visible
     * category, so index 4 shows the styles tagged with visibleCategories[1].
     */
    fun getStylesForTab(index: Int): List<ZenmeNia> {
        val state = state.value
        val staticTabsCount = listOf("Favorites", "Recommended", "DIY").size
        return when {
            index == 0 -> state.allStyles
            index == 1 -> state.favoriteStyles
            index == 2 -> state.diyStyles
            // An index past the last category gets null from getOrNull, and orEmpty turns that
            // into an empty tab.
            index >= staticTabsCount -> state.visibleCategories.getOrNull(index - staticTabsCount)?.let { category ->
                state.styles.filter { style -> category in style.zenmeNiaCategories }
            }.orEmpty()
            else -> emptyList()
        }
    }

    fun countStyles(category: ZenmeNiaCategory): Int =
        state.value.styles.count { style -> category in style.zenmeNiaCategories }

    fun getPrefs(): SharedPreferences = prefs

    /**
     * Returns a URI string from the first source that gives one, or "" when no source does;
     * callers must handle the empty result.
     */
    fun resolveThumbnail(style: ZenmeNia): String {
        // 优先级 1: 本地文件系统缩略图
        style.thumbnailPath?.let { path ->
            if (path.isNotBlank() && path.contains("/")) {
                return "file://$path"
            }
        }
        // 优先级 2: 风格自身直接引用的图片资源（thumbnail_path 为文件名时）
        val styleImageName = style.thumbnailPath?.takeIf(String::isNotBlank) ?: style.zenmeNiaImageName
        // A blank thumbnail path falls back to the style's image name, and the style's category
        // raw values narrow the search.
        val styleUri = ResourceManager.getZenmeNiaImageUri(
            context,
            styleImageName,
            style.zenmeNiaCategories.map { it.rawValue },
            true
        )
        if (styleUri.isNotBlank()) {
            return styleUri
        }
        // 优先级 3: 回退到 outerFrame 缩略图
        style.outerFrame?.let { frame ->
            val frameUri = ResourceManager.getImageUri(
                context,
                frame.frameImageName,
                frame.frameCategories.map { it.rawValue },
                false,
                true
            )
            if (frameUri.isNotBlank()) {
                Log.d("ZenmeNiaFuncVM", "Fallback to outerFrame thumbnail for style=${style.zenmeNiaId}")
                return frameUri
            }
        }
        // 优先级 4: 回退到 innerFrame 缩略图
        style.innerFrame?.let { frame ->
            val frameUri = ResourceManager.getImageUri(
                context,
                frame.frameImageName,
                frame.frameCategories.map { it.rawValue },
                false,
                true
            )
            if (frameUri.isNotBlank()) {
                Log.d("ZenmeNiaFuncVM", "Fallback to innerFrame thumbnail for style=${style.zenmeNiaId}")
                return frameUri
            }
        }
        Log.w(
            "ZenmeNiaFuncVM",
            "No thumbnail resource found for style=${style.zenmeNiaId}, imageName=${style.zenmeNiaImageName}"
        )
        return ""
    }

    /**
     * The style is changed in place: the same object held in the current state gets the new flag
     * and dates before the state is rebuilt.
     */
    fun toggleFavorite(styleLocalId: String) {
        val styles = state.value.styles.toMutableList()
        val index = styles.indexOfFirst { style -> getStyleKey(style) == styleLocalId }
        if (index < 0) return
        val style = styles[index]
        // A null flag counts as not favourite, so the first toggle of such a style sets it to
        // true.
        val nextFavorite = !(style.isFavorite == true)
        style.isFavorite = nextFavorite
        // Unfavouriting clears favoriteAt, so the favourites sort falls back to updatedAt for that
        // style.
        style.favoriteAt = if (nextFavorite) Date() else null
        style.updatedAt = Date()
        styles[index] = style
        // The state changes before the write; if the save fails it is only logged, and the screen
        // keeps the new flag.
        updateSections(styles)
        runAction {
            try {
                withContext(Dispatchers.IO) {
                    // The full list is written to the store, not just the toggled style.
                    store.saveFramingStyles(styles)
                }
                // DIY styles, their favourite included, are kept in prefs alone
                if (ZenmeNiaCategory.DIY in style.zenmeNiaCategories) persistDiyStyles(styles)
            } catch (e: Exception) {
                Log.e("ZenmeNiaFuncVM", "save failed", e)
            }
        }
    }

    fun toggleFavorite(style: ZenmeNia) {
        // The same flip by style object, done by the panel's state lambda with mode 0.
        ZenmeNiaStateLambda(this, 0).invoke(style)
    }

    /** Tab titles the panel is asked to show (the panel selects the tab with that title). */
    val tabRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * Another name for the state flow, for callers that look up stateFlow.
     */
    val stateFlow get() = state

    fun preferences(): SharedPreferences = prefs

    /** Runs a reducer of the panel's lambdas (StateUpdateLambda, ErrorStateLambda, DownloadSuccessLambda...). */
    fun dispatch(reducer: (ZenmeNiaFuncUiState) -> Any?) {
        // The cast fails with a ClassCastException if a reducer returns anything other than the UI
        // state.
        updateState { reducer(it) as ZenmeNiaFuncUiState }
    }

    /** Starts a job of the panel's compiled lambdas (a suspend (CoroutineScope) -> Unit body). */
    @Suppress("UNCHECKED_CAST")
    fun emitEvent(job: Any) {
        // Runs in viewModelScope, so the job is cancelled with the view model; anything but a
        // suspend CoroutineScope lambda fails the cast.
        viewModelScope.launch(block = job as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The "none" placeholder is never shown as selected, even when compared with itself.
     */
    fun isSelected(style: ZenmeNia, current: ZenmeNia?): Boolean =
        current != null && current.zenmeNiaId != "none" && getStyleKey(style) == getStyleKey(current)

    fun deleteStyle(style: ZenmeNia) {
        // The delete is keyed by getStyleKey, the same key used for merging and toggling.
        launch(DeleteDiyStyleCoroutine(this, getStyleKey(style)))
    }

    fun getZenmeNiaCount(category: ZenmeNiaCategory): Int = countStyles(category)

    /** Keeps the category tabs' order (as comma-separated raw values) and shows it. */
    fun saveCustomCategoryOrder(categories: List<ZenmeNiaCategory>) {
        // The order is saved as raw values joined by commas, so categories with raw values 3 and 1
        // are stored as "3,1".
        prefs.edit().putString("framing_style_category_order", categories.joinToString(",") { it.rawValue.toString() }).apply()
        // The shown order is filtered and filled in, so it can differ from the list just saved.
        updateState { copy(categoryOrder = orderCategories(categories)) }
    }

    /** The category manager's download button. */
    fun handleDownload(category: ZenmeNiaCategory) = downloadCategory(category)

    /** A category's pack is Success once fetched (or kept from an earlier run), else Idle. */
    private fun refreshDownloadStates() {
        val padManager = PADResourceManager.getInstance(context)
        // Only categories with a non-empty odrTag get an entry; other categories have no download
        // state at all.
        val map = ZenmeNiaCategory.values().filter { it.odrTag.isNotEmpty() }.associateWith { category ->
            if (padManager.isDownloaded(category.assetPackName)) DownloadState.Success else DownloadState.Idle
        }
        updateState { copy(downloadStates = map) }
    }

    /** Fetches the category's asset pack, showing its progress; on success the styles are loaded again. */
    fun downloadCategory(category: ZenmeNiaCategory) {
        // Each update replaces only this category's entry, so downloads of other categories keep
        // their own progress.
        fun show(downloadState: DownloadState) = updateState { copy(downloadStates = downloadStates + (category to downloadState)) }
        // Loading at zero is shown at once, before the fetch coroutine starts.
        show(DownloadState.Loading(0.0))
        launch {
            PADResourceManager.getInstance(context).fetchPack(
                category.assetPackName,
                onProgress = { show(DownloadState.Loading(it)) },
                onSuccess = DownloadZenmeNiaLambda(this, category, 0),
                onFailure = { show(DownloadState.Failed(it.message ?: "Download failed")) }
            )
        }
    }

    private suspend fun loadDIYStyles(): List<ZenmeNia> = withContext(Dispatchers.IO) {
        try {
            val json = getPrefs().getString("diy_styles", null)
            // A missing or blank key means there are no DIY styles, not an error.
            if (json.isNullOrBlank()) return@withContext emptyList<ZenmeNia>()
            val type = object : TypeToken<List<ZenmeNiaJson>>() {}.type
            // orEmpty covers Gson returning null, for example when the stored text is the JSON
            // literal null.
            val jsonList = Gson().fromJson<List<ZenmeNiaJson>>(json, type).orEmpty()
            jsonList.map { ZenmeNia.fromJson(it) }
        } catch (e: Exception) {
            Log.e("ZenmeNiaFuncVM", "parse DIY styles failed", e)
            // Bad JSON yields an empty DIY list, so the stored styles still load.
            emptyList()
        }
    }

    /**
     * The linked map keeps a key where it first appears but keeps the later style: with key "a" in
     * both lists, the merged entry sits in the first list's slot and holds the second list's
     * style.
     */
    private fun mergeStyles(jsonStyles: List<ZenmeNia>, localStyles: List<ZenmeNia>): List<ZenmeNia> {
        val merged = linkedMapOf<String, ZenmeNia>()
        (jsonStyles + localStyles).forEach { style -> merged[getStyleKey(style)] = style }
        return merged.values.toList()
    }

    fun updateSections(styles: List<ZenmeNia>) {
        // Newest first, using the first non-null of favoriteAt, updatedAt and createdAt; styles
        // with none of these sort last.
        val favorites = styles.filter { it.isFavorite == true }.sortedByDescending { it.favoriteAt ?: it.updatedAt ?: it.createdAt }
        // A style counts as recommended if it or any of its frames or its scene is recommended
        val recommendedCandidates = styles.filter {
            it.isRecommended == true ||
                it.outerFrame?.isRecommended == true ||
                it.innerFrame?.isRecommended == true ||
                it.scene?.isRecommended == true
        }.sortedByDescending { getRecommendedTime(it) }
        // With no recommended candidates, every style is used in order of recommended time, so
        // that list is empty only when there are no styles.
        val recommended = recommendedCandidates.ifEmpty { styles.sortedByDescending { getRecommendedTime(it) } }
        val diy = styles
            .filter { ZenmeNiaCategory.DIY in it.zenmeNiaCategories }
            .sortedByDescending { it.updatedAt ?: it.createdAt ?: it.favoriteAt }
        // A single state update sets all four lists together with loading and error.
        updateState { copy(isLoading = false, errorMessage = null, styles = styles, favoriteStyles = favorites, recommendedStyles = recommended, diyStyles = diy) }
    }

    private fun getRecommendedTime(style: ZenmeNia): Long {
        // The style's own recommendedAt comes first, then the outer frame's, the inner frame's and
        // the scene's.
        val directTime = style.recommendedAt?.time ?: style.outerFrame?.recommendedAt?.time ?: style.innerFrame?.recommendedAt?.time ?: style.scene?.recommendedAt?.time
        if (directTime != null) return directTime
        style.updatedAt?.let { return it.time }
        // zenmeNiaUpdatedAt is in seconds and times are in milliseconds, so 5 becomes 5000.
        return style.zenmeNiaUpdatedAt * 1000L
    }

    companion object {
        /**
         * A style without localId gets a key made from its id and image name, so id "s1" with
         * image "wood" gives "s1_wood"; two such styles with equal parts collapse into one on
         * merge.
         */
        @JvmStatic fun getStyleKey(style: ZenmeNia): String = style.localId ?: "${style.zenmeNiaId}_${style.zenmeNiaImageName}"
        /**
         * NaN and both infinities give the fallback, so finiteOr(NaN, 1f) returns 1.0; finite
         * values are only widened to Double.
         */
        @JvmStatic fun finiteOr(value: Float, fallback: Float): Double = if (value.isFinite()) value.toDouble() else fallback.toDouble()
        @JvmStatic fun orderCategories(categories: List<ZenmeNiaCategory>): List<ZenmeNiaCategory> = filterVisible(categories)
        @JvmStatic fun mergeStyles(viewModel: ZenmeNiaFuncViewModel, jsonStyles: List<ZenmeNia>, localStyles: List<ZenmeNia>): List<ZenmeNia> =
            viewModel.mergeStyles(jsonStyles, localStyles)
        private fun filterVisible(categories: List<ZenmeNiaCategory>): List<ZenmeNiaCategory> {
            val visibleCategories = ZenmeNiaCategory.visibleDisplayOrder
            // Hidden categories are dropped, and visible ones the caller left out are added after,
            // so with visible [A, B, C] and input [C, X] the result is [C, A, B].
            return (categories.filter { it in visibleCategories } + visibleCategories).distinct()
        }
        /**
         * Every non-finite inset becomes 0.
         */
        @JvmStatic fun toFrameInsetsJson(insets: FrameInsets): FrameInsetsJson = FrameInsetsJson(
            left = finiteOr(insets.left, 0f),
            top = finiteOr(insets.top, 0f),
            right = finiteOr(insets.right, 0f),
            bottom = finiteOr(insets.bottom, 0f)
        )
        /**
         * Each non-finite field takes the matching value from the DEFAULT objects, so one bad
         * number cannot turn the whole block into a default.
         */
        @JvmStatic fun toArtworkInfoJson(info: ArtworkInfo): ArtworkInfoJson {
            return ArtworkInfoJson(
                artworkPosition = PositionJson(
                    x = finiteOr(info.artworkPosition.x, ArtworkInfo.DEFAULT.artworkPosition.x),
                    y = finiteOr(info.artworkPosition.y, ArtworkInfo.DEFAULT.artworkPosition.y)
                ),
                artworkTargetWidth = finiteOr(info.artworkTargetWidth, ArtworkInfo.DEFAULT.artworkTargetWidth),
                longBorderRatio = finiteOr(info.longBorderRatio, ArtworkInfo.DEFAULT.longBorderRatio),
                sceneXOffset = finiteOr(info.sceneXOffset, ArtworkInfo.DEFAULT.sceneXOffset),
                shadowFactor = ShadowFactorJson(
                    opacityFactor = finiteOr(info.shadowFactor.opacityFactor, ShadowFactor.DEFAULT.opacityFactor),
                    radiusFactor = finiteOr(info.shadowFactor.radiusFactor, ShadowFactor.DEFAULT.radiusFactor)
                ),
                shadowOffset = OffsetJson(
                    width = finiteOr(info.shadowOffset.width, ArtworkInfo.DEFAULT.shadowOffset.width),
                    height = finiteOr(info.shadowOffset.height, ArtworkInfo.DEFAULT.shadowOffset.height)
                )
            )
        }
        /**
         * The arguments are positional, so their order must match the FrameConfigJson constructor;
         * dates become seconds as Double (1500 ms gives 1.5), and a non-finite frameScale becomes
         * 1.0.
         */
        @JvmStatic fun toFrameConfigJson(config: FrameConfig): FrameConfigJson {
            return FrameConfigJson(
                config.localId,
                config.isVIP,
                config.frameId,
                config.frameCreatedAt,
                config.frameUpdatedAt,
                config.frameImageName,
                config.displayName,
                config.frameCategories.map { it.rawValue },
                toFrameInsetsJson(config.originalFrameInsets),
                toFrameInsetsJson(config.targetFrameInsets),
                finiteOr(config.frameScale, 1.0f),
                toFrameInsetsJson(config.cutout),
                config.allowMountingStyles.map { it.rawValue },
                config.allowsHMirroring,
                config.allowsVMirroring,
                config.showInnerShadow,
                config.isShaped,
                config.isFavorite,
                config.favoriteAt?.let { it.time / 1000.0 },
                config.updatedAt?.let { it.time / 1000.0 },
                config.isRecommended,
                config.recommendedAt?.let { it.time / 1000.0 }
            )
        }
    }
}
