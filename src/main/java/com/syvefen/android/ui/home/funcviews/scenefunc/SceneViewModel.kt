/*
 * Keeps the scene screen's state (all, recommended, favourite and DIY scene lists, the visible
 * category tabs and each category's pack download status) in step with the scene database and the
 * bundled scene JSON. On creation it marks loading, applies SceneStateUpdater mode 0, starts
 * setupScenes, and collects three DAO flows whose emissions replace the matching lists in state.
 * setupScenes seeds, rebuilds or patches the database from the JSON, guarded by one-time flags in
 * the "framex_prefs" preferences, which also hold the category order. UI calls read uiState.value
 * for tab contents and counts, and hand writes to the DAO or to action objects through launch, so
 * changes come back into state through the DAO flows. Download status per category is recomputed
 * from PADResourceManager after every all-scenes emission and after each fetch.
 */
package com.syvefen.android.ui.home.funcviews.scenefunc

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.media.BitmapDecoder
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.SceneDao
import com.syvefen.android.data.SceneEntity
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.data.toArtworkInfo
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.scene.SceneUiState
import app.scene.SceneStateUpdater
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.FileProvider
import app.download.DownloadTrigger
import app.scene.DeleteSceneAction
import app.scene.DownloadPackAndCollect
import app.scene.ToggleFavoriteAction
import app.scene.UpdateArtworkInfoAction
import app.scene.sceneLoadedEffect
import app.scene.sceneTimestampUpdater
import com.syvefen.android.data.ArtworkInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * SceneViewModel - ViewModel for scene management
 */
