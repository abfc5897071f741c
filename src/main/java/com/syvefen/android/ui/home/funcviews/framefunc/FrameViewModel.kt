/*
 * Keeps the UI state for the outer and inner frame panels: the frame lists, the order of the
 * category tabs and the download state of each category's asset pack. On construction it reads the
 * saved tab order from SharedPreferences. It then runs one task that reads which packs are on the
 * device and fills the frames table from the bundled JSON, or syncs it if both types already have
 * rows. Two DAO flows copy each table's rows into state, so the lists follow table changes without
 * being set directly. Downloads run through PADResourceManager and write per-category progress
 * into the shared downloadStates map.
 */
package com.syvefen.android.ui.home.funcviews.framefunc

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameDao
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.ResourceManager
import app.frame.download.FrameUiState
import app.frame.download.ToggleFavoriteStatus
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import app.home.actions.FrameType
import viewmodel.DisplayController

/**
 * The opt-in is needed for mapLatest, which the two frame flows in init use.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FrameViewModel(
    val frameDao: FrameDao,
    private val context: Context
) : DisplayController<FrameUiState>() {

    /**
     * The preferences file is opened on first use, which is the loadCategoryOrder calls at the top
     * of init.
     */
    private val prefs: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences("frame_prefs", Context.MODE_PRIVATE)
    }

    init {
        Log.i("FrameVM", "[INIT] FrameViewModel init start")
        setState {
            copy(
                outerCategories = loadCategoryOrder(FrameType.OUTER_FRAME),
                innerCategories = loadCategoryOrder(FrameType.INNER_FRAME)
            )
        }
        // Runs in order inside one task: download states are read before setupFrames may seed or
        // sync the table.
        launchTask {
            refreshDownloadStates()
            setupFrames()
        }
        // distinctUntilChanged drops an emission whose converted list equals the previous one, by
        // FrameConfig equality, so unrelated table writes need not re-render the list; rows
        // inserted by setupFrames reach the UI only through this flow.
        frameDao.getFramesByType(FrameType.OUTER_FRAME)
            .mapLatest { entities -> entities.map { it.toFrameConfig() } }
            .distinctUntilChanged()
            .onEach { frames -> setState { copy(outerFrames = frames) } }
            .launchIn(viewModelScope)
        frameDao.getFramesByType(FrameType.INNER_FRAME)
            .mapLatest { entities -> entities.map { it.toFrameConfig() } }
            .distinctUntilChanged()
            .onEach { frames -> setState { copy(innerFrames = frames) } }
            .launchIn(viewModelScope)
    }

    /**
     * Until the saved order is applied, the tabs default to the visible categories of each frame
     * type.
     */
    override fun initialState() = FrameUiState(
        outerFrames = emptyList(),
        innerFrames = emptyList(),
        outerCategories = FrameCategory.visibleCategoriesForOuterFrame,
        innerCategories = FrameCategory.visibleCategoriesForInnerFrame,
        downloadStates = emptyMap()
    )

    /**
     * Starts from a copy of the current map and sets only categories with a non-empty odrTag.
     * Those become Success or Idle, so a Downloading or Failed entry for them is replaced, while
     * other categories keep whatever entry they had.
     */
    private fun refreshDownloadStates() {
        val padManager = PADResourceManager.getInstance(context)
        val map = state.value.downloadStates.toMutableMap()
        FrameCategory.values().forEach { cat ->
            if (cat.odrTag.isNotEmpty()) {
                map[cat] = if (padManager.isDownloaded(cat.assetPackName))
                    DownloadState.Success else DownloadState.Idle
            }
        }
        setState { copy(downloadStates = map) }
    }

    /**
     * Example with allowed categories of rawValue [1,2,3] and a saved string "3,x,1,3": parsing
     * gives [3,1,3], because "x" is not a number. Filtering and appending the allowed list gives
     * [3,1,2]. With nothing saved, the result is just the allowed list.
     */
    private fun loadCategoryOrder(frameType: FrameType): List<FrameCategory> {
        val availableCategories = when (frameType) {
            FrameType.OUTER_FRAME -> FrameCategory.visibleCategoriesForOuterFrame
            FrameType.INNER_FRAME -> FrameCategory.visibleCategoriesForInnerFrame
        }
        val prefs = prefs.value
        val orderKey = when (frameType) {
            FrameType.OUTER_FRAME -> "outer_frame_category_order"
            FrameType.INNER_FRAME -> "inner_frame_category_order"
        }
        val orderString = prefs.getString(orderKey, null)
        // A number that matches no FrameCategory rawValue is dropped in the same way as a
        // non-number.
        val orderedCategories = orderString?.split(',')?.mapNotNull { rawValue ->
            rawValue.toIntOrNull()?.let { value ->
                FrameCategory.values().firstOrNull { it.rawValue == value }
            }
        }
        return (orderedCategories ?: emptyList()).filterCategories(availableCategories)
    }

    // Saved categories that are still allowed come first, then any allowed ones missing from the saved order.
    private fun List<FrameCategory>.filterCategories(allowed: List<FrameCategory>): List<FrameCategory> {
        val allowedSet = allowed.toSet()
        // distinct keeps the first occurrence, so the saved position wins, and repeats in the
        // saved string collapse.
        return (this.filter { it in allowedSet } + allowed).distinct()
    }

    /**
     * Seeds only the frame types whose table count is zero; syncFrameStatus runs only when both
     * types already have rows. Example: outer=12, inner=0 inserts only the inner JSON, and the
     * outer flags are not synced on this launch.
     */
    private suspend fun setupFrames() {
        try {
            val outerCount = frameDao.getFrameCountByType(FrameType.OUTER_FRAME)
            val innerCount = frameDao.getFrameCountByType(FrameType.INNER_FRAME)
            Log.i("FrameVM", "[SETUP] existing outer=$outerCount inner=$innerCount")

            if (outerCount != 0 && innerCount != 0) {
                syncFrameStatus()
                return
            }

            Log.d("FrameVM", "[SETUP] loading JSON from assets...")
            val outerJson = ResourceManager.loadOuterFrames(context)
            val innerJson = ResourceManager.loadInnerFrames(context)
            Log.i("FrameVM", "[SETUP] JSON loaded outer=${outerJson.size} inner=${innerJson.size}")
            // Only logs; no fallback data is inserted.
            if (outerJson.isEmpty() && innerJson.isEmpty()) {
                Log.w("FrameVM", "[SETUP] WARNING: both JSON lists empty - recommendation list will stay loading")
            }

            val outerEntities = if (outerCount == 0) outerJson.map { it.toEntity(FrameType.OUTER_FRAME) } else emptyList()
            val innerEntities = if (innerCount == 0) innerJson.map { it.toEntity(FrameType.INNER_FRAME) } else emptyList()

            if (outerEntities.isNotEmpty()) frameDao.insertFrames(outerEntities)
            if (innerEntities.isNotEmpty()) frameDao.insertFrames(innerEntities)
            Log.i("FrameVM", "[SETUP] Initialized ${outerEntities.size} outer + ${innerEntities.size} inner frames from JSON")

        } catch (e: Exception) {
            Log.e("FrameVM", "[SETUP] Failed to setup frames", e)
        }
    }

    // Copies VIP and recommendation flags from the bundled JSON onto frames already stored in the database.
    suspend fun syncFrameStatus() {
        try {
            val outerFrames = ResourceManager.loadOuterFrames(context)
            val innerFrames = ResourceManager.loadInnerFrames(context)
            val outerJsonById = outerFrames.associateBy { it.frameId }
            val innerJsonById = innerFrames.associateBy { it.frameId }
            // first() takes one snapshot of each list rather than following the flow.
            val outerEntities = frameDao.getFramesByType(FrameType.OUTER_FRAME).first()
            val innerEntities = frameDao.getFramesByType(FrameType.INNER_FRAME).first()
            var updatedOuterCount = 0
            var updatedInnerCount = 0

            outerEntities.forEach { entity ->
                val json = outerJsonById[entity.frameId] ?: return@forEach
                // The JSON value is multiplied by 1000 and truncated, so 1.5 becomes 1500. A frame
                // that is not recommended gets null even if the JSON has a time.
                val newRecommendedAt = if (json.isRecommended == true) {
                    json.recommendedAt?.let { (it * 1000).toLong() }
                } else {
                    null
                }
                val updatedEntity = entity.copy(
                    isVIP = json.isVIP,
                    isRecommended = json.isRecommended ?: false,
                    recommendedAt = newRecommendedAt
                )
                // Writes only when one of the three synced fields differs, so unchanged rows are
                // not rewritten and the logged counts are real changes.
                if (
                    entity.isVIP != updatedEntity.isVIP ||
                    entity.isRecommended != updatedEntity.isRecommended ||
                    entity.recommendedAt != updatedEntity.recommendedAt
                ) {
                    frameDao.updateFrame(updatedEntity)
                    updatedOuterCount += 1
                }
            }

            // Same rules as the outer loop, applied to inner frames.
            innerEntities.forEach { entity ->
                val json = innerJsonById[entity.frameId] ?: return@forEach
                val newRecommendedAt = if (json.isRecommended == true) {
                    json.recommendedAt?.let { (it * 1000).toLong() }
                } else {
                    null
                }
                val updatedEntity = entity.copy(
                    isVIP = json.isVIP,
                    isRecommended = json.isRecommended ?: false,
                    recommendedAt = newRecommendedAt
                )
                if (
                    entity.isVIP != updatedEntity.isVIP ||
                    entity.isRecommended != updatedEntity.isRecommended ||
                    entity.recommendedAt != updatedEntity.recommendedAt
                ) {
                    frameDao.updateFrame(updatedEntity)
                    updatedInnerCount += 1
                }
            }

            Log.i("FrameVM", "[SETUP] synced frame status from JSON: outerUpdated=$updatedOuterCount innerUpdated=$updatedInnerCount")
        } catch (e: Exception) {
            Log.e("FrameVM", "[SETUP] Failed to sync frame status from JSON", e)
        }
    }

    fun handleDownload(category: FrameCategory, onResult: (Boolean) -> Unit) {
        // A category without an odrTag returns before anything is launched, and onResult is never
        // called.
        if (category.odrTag.isEmpty()) return
        val padManager = PADResourceManager.getInstance(context)
        val packName = category.assetPackName
        Log.i("PAD", "[UI] handleDownload start category=${category.name} packName=$packName")
        launchTask {
            padManager.fetchPack(
                packName = packName,
                onProgress = { p ->
                    setState {
                        // Each callback builds a new map from the current state rather than
                        // mutating the shared one, and the progress value p is stored as given.
                        copy(
                            downloadStates = downloadStates.toMutableMap().apply {
                                put(category, DownloadState.Downloading(p))
                            }
                        )
                    }
                },
                onSuccess = {
                    setState {
                        copy(
                            downloadStates = downloadStates.toMutableMap().apply {
                                put(category, DownloadState.Success)
                            }
                        )
                    }
                    onResult(true)
                },
                onFailure = { _ ->
                    setState {
                        // The failure cause is ignored; the state carries a fixed message.
                        copy(
                            downloadStates = downloadStates.toMutableMap().apply {
                                put(category, DownloadState.Failed("Download Failed"))
                            }
                        )
                    }
                    onResult(false)
                }
            )
        }
    }

    /**
     * Reads the current state snapshot, so it reflects only what the DAO flows have emitted so
     * far.
     */
    fun getRecommendedFrames(frameType: FrameType): List<FrameConfig> {
        val frames = when (frameType) {
            FrameType.OUTER_FRAME -> state.value.outerFrames
            FrameType.INNER_FRAME -> state.value.innerFrames
        }
        // A null recommendedAt sorts as 0, so the times 2000, null and 1500 come out in the order
        // 2000, 1500, null.
        return frames
            .filter { it.isRecommended == true }
            .sortedWith(compareByDescending<FrameConfig> { it.recommendedAt ?: 0L })
    }

    /** The frames of [frameType] as the panel lists them. */
    fun framesOf(frameType: FrameType): List<FrameConfig> = when (frameType) {
        FrameType.OUTER_FRAME -> state.value.outerFrames
        FrameType.INNER_FRAME -> state.value.innerFrames
    }

    /** The frame lists follow the table by themselves; opening the panel re-reads which packs are on the device. */
    fun loadFrames(frameType: FrameType) = refreshDownloadStates()

    /**
     * The default callback ignores the result.
     */
    fun downloadCategory(category: FrameCategory, onResult: (Boolean) -> Unit = {}) = handleDownload(category, onResult)

    fun toggleFavorite(frame: FrameConfig) = launchTask(ToggleFavoriteStatus(frame, this))

    /** Removes a frame from the favourites (the frames table has no delete: its frames come from the bundled JSON). */
    fun deleteFrame(frame: FrameConfig) = launchTask { frame.localId?.let { frameDao.updateFavoriteStatus(it, false, null) } }

    /**
     * Changes state through updateState with a full reducer rather than through setState's copy
     * block.
     */
    fun updatePackState(reducer: (FrameUiState) -> FrameUiState) = updateState(reducer)

    /**
     * runInScope and send both hand their block to launchTask in the same way.
     */
    fun runInScope(block: suspend () -> Unit) = launchTask(block)

    fun send(action: suspend () -> Unit) = launchTask(action)

    /** The category manager's download button (no result wanted). */
    fun handleDownload(category: FrameCategory) = handleDownload(category, {})

    /** Keeps the category tabs' order of [frameType] (read back by loadCategoryOrder) and shows it. */
    fun saveCustomCategoryOrder(frameType: FrameType, categories: List<FrameCategory>) {
        // These keys must match the ones in loadCategoryOrder; any type other than OUTER_FRAME
        // uses the inner key.
        val key = if (frameType == FrameType.OUTER_FRAME) "outer_frame_category_order" else "inner_frame_category_order"
        // Categories are stored as their rawValues, so those numbers must stay stable for the
        // saved order to read back; apply() writes in the background.
        prefs.value.edit().putString(key, categories.joinToString(",") { "${it.rawValue}" }).apply()
        // State takes the given list as is; unknown or duplicate categories are filtered only when
        // the order is next loaded.
        setState { if (frameType == FrameType.OUTER_FRAME) copy(outerCategories = categories) else copy(innerCategories = categories) }
    }
}
