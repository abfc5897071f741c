/*
 * Holds the framing editor's state: the current framing style, the loaded display styles, a
 * subtitle and a loading flag, plus flows for zoom, visibility, gradient progress and a selected
 * scene. On creation it loads the styles and keeps one recommended style as the only entry of
 * framingStyles. Each style edit afterwards copies that list, replaces entry 0 with a modified
 * copy of the style and posts a new state, so entry 0 is what getCurrentZenmeNia returns. When a
 * style or scene is chosen, its artwork shadow offset and factor are pushed into the shared
 * ShadowController, whose flows are exposed again for the UI. Scene preview bitmaps are decoded
 * from a file path or searched for among asset folders.
 */
package com.syvefen.android.ui.home.home

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.CodablePoint
import com.syvefen.android.data.CodableSize
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.data.MatConfig
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.data.ShadowFactor
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavHostController
import app.home.actions.FrameType
import app.home.actions.HomeUiState
import app.home.actions.IconVariant
import app.home.actions.MatType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import app.media.BitmapDecoder
import app.support.ShadowController
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import viewmodel.DisplayController

/**
 * context serves the style resource loads; loadScenePreviewBitmap takes its own context argument
 * instead.
 */
class HomeViewModel(
    private val context: Context,
    private val shadowManager: ShadowController
) : DisplayController<HomeUiState>() {

    // ========== Bridge to ShadowController ==========
    val shadowOffsetFlow = shadowManager.shadowOffset
    /**
     * These are the controller's own flows, so values pushed by applyShadow and setScene reach
     * anyone collecting these properties.
     */
    val shadowFactorFlow = shadowManager.shadowFactor
    /** The controller itself, for the editor's shadow edits and reset. */
    val shadowController: ShadowController get() = shadowManager

    // ========== State Flows ==========
    private val _scale = MutableStateFlow(1f)
    /**
     * Read-only view of the same flow that scaleMutable exposes, so writes made through
     * scaleMutable show up here.
     */
    val scale: StateFlow<Float> = _scale

    private val _isVisible = MutableStateFlow(true)
    val isVisible: StateFlow<Boolean> = _isVisible

    // The intensity of the background gradient's end colour (0..1), set by the gradient editor
    private val _colorProgress = MutableStateFlow(1f)
    /**
     * Only stored here; no method in this class folds it into the style's bgColor.
     */
    val colorProgress: StateFlow<Float> = _colorProgress

    private val _selectedScene = MutableStateFlow<SceneSetting?>(null)
    /**
     * Shares its backing flow with selectedSceneMutable and is separate from the current style's
     * scene, which is what setScene changes.
     */
    val selectedScene: StateFlow<SceneSetting?> = _selectedScene

    // The export panel starts no export while these are set: the styles loading (HomeUiState.isLoading), an
    // export running.
    val isLoading: StateFlow<Boolean> = uiState.map { it.isLoading }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val isExporting: StateFlow<Boolean> = MutableStateFlow(false)

    init {
        // Until loadFramingStyles posts its result, framingStyles stays empty from
        // createInitialState, and edits that check for an empty list do nothing.
        launch { loadFramingStyles() }
    }

    private suspend fun loadFramingStyles() {
        post { it.copy(isLoading = true) }
        try {
            val styles = ResourceManager.loadFramingStyles(context)
            val displayStyles = ResourceManager.loadDisplayFramingStyles(context)

            // Among styles where the style itself, its outer frame, inner frame or scene is
            // flagged recommended, the largest getRecommendedTimestamp wins, with the first of
            // equal keys kept on a tie. With none flagged, the first loaded style is used; with no
            // styles at all, the default. Example: keys 3000 and 7000 pick the second style.
            val firstRecommended = styles
                .filter { style ->
                    style.isRecommended == true ||
                    style.outerFrame?.isRecommended == true ||
                    style.innerFrame?.isRecommended == true ||
                    style.scene?.isRecommended == true
                }
                .maxByOrNull { style -> getRecommendedTimestamp(style) }
                ?: styles.firstOrNull()
                ?: ZenmeNia.DEFAULT

            val subTitle = firstRecommended.outerFrame?.displayName ?: "None"
            // The shadow is pushed before the state is posted, so the controller already holds
            // this style's shadow when the style appears.
            applyShadow(firstRecommended)

            // Only the chosen style enters framingStyles, while the display styles are kept whole.
            post {
                it.copy(
                    framingStyles = listOf(firstRecommended),
                    displayFramingStyles = displayStyles,
                    subTitle = subTitle,
                    isLoading = false
                )
            }
        } catch (err: Exception) {
            Log.e("HomeViewModel", "Failed to load framing styles", err)
            // On failure framingStyles keeps its previous value, which is empty on first load, and
            // only the loading flag is cleared.
            post { it.copy(isLoading = false) }
        }
    }

    /**
     * The first non-null source in this order wins; later sources are not compared.
     * zenmeNiaUpdatedAt is scaled by 1000 to match the other values, so 5 becomes 5000.
     */
    private fun getRecommendedTimestamp(style: ZenmeNia): Long {
        // Example: with recommendedAt null and the outer frame's recommendedAt 2000, the key is
        // 2000 even if the inner frame's is 9000.
        style.recommendedAt?.time?.let { return it }
        style.outerFrame?.recommendedAt?.time?.let { return it }
        style.innerFrame?.recommendedAt?.time?.let { return it }
        style.scene?.recommendedAt?.time?.let { return it }
        style.updatedAt?.time?.let { return it }
        return style.zenmeNiaUpdatedAt * 1000L
    }

    /**
     * Starts with no styles and the subtitle "None"; loadFramingStyles fills both lists.
     */
    override fun createInitialState(): HomeUiState {
        return HomeUiState(
            subTitle = "None",
            framingStyles = emptyList(),
            displayFramingStyles = emptyList(),
            isLoading = false
        )
    }


    // ========== Public API ==========

    fun applyZenmeNiaTemplate(newZenmeNia: ZenmeNia) {
        val currentStyles = uiState.value.framingStyles
        // An empty list is seeded with the default so that index 0 can be replaced; entries after
        // index 0 are kept as they are.
        val added = ArrayList(currentStyles.ifEmpty { listOf(ZenmeNia.DEFAULT) })

        val currentStyle = added.firstOrNull() ?: ZenmeNia.DEFAULT

        // If current is WITH_SCENE, keep its scene/bg/bgColor.
        // Otherwise use the incoming style's background values and drop the scene.
        val mergedStyle: ZenmeNia = if (currentStyle.backgroundStyle == BackgroundStyle.WITH_SCENE) {
            // Example: if the current style is WITH_SCENE with scene S and the incoming style is
            // WITH_COLOR, the merged style keeps WITH_SCENE and S, while frames, mats and other
            // fields come from the incoming style.
            newZenmeNia.copy(
                backgroundStyle = currentStyle.backgroundStyle,
                bgColor = currentStyle.bgColor,
                scene = currentStyle.scene
            )
        } else {
            // A null incoming background style becomes NONE here.
            newZenmeNia.copy(
                backgroundStyle = newZenmeNia.backgroundStyle ?: BackgroundStyle.NONE,
                bgColor = newZenmeNia.bgColor,
                scene = null
            )
        }
        added[0] = mergedStyle
        Log.d(
            "HomeViewModel",
            "applyZenmeNiaTemplate: incomingBg=${newZenmeNia.backgroundStyle}, incomingBgColor=${newZenmeNia.bgColor}, mergedBg=${mergedStyle.backgroundStyle}, mergedBgColor=${mergedStyle.bgColor}"
        )

        // The shadow comes from the merged style, so under a kept scene the scene's artwork info
        // supplies it.
        applyShadow(mergedStyle)
        // The subtitle prefers the template id, then its display name, then "None"; selectZenmeNia
        // uses the display name instead.
        val title = newZenmeNia.zenmeNiaId.ifBlank {
            newZenmeNia.displayName.ifBlank { "None" }
        }
        post { it.copy(subTitle = title, framingStyles = added) }
    }

    /**
     * A framing style picked in the styles panel or the gallery: its frames, mats, mounting,
     * background (colour or scene) and artwork placement become the current style.
     */
    fun selectZenmeNia(style: ZenmeNia) {
        // Unlike the edit methods below, an empty list does not stop this: the default is seeded
        // and then replaced.
        val styles = ArrayList(uiState.value.framingStyles.ifEmpty { listOf(ZenmeNia.DEFAULT) })
        styles[0] = style
        applyShadow(style)
        post { it.copy(subTitle = style.displayName.ifBlank { "None" }, framingStyles = styles) }
    }

    /** The styles panel's "none" card: frames and mats are taken off; the background stays. */
    fun clearZenmeNia() {
        // Background, scene and artwork info carry over. The blank display name makes
        // selectZenmeNia show "None" as the subtitle.
        selectZenmeNia(
            getCurrentZenmeNia().copy(localId = null, zenmeNiaId = "none", displayName = "", outerFrame = null, outerMat = null, innerFrame = null, innerMat = null)
        )
    }

    private fun applyShadow(style: ZenmeNia) {
        // A scene's artwork info takes precedence over the style's own; with neither present,
        // ArtworkInfo.DEFAULT supplies the shadow.
        val info = (style.scene?.artworkInfo ?: style.artworkInfo) ?: ArtworkInfo.DEFAULT
        // The Offset carries the shadow width as x and the height as y.
        val packed = Offset(info.shadowOffset.width, info.shadowOffset.height)
        shadowManager.updateShadowOffset(packed)
        shadowManager.updateShadowFactor(info.shadowFactor)
    }

    fun getCurrentZenmeNia(): ZenmeNia {
        // Falls back to the default when no styles are loaded, so callers get a non-null style
        // even before loading finishes.
        return uiState.value.framingStyles.firstOrNull() ?: ZenmeNia.DEFAULT
    }

    fun getCurrentSceneSetting(): SceneSetting? {
        return getCurrentZenmeNia().scene
    }

    fun centerArtwork() {
        val current = uiState.value.framingStyles
        // With no style there is nothing to center, and nothing is posted.
        if (current.isEmpty()) return
        val updated = ArrayList(current)
        val s = updated.first()
        if (s.backgroundStyle == BackgroundStyle.WITH_SCENE) {
            // A WITH_SCENE style that has no scene is posted back unchanged.
            val scene = getCurrentSceneSetting() ?: run {
                post { it.copy(framingStyles = updated) }
                return
            }
            // Centering under a scene returns the artwork to the scene's original placement, not
            // the middle; only without an origin does (0.5, 0.5) apply. Example: an origin at
            // (0.3, 0.6) moves the artwork back to (0.3, 0.6).
            val centeredOrigin = scene.originArtworkInfo?.artworkPosition ?: CodablePoint(0.5f, 0.5f)
            // Other artwork fields, such as the shadow, are kept from the current info, falling
            // back to the origin and then to the default.
            val info = scene.artworkInfo ?: scene.originArtworkInfo ?: ArtworkInfo.DEFAULT
            val centeredScene = scene.copy(
                artworkInfo = info.copy(artworkPosition = centeredOrigin)
            )
            updated[0] = s.copy(scene = centeredScene)
        } else {
            // Without a scene, the position is set to (0.5, 0.5) and every other artwork info
            // field is kept.
            val center = CodablePoint(0.5f, 0.5f)
            val info = s.artworkInfo?.copy(artworkPosition = center)
                ?: ArtworkInfo.DEFAULT.copy(artworkPosition = center)
            updated[0] = s.copy(artworkInfo = info)
        }
        post { it.copy(framingStyles = updated) }
    }

    /** The display's "+" once a first import is done: the editor (route "home_screen") with the current style's shadow. */
    fun openEditor(navController: NavHostController) {
        // The shadow is reset and reapplied before navigating, so the editor opens with the
        // current style's values rather than values left from earlier edits.
        refreshShadow()
        navController.navigate("home_screen")
    }

    fun refreshShadow() {
        // The reset comes first; with no style loaded, the controller keeps the reset values.
        shadowManager.resetShadow()
        val style = uiState.value.framingStyles.firstOrNull() ?: return
        applyShadow(style)
    }

    /**
     * factor replaces frameScale rather than multiplying it, so calling with 1.5 twice leaves 1.5.
     * If the style has no frame of that type, the style is unchanged, but the copied list is still
     * posted.
     */
    fun scaleFrame(factor: Float, frameType: FrameType) {
        Log.d("HomeViewModel", "Scaling frame by factor: $factor")

        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList<ZenmeNia>(current)
        val style = updated.first()

        when (frameType) {
            FrameType.OUTER_FRAME -> {
                style.outerFrame?.let { frameConfig ->
                    updated[0] = style.copy(outerFrame = frameConfig.copy(frameScale = factor))
                }
            }
            FrameType.INNER_FRAME -> {
                style.innerFrame?.let { frameConfig ->
                    updated[0] = style.copy(innerFrame = frameConfig.copy(frameScale = factor))
                }
            }
        }
        post { it.copy(framingStyles = updated) }
    }


    /**
     * A non-null originalPath is decoded and its result returned as is, with no asset search even
     * when decoding yields null. Otherwise, when a context and a scene name are present, candidate
     * asset paths are tried in order and the first decoded bitmap is returned. Decode exceptions
     * are ignored, and null comes back when every candidate fails.
     */
    fun loadScenePreviewBitmap(context: Context?): Bitmap? {
        val scene = getCurrentSceneSetting() ?: return null
        // 1. Try Absolute Path
        scene.originalPath?.let { return BitmapDecoder.decodeFile(it) }
        // 2. Try Assets
        if (context == null || scene.sceneImageName.isEmpty()) return null

        val sceneImageName = scene.sceneImageName.lowercase()
        val filename = "${sceneImageName}_show"
        // The first visible category decides the folder; with none visible, the first category is
        // used.
        val primaryCategory = scene.sceneCategory.firstOrNull { it.isVisible }
            ?: scene.sceneCategory.firstOrNull()
        // Any category value not listed, or no category at all, uses the mainscene folder.
        val folder = when (primaryCategory?.rawValue) {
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
        val category = scene.sceneImageName.lowercase()
        // Asset packs are tried first with the name as stored, then lowercased, followed by the
        // category folder's fine subfolder, the category folder itself and mainscene, with jpg
        // before png each time. Example: name "Loft" in category 2 tries asset_packs/Loft_show.jpg
        // first and scenes/show/2_living_room/fine/loft_show.jpg fifth.
        val candidates = listOf(
            "asset_packs/${scene.sceneImageName}_show.jpg",
            "asset_packs/${scene.sceneImageName}_show.png",
            "asset_packs/${category}_show.jpg",
            "asset_packs/${category}_show.png",
            "scenes/show/$folder/fine/$filename.jpg",
            "scenes/show/$folder/fine/$filename.png",
            "scenes/show/$folder/$filename.jpg",
            "scenes/show/$folder/$filename.png",
            "scenes/show/mainscene/$filename.jpg",
            "scenes/show/mainscene/$filename.png"
        )
        for (path in candidates) {
            try {
                val bmp = BitmapDecoder.decodeAsset(context, path)
                if (bmp != null) return bmp
            } catch (_: Exception) {}
        }
        return null
    }

    /**
     * Replaces the whole frame config of the given type. The subtitle takes the frame's display
     * name, or stays unchanged when that name is null.
     */
    fun setFrameConfig(frameConfig: FrameConfig, frameType: FrameType) {
        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList<ZenmeNia>(current)
        var style = updated.first()

        when (frameType) {
            FrameType.OUTER_FRAME -> {
                Log.d("HomeViewModel", "Setting outer frame: ${frameConfig.frameImageName}, localId: ${frameConfig.localId}")
                style = style.copy(outerFrame = frameConfig)
                updated[0] = style
            }
            FrameType.INNER_FRAME -> {
                Log.d("HomeViewModel", "Setting inner frame: ${frameConfig.frameImageName}, localId: ${frameConfig.localId}")
                style = style.copy(innerFrame = frameConfig)
                updated[0] = style
            }
        }
        post { it.copy(framingStyles = updated, subTitle = frameConfig.displayName ?: it.subTitle) }
        Log.d("HomeViewModel", "Frame style updated, new outerFrame: ${updated[0].outerFrame?.frameImageName}")
    }

    /** "No frame": the current style loses its frame of [frameType]. */
    fun removeFrame(frameType: FrameType) {
        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList<ZenmeNia>(current)
        // Only the chosen frame is dropped; the mats and the other frame stay.
        updated[0] = when (frameType) {
            FrameType.OUTER_FRAME -> updated[0].copy(outerFrame = null)
            FrameType.INNER_FRAME -> updated[0].copy(innerFrame = null)
        }
        post { it.copy(framingStyles = updated) }
    }

    /**
     * newSize holds the shadow offset's width and height packed in one Long (as a Compose Size is).
     */
    fun setArtworkSize(newSize: Long, factor: ShadowFactor) {
        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList<ZenmeNia>(current)
        val style = updated.first()
        // unpackFloat1 reads the high 32 bits and unpackFloat2 the low 32 bits as floats, so the
        // width is the high half.
        val width = unpackFloat1(newSize)
        val height = unpackFloat2(newSize)
        val size = CodableSize(width, height)

        if (style.backgroundStyle == BackgroundStyle.WITH_SCENE) {
            // Under a scene, the base is the scene's current info, then its origin, then the
            // style's own info, then the default.
            val info = style.scene?.artworkInfo
                ?: style.scene?.originArtworkInfo
                ?: style.artworkInfo
                ?: ArtworkInfo.DEFAULT

            // If the style has no scene, scene stays null and the new values are not stored. The
            // ShadowController is not updated by this method.
            updated[0] = style.copy(
                scene = style.scene?.copy(artworkInfo = info.copy(shadowOffset = size, shadowFactor = factor))
            )
        } else {
            val info = style.artworkInfo ?: ArtworkInfo.DEFAULT
            updated[0] = style.copy(artworkInfo = info.copy(shadowOffset = size, shadowFactor = factor))
        }
        post { it.copy(framingStyles = updated) }
    }

    fun setBackgroundColor(colorModel: ColorModel) {
        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList(current)
        val style = updated.first()
        // Only the colour's start and end hex values are used, and the direction is always top to
        // bottom.
        val bg = BGColor(
            startHex = colorModel.colorStart,
            endHex = colorModel.colorEnd,
            direction = GradientDirection.TOP_TO_BOTTOM
        )

        // Switching to a colour drops any scene, and artworkInfo is made non-null so that later
        // placement and shadow edits have a base to copy.
        updated[0] = style.copy(
            backgroundStyle = BackgroundStyle.WITH_COLOR,
            artworkInfo = style.artworkInfo ?: ArtworkInfo.DEFAULT,
            bgColor = bg,
            scene = null
        )
        post { it.copy(framingStyles = updated, subTitle = colorModel.name) }
    }

    fun setColorProgress(progress: Float) {
        _colorProgress.value = progress
    }

    /** A tap in a colour grid: [matType] null colours the background. */
    fun applyColor(matType: MatType?, colorModel: ColorModel) {
        if (matType == null) setBackgroundColor(colorModel) else setMatColor(colorModel, matType)
    }

    fun setMatColor(colorModel: ColorModel, matType: MatType) {
        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList(current)
        val style = updated.first()
        val colorName = colorModel

        when (matType) {
            MatType.OUTER_MAT -> {
                // Only colorStart becomes the mat colour; colorEnd is not used. A missing mat
                // starts from MatConfig.DEFAULT.
                val matConfig = style.outerMat?.copy(colorHex = colorName.colorStart)
                    ?: MatConfig.DEFAULT.copy(colorHex = colorName.colorStart)
                // Insets that report isZero are replaced with 60 on every side; otherwise the
                // existing insets are kept.
                val finalMatConfig =
                    if (matConfig.insets.isZero) matConfig.copy(insets = FrameInsets(60f, 60f, 60f, 60f)) else matConfig
                updated[0] = style.copy(outerMat = finalMatConfig)
            }
            MatType.INNER_MAT -> {
                // The inner mat follows the same rules as the outer mat.
                val matConfig = style.innerMat?.copy(colorHex = colorName.colorStart)
                    ?: MatConfig.DEFAULT.copy(colorHex = colorName.colorStart)
                val finalMatConfig =
                    if (matConfig.insets.isZero) matConfig.copy(insets = FrameInsets(60f, 60f, 60f, 60f)) else matConfig
                updated[0] = style.copy(innerMat = finalMatConfig)
            }
        }

        post { it.copy(framingStyles = updated, subTitle = colorModel.name) }
    }


    fun setMatWidth(matType: MatType, width: Float, side: IconVariant) {
        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList(current)
        val style = updated.first()

        when (matType) {
            MatType.OUTER_MAT -> {
                // A missing mat starts from MatConfig.DEFAULT, so setting a width on a style
                // without this mat creates one.
                val config = style.outerMat ?: MatConfig.DEFAULT
                // ALL_SIDES sets all four insets, HORIZONTAL sets left and right, and VERTICAL
                // sets top and bottom. LEFT, RIGHT, TOP and BOTTOM each set a single side.
                val updatedInsets = when (side) {
                    IconVariant.ALL_SIDES -> FrameInsets(width, width, width, width)
                    // Example: HORIZONTAL with width 25 on insets of left 10, right 10 and top 40
                    // gives left 25, right 25 and top 40. The width is not clamped.
                    IconVariant.HORIZONTAL -> config.insets.copy(left = width, right = width)
                    IconVariant.VERTICAL -> config.insets.copy(top = width, bottom = width)
                    IconVariant.LEFT -> config.insets.copy(left = width)
                    IconVariant.RIGHT -> config.insets.copy(right = width)
                    IconVariant.TOP -> config.insets.copy(top = width)
                    IconVariant.BOTTOM -> config.insets.copy(bottom = width)
                }
                updated[0] = style.copy(outerMat = config.copy(insets = updatedInsets))
            }
            MatType.INNER_MAT -> {
                // The inner mat follows the same side rules.
                val config = style.innerMat ?: MatConfig.DEFAULT
                val updatedInsets = when (side) {
                    IconVariant.ALL_SIDES -> FrameInsets(width, width, width, width)
                    IconVariant.HORIZONTAL -> config.insets.copy(left = width, right = width)
                    IconVariant.VERTICAL -> config.insets.copy(top = width, bottom = width)
                    IconVariant.LEFT -> config.insets.copy(left = width)
                    IconVariant.RIGHT -> config.insets.copy(right = width)
                    IconVariant.TOP -> config.insets.copy(top = width)
                    IconVariant.BOTTOM -> config.insets.copy(bottom = width)
                }
                updated[0] = style.copy(innerMat = config.copy(insets = updatedInsets))
            }
        }

        post { it.copy(framingStyles = updated) }
    }

    /**
     * Unlike selectZenmeNia, this keeps the frames and mats and changes only the background to the
     * scene; bgColor stays in the style.
     */
    fun setScene(sceneSetting: SceneSetting) {
        val current = uiState.value.framingStyles
        if (current.isEmpty()) return
        val updated = ArrayList(current)
        val style = updated.first()

        // A scene without an origin records its current artwork info as the origin, which
        // centerArtwork later returns the artwork to.
        val finalScene = if (sceneSetting.originArtworkInfo == null) {
            sceneSetting.copy(originArtworkInfo = sceneSetting.artworkInfo)
        } else {
            sceneSetting
        }

        updated[0] = style.copy(
            backgroundStyle = BackgroundStyle.WITH_SCENE,
            scene = finalScene
        )

        val info = finalScene.artworkInfo
        // When the scene has no artwork info, the controller keeps its previous shadow.
        if (info != null) {
            val packed = Offset(info.shadowOffset.width, info.shadowOffset.height)
            shadowManager.updateShadowOffset(packed)
            shadowManager.updateShadowFactor(info.shadowFactor)
        }

        post { it.copy(framingStyles = updated, subTitle = finalScene.displayName) }
    }

    /** A scene picked in the scene panel: its picture becomes the background and the artwork takes its placement. */
    fun selectScene(sceneSetting: SceneSetting) = setScene(sceneSetting)

    // ========== Editor (HomeScreen and its callbacks) ==========
    val isLoadingMutable = MutableStateFlow(false)
    /**
     * Writable alias of selectedScene's backing flow, so writes here reach selectedScene's
     * collectors.
     */
    val selectedSceneMutable: MutableStateFlow<SceneSetting?> get() = _selectedScene
    /** The preview canvas's zoom; 1 is no zoom. */
    val scaleMutable: MutableStateFlow<Float> get() = _scale

    /**
     * Forwards to post, letting editor callbacks update the state with a function of the current
     * state; postUpdate does the same.
     */
    fun emit(update: (HomeUiState) -> HomeUiState) = post { update(it) }

    fun postUpdate(update: (HomeUiState) -> HomeUiState) = emit(update)

    /**
     * These aliases return the same values as getCurrentZenmeNia and getCurrentSceneSetting.
     */
    fun currentZenmeNia(): ZenmeNia = getCurrentZenmeNia()

    fun currentSceneSetting(): SceneSetting? = getCurrentSceneSetting()
}