class SceneViewModel(
    val sceneDao: SceneDao,
    val context: Context
) : BaseViewModel<SceneUiState>() {

    /**
     * Opens the same "framex_prefs" file that setupScenes and syncVipStatus open directly, so the
     * one-time flags and the saved category order live in one store.
     */
    private val sharedPreferences by lazy {
        context.getSharedPreferences("framex_prefs", Context.MODE_PRIVATE)
    }

    init {
        Log.i("SceneVM", "[INIT] SceneViewModel init start")
        // Loading is raised before anything else; only the recommended-scenes collector below
        // lowers it again.
        setState { it.copy(isLoading = true) }
        // The category tabs in the order the category manager saved (scene_category_order).
        setState { SceneStateUpdater(0, this@SceneViewModel)(it) as SceneUiState }
        // setupScenes runs as its own task, and the DAO flows below start collecting without
        // waiting for it.
        launchTask {
            setupScenes()
        }

        // Every emission replaces the full list and derives diyScenes from it, then recomputes
        // download states.
        sceneDao.getAllScenes()
            .map { entities -> entities.map { it.toSceneSetting() } }
            .onEach { scenes ->
                setState {
                    it.copy(
                        scenes = scenes,
                        diyScenes = scenes.filter { scene -> scene.sceneCategory.contains(SceneCategory.DIY) }
                    )
                }
                // A download state depends only on the pack, but it is refreshed here too, so a
                // pack installed while the screen was away shows up on the next scene update.
                refreshDownloadStates()
            }
            .launchIn(viewModelScope)

        // Empty recommendation lists are skipped, so the loading state stays until scenes exist
        sceneDao.getRecommendedScenes()
            .map { entities -> entities.map { it.toSceneSetting() } }
            .filter { it.isNotEmpty() }
            .onEach { scenes ->
                setState { it.copy(recommendedScenes = keepShuffledOrder(it.recommendedScenes, scenes), isLoading = false) }
            }
            .launchIn(viewModelScope)

        // Favourites are replaced wholesale and do not touch isLoading.
        sceneDao.getFavoriteScenes()
            .map { entities -> entities.map { it.toSceneSetting() } }
            .onEach { scenes ->
                setState { it.copy(favoriteScenes = scenes) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Keeps recommendations in the order they were last shown: scenes already in previous keep
     * their old positions, and new ones are shuffled and appended. Example: previous [A,B,C], new
     * [C,D,A,E] gives known [A,C] plus fresh [D,E] in random order, so [A,C,E,D] or [A,C,D,E].
     * Scenes that left the list are dropped, and on the first emission previous is empty, so the
     * whole list is shuffled.
     */
    private fun keepShuffledOrder(previous: List<SceneSetting>, scenes: List<SceneSetting>): List<SceneSetting> {
        val rank = previous.withIndex().associate { it.value.localId to it.index }
        // A scene with a null localId cannot be ranked and always counts as fresh.
        val (known, fresh) = scenes.partition { it.localId != null && rank.containsKey(it.localId) }
        return known.sortedBy { rank[it.localId] } + fresh.shuffled()
    }

    /**
     * isLoading starts false here but init sets it to true at once, and visibleCategories holds
     * the default display order until SceneStateUpdater replaces it.
     */
    override fun createInitialState(): SceneUiState = SceneUiState(
        scenes = emptyList(),
        recommendedScenes = emptyList(),
        favoriteScenes = emptyList(),
        diyScenes = emptyList(),
        isLoading = false,
        visibleCategories =
            SceneCategory
                .visibleDisplayOrder,
        downloadStates = emptyMap()
    )

    /**
     * Only categories with a non-empty odrTag get an entry, and the map starts from the current
     * one, so entries for other categories are kept.
     */
    fun refreshDownloadStates() {
        val padManager =
            PADResourceManager.getInstance(context)
        setState { current ->
        val currentMap =
            current.downloadStates
                .toMutableMap()
        SceneCategory.values().forEach { cat ->
            if (cat.odrTag.isNotEmpty()) {
                val state =
                    if (padManager.isDownloaded(cat.assetPackName)) {
                        // An installed pack always shows Success, overriding any progress or
                        // failure recorded before.
                        DownloadState.Success
                    } else {
                        // When the pack is missing, a progress or failure state is kept, but a
                        // stale Success falls back to Idle, as does a category with no entry yet.
                        currentMap[cat]?.takeIf { it != DownloadState.Success } ?: DownloadState.Idle
                    }
                currentMap[cat] = state
            }
        }
        current.copy(downloadStates = currentMap)
        }
    }

    /**
     * use closes the stream even when compress throws, and the exception is logged and rethrown so
     * the caller still sees the failure.
     */
    private fun saveSceneImage(bitmap: Bitmap, file: File, quality: Int) {
        try {
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            }
        } catch (e: Exception) {
            Log.e("SceneViewModel", "Failed to save scene image: ${file.absolutePath}", e)
            throw e
        }
    }

    /**
     * Tabs 0 to 2 are the fixed Favorites, Recommended and DIY lists, and later tabs index
     * visibleCategories after those three. Example: tab 4 gives catIndex 1, the second visible
     * category. A tab past the last category, or a negative tab, yields an empty list.
     */
    fun getScenesForTab(tabIndex: Int): List<SceneSetting> {
        val state =
            uiState.value
        val systemCount = listOf("Favorites", "Recommended", "DIY").size
        return when {
            tabIndex == 0 -> state.favoriteScenes

            tabIndex == 1 ->
                state.recommendedScenes
                    .filter { it.isRecommended == true }
                    .take(30)

            tabIndex == 2 -> state.diyScenes

            tabIndex >= systemCount -> {
                val catIndex = tabIndex - systemCount
                val visibleCat =
                    state.visibleCategories.getOrNull(catIndex)
                if (visibleCat != null) {
                    state.scenes.filter {
                        it
                            .sceneCategory
                            .contains(visibleCat)
                    }
                } else {
                    emptyList()
                }
            }

            else -> emptyList()
        }
    }

    /**
     * Counts from the current snapshot, and a scene filed under several categories is counted in
     * each of them.
     */
    fun countScenesInCategory(category: SceneCategory): Int {
        val scenes =
            uiState.value.scenes
        return scenes.count { it.sceneCategory.contains(category) }
    }

    fun loadBitmap(path: String): Bitmap? = try {
        BitmapDecoder.decodeFile(path)
    } catch (e: Exception) {
        null
    }

    fun getThumbnailUri(scene: SceneSetting): String {
        if (scene.thumbnailPath != null) {
            val uri =
                "file://${scene.thumbnailPath}"
            return uri
        }

        val uri =
            ResourceManager.getImageUri(
                context,
                scene.sceneImageName,
                scene
                    .sceneCategory
                    .map { it.rawValue },
                true,
                true
            )
        Log.d("SceneViewModel", "getThumbnailUri for ${scene.sceneImageName}: $uri")
        return uri
    }

    /**
     * Decides between three paths: rebuild when the reinit flag is set, VIP sync when rows exist,
     * or first-time seeding from JSON. After that it runs the one-time origin backfill. Any
     * exception is logged and swallowed, and a flag that was not yet written stays unset, so that
     * step runs again on the next start.
     */
    suspend fun setupScenes() {
        try {
            val prefs =
                context.getSharedPreferences(
                    "framex_prefs",
                    Context.MODE_PRIVATE
                )
            val needsReinit =
                prefs.getBoolean("needsSceneReinitialization", false)
            val backfillKey = "sceneOriginBackfilled_v2"

            // This snapshot is taken once, before any delete or insert, and the backfill below
            // walks these rows.
            val existingScenes =
                sceneDao
                    .getAllScenes()
                    .first()
            Log.i("SceneVM", "[SETUP] existingScenes=${existingScenes.size} needsReinit=$needsReinit")

            // The reinit flag is cleared only after all inserts succeed, so a failure part way
            // leads to another rebuild next time.
            if (needsReinit) {
                // DIY scenes are kept, all other scenes are rebuilt from JSON
                val nonDiyScenes =
                    existingScenes.filter { scene ->
                        !scene
                            .sceneCategory
                            .contains(SceneCategory.DIY.rawValue)
                    }

                nonDiyScenes.forEach { scene ->
                    sceneDao.deleteScene(scene)
                }
                Log.d(
                    "SceneViewModel",
                    "Deleted ${nonDiyScenes.size} old scenes, kept ${existingScenes.size - nonDiyScenes.size} DIY scenes"
                )

                val defaults = ResourceManager.loadSceneSettings(context)
                defaults.forEach { scene ->
                    sceneDao.insertScene(scene.toSceneEntity())
                }
                prefs.edit().putBoolean("needsSceneReinitialization", false).apply()
                Log.d("SceneViewModel", "Reinitialized ${defaults.size} scenes from JSON")
            } else if (existingScenes.isNotEmpty()) {
                // Existing rows without a reinit only get the VIP sync, and their other fields
                // stay as stored.
                syncVipStatus(existingScenes)
            } else {
                // With an empty database, an empty JSON inserts nothing, so the recommended
                // collector's filter never passes and isLoading stays true.
                Log.d("SceneVM", "[SETUP] loading scene JSON from assets...")
                val defaultScenes =
                    ResourceManager.loadSceneSettings(context)
                Log.i("SceneVM", "[SETUP] scene JSON loaded size=${defaultScenes.size}")
                if (defaultScenes.isEmpty()) {
                    Log.w("SceneVM", "[SETUP] WARNING: scene JSON empty - recommendation list will stay loading")
                }
                defaultScenes.forEach { scene -> sceneDao.insertScene(scene.toSceneEntity()) }
                Log.i("SceneVM", "[SETUP] Initialized ${defaultScenes.size} default scenes from JSON")
            }

            // One-time backfill of originArtworkInfo for the scenes that existed before setup
            if (prefs.getBoolean(backfillKey, false)) return

            // Maps image name to the JSON's artwork placement, skipping JSON scenes without one,
            // and for a repeated name the last entry wins.
            val jsonScenes = ResourceManager.loadSceneSettings(context)
            val originInfoByImage =
                jsonScenes.mapNotNull { json ->
                    json.artworkInfo?.toArtworkInfo()?.let { info -> json.sceneImageName to info }
                }.toMap()

            var backfilledCount = 0
            // A non-DIY row with a JSON match always takes the JSON placement, even if it already
            // has an origin. Any other row without an origin copies its own current artworkInfo.
            // Rows that already have an origin and no JSON match, or that have no artworkInfo, are
            // left alone.
            for (entity in existingScenes) {
                val isDiy = entity
                    .sceneCategory
                    .contains(SceneCategory.DIY.rawValue)
                val originInfo = originInfoByImage[entity.sceneImageName]
                if (!isDiy && originInfo != null) {
                    sceneDao.updateOriginArtworkInfo(entity.id, originInfo)
                    backfilledCount++
                } else if (isDiy && entity.originArtworkInfo == null && entity.artworkInfo != null) {
                    sceneDao.updateOriginArtworkInfo(entity.id, entity.artworkInfo)
                    backfilledCount++
                } else if (entity.originArtworkInfo == null && entity.artworkInfo != null) {
                    sceneDao.updateOriginArtworkInfo(entity.id, entity.artworkInfo)
                    backfilledCount++
                }
            }

            if (backfilledCount > 0) {
                Log.d("SceneViewModel", "Backfilled originArtworkInfo for $backfilledCount scenes (v2)")
            }
            // The flag is set even when nothing was backfilled, so this pass never runs twice.
            prefs.edit().putBoolean(backfillKey, true).apply()
        } catch (e: Exception) {
            Log.e("SceneViewModel", "Failed to setup scenes", e)
        }
    }

    /**
     * Sync VIP status from JSON to database entities
     */
    private suspend fun syncVipStatus(existingScenes: List<SceneEntity>) {
        // Runs once, and only for rows that existed before setup in the non-empty, non-reinit
        // case. It writes isVIP only where the stored value differs from the JSON entry with the
        // same image name.
        try {
            val prefs =
                context.getSharedPreferences(
                    "framex_prefs",
                    Context.MODE_PRIVATE
                )
            val key = "sceneVIPStatusSynced_v1"
            if (prefs.getBoolean(key, false)) return

            val jsonScenes = ResourceManager.loadSceneSettings(context)
            val jsonVipMap =
                jsonScenes.associateBy { it.sceneImageName }.mapValues { it.value.isVIP }

            var updatedCount = 0
            existingScenes.forEach { entity ->
                // Skip DIY scenes
                if (entity
                        .sceneCategory
                        .contains(SceneCategory.DIY.rawValue)
                ) {
                    return@forEach
                }

                // Rows whose image name is absent from the JSON keep their stored VIP value.
                val targetIsVip = jsonVipMap[entity.sceneImageName]
                if (targetIsVip != null) {
                    if (entity.isVIP != targetIsVip) {
                        sceneDao.updateVIPStatus(entity.id, targetIsVip)
                        updatedCount++
                    }
                }
            }

            if (updatedCount > 0) {
                Log.d(
                    "SceneViewModel",
                    "Synced VIP status for $updatedCount scenes from JSON"
                )
            }
            // Written after the loop, so an exception during updates leaves the sync to run again.
            prefs.edit().putBoolean(key, true).apply()
        } catch (e: Exception) {
            Log.e("SceneViewModel", "Failed to sync VIP status", e)
        }
    }

    companion object {
    /**
     * Keeps the categories that are also in [visibleCategories] in their given order,
     * then appends the remaining visible categories.
     */
    fun filterByCategories(
        categories: List<SceneCategory>,
        visibleCategories: List<SceneCategory>
    ): List<SceneCategory> {
        // Example: categories [C,A,X] with visible [A,B,C] filters to [C,A], appends [A,B,C], and
        // distinct leaves [C,A,B]. X is dropped because it is not visible.
        val targetSet = visibleCategories.toSet()
        return (categories.filter { category ->
            targetSet.contains(category)
        } + visibleCategories).distinct()
    }
    }

    fun refreshScenes() {
        launchTask {
            sceneDao
                .getAllScenes()
        }
    }

    fun downloadCategory(
        category: SceneCategory,
        onResult: (Result<Unit>) -> Unit
    ) {
        // A category without an odrTag returns at once, and onResult is never called.
        if (category.odrTag.isEmpty()) return
        val padManager =
            PADResourceManager.getInstance(context)
        val packName = category.assetPackName
        Log.i("PAD", "[UI] handleDownload start category=${category.name} packName=$packName")
        launchTask {
            val result = padManager.fetchPack(packName)
            // States are refreshed before the callback, so the caller already sees the pack's new
            // status when it hears the result.
            refreshDownloadStates()
            onResult(result)
        }
    }

    // ===== Members the scene panel (app.scene.SceneContentKt) and the scene actions call =====

    val prefs: SharedPreferences get() = sharedPreferences

    /** The scene last picked in the scene list; selectScene stores it before the panel's caller hears of it. */
    val selectedScene = MutableStateFlow<SceneSetting?>(null)

    fun saveBitmap(bitmap: Bitmap, file: File, quality: Int) = saveSceneImage(bitmap, file, quality)

    fun scenesForTab(tabIndex: Int): List<SceneSetting> = getScenesForTab(tabIndex)

    fun sceneCount(category: SceneCategory): Int = countScenesInCategory(category)

    /**
     * The block goes to launch unchanged, and its scope and error handling are whatever launch
     * provides.
     */
    fun submitAction(action: suspend () -> Unit) = launch(action)

    /** The panel's first composition: logs fx_scene_view_loaded, then refreshes the scenes. */
    fun loadScenes(params: Map<String, Any>) {
        launch { sceneLoadedEffect(params, this) }
    }

    /** The favourites tab passes true; the toggle is the same on every tab. */
    fun toggleFavorite(scene: SceneSetting, onFavoritesTab: Boolean = false) {
        // A scene without a localId is ignored without any notice.
        scene.localId?.let { launch(ToggleFavoriteAction(this, it)) }
    }

    /** The scene the editor shows, with the artwork's placement on it; the editor (HomeScreen) points it at its HomeViewModel. */
    var editorScene: () -> SceneSetting? = { null }

    /** Stores the scene's artwork placement (as the editor left it on this scene) in its row. */
    fun applyScene(scene: SceneSetting) {
        // Only writes when the editor's scene is the same row, and it writes the editor's copy,
        // which carries the placement. If both localIds are null, takeIf passes, but keepPlacement
        // then returns on the null id.
        editorScene()?.takeIf { it.localId == scene.localId }?.let { keepPlacement(it) }
    }

    /** Writes the artwork's placement on [scene] (its artworkInfo: position, width, shadow) to the scene's row. */
    fun keepPlacement(scene: SceneSetting) {
        val id = scene.localId ?: return
        // A scene without placement writes ArtworkInfo.DEFAULT, so the row is reset rather than
        // left as it was.
        launch(UpdateArtworkInfoAction(this, id, scene.artworkInfo ?: ArtworkInfo.DEFAULT))
    }

    /** Writes the scene's displayName to its row (the caller hands in the renamed scene). */
    fun renameScene(scene: SceneSetting) {
        val id = scene.localId ?: return
        // Re-reads the row and copies only displayName, so the other columns keep their stored
        // values instead of the caller's copy, and a missing row changes nothing.
        launch { sceneDao.getSceneById(id)?.let { sceneDao.updateScene(it.copy(displayName = scene.displayName)) } }
    }

    fun deleteScene(scene: SceneSetting) {
        launch(DeleteSceneAction(this, scene.localId))
    }

    /** Keeps the scene as the selected one and stamps its row with the time of use (sceneUpdatedAt in seconds, as the seeds). */
    fun selectScene(scene: SceneSetting) {
        // Selection is set synchronously, before the timestamp write is launched. Milliseconds are
        // divided down to whole seconds, so 12_345 ms is stored as 12.
        selectedScene.value = scene
        scene.localId?.let { id -> launch { sceneTimestampUpdater(this, id, System.currentTimeMillis() / 1000) } }
    }

    /**
     * Shares the scene's picture: a DIY scene's own file, otherwise its bundled show image
     * (copied to the cache so the file provider can hand it out).
     */
    fun shareScene(scene: SceneSetting) {
        val file = scene.originalPath?.let { File(it) }?.takeIf { it.isFile } ?: run {
            val uri = ResourceManager.getImageUri(context, scene.sceneImageName, scene.sceneCategory.map { it.rawValue }, true, false)
            if (!uri.startsWith("asset:///")) return
            val path = uri.removePrefix("asset:///")
            File(context.cacheDir, path.substringAfterLast('/')).also { out ->
                context.assets.open(path).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
        // The authority must match the app's declared FileProvider, and the file must sit in a
        // path that provider exposes, or getUriForFile throws.
        val contentUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, contentUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is added so the chooser can start from a context that is not an Activity.
        context.startActivity(Intent.createChooser(send, scene.displayName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Downloads the category's pack, putting each status (progress, success, failure) into
     * downloadStates; [onResult] hears true on success and false on failure.
     */
    fun handleDownload(category: SceneCategory, onResult: (Boolean) -> Unit) {
        // Returns without calling onResult when the category has no odrTag.
        if (category.odrTag.isEmpty()) return
        val padManager = PADResourceManager.getInstance(context)
        // The action is given this view model, and per the comment above it writes each status
        // into downloadStates.
        launch(DownloadPackAndCollect(padManager, category.assetPackName, category, onResult, this))
    }

    /** The download a tap in the waterfall starts; the trigger names where it came from. */
    fun startDownload(category: SceneCategory, trigger: DownloadTrigger) = handleDownload(category) {}

    /** The scene panel's download / retry button. */
    fun downloadCategory(category: SceneCategory) = handleDownload(category) {}

    // ===== Members the category manager (framex.ui.categories.sceneCategories) calls =====

    fun handleDownload(category: SceneCategory) = handleDownload(category) {}

    /**
     * Same snapshot count as sceneCount, exposed under the name the category manager calls.
     */
    fun getSceneCount(category: SceneCategory): Int = countScenesInCategory(category)

    /** Keeps the category tabs' order (read back by SceneStateUpdater mode 0) and shows it. */
    fun saveCustomCategoryOrder(categories: List<SceneCategory>) {
        // Stored as the rawValues joined by commas, so a rawValue of 3 and one of 7 give "3,7",
        // and state is set at once so the tabs reorder before the value is read back.
        prefs.edit().putString("scene_category_order", categories.joinToString(",") { "${it.rawValue}" }).apply()
        setState { it.copy(visibleCategories = categories) }
    }
}
