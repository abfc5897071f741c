/*
 * Checks ResourceManager's loaders for the seed JSON files and image URIs, plus the JSON-to-model
 * and JSON-to-entity converters, under a plain Application. The first test counts what each seed
 * file yields and cross-checks that framing styles name only frames, colours and scenes found in
 * the other files. The second builds every image URI the seeds can produce and opens each one
 * through the asset manager, where both asset and pad URIs resolve. The third pins how a name
 * missing from the APK maps to a pack URI by category. The last traces defaults, unknown raw
 * values and seconds-to-milliseconds scaling through each converter.
 */
package com.syvefen.android.data

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import app.home.actions.FrameType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tallazo.MountingStyle
import java.util.Date

// The data layer needs no app start: a plain Application keeps these tests to this package.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourceManagerTest {
    /**
     * A getter, so each use asks Robolectric for the current application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun seedFilesLoadIntoModelsThatNameEachOther() = runBlocking {
        val outer = ResourceManager.loadOuterFrames(context)
        val inner = ResourceManager.loadInnerFrames(context)
        val scenes = ResourceManager.loadSceneSettings(context)
        val styles = ResourceManager.loadFramingStyles(context)
        val colors = listOf(
            ResourceManager.loadMatColors(context),
            ResourceManager.loadGradientColors(context),
            ResourceManager.loadBackgroundColors(context)
        )
        // Outer frames, inner frames, scenes and styles hold 3, 2, 4 and 3 entries.
        assertEquals(listOf(3, 2, 4, 3), listOf(outer, inner, scenes, styles).map { it.size })
        // Mat, gradient and background colours hold 4, 6 and 3 entries.
        assertEquals(listOf(4, 6, 3), colors.map { it.size })

        // The first outer frame's categories, uniform 36 insets and full list of mounting styles
        // come through toFrameConfig.
        val oak = outer.first().toFrameConfig()
        assertEquals(listOf(FrameCategory.MODERN, FrameCategory.BROWN, FrameCategory.PAINTING), oak.frameCategories)
        assertEquals(FrameInsets(36f, 36f, 36f, 36f), oak.frameInsetsWithoutCutout)
        assertEquals(MountingStyle.values().toList(), oak.allowMountingStyles)
        val living = scenes.first().toSceneSetting()
        assertEquals(SceneCategory.LIVING_ROOM, living.sceneCategory.first())
        assertEquals(CodablePoint(0.5f, 0.4f), living.artworkInfo?.artworkPosition)

        // Styles name frames, scenes and colours that the other seed files hold.
        val frameIds = (outer + inner).map { it.frameId }.toSet()
        // A mat's colorHex, and a background's start and end hex, must each appear as the start or
        // end of some seed colour.
        val hexes = colors.flatten().flatMap { listOf(it.colorStart, it.colorEnd) }.toSet()
        val onboarding = listOf("onboarding_listframe_tp", "onboarding_switchframe_tp",
            "onboarding_adjustshadow_tp", "onboarding_switchscene_tp")
            .map { ResourceManager.loadOnboardingFramingStyles(context, it) }
        // Each of the four onboarding files holds two styles, and these are checked against the
        // seeds as well.
        assertEquals(listOf(2, 2, 2, 2), onboarding.map { it.size })
        for (style in styles + onboarding.flatten()) {
            listOfNotNull(style.outerFrame, style.innerFrame).forEach { assertTrue(it.frameId in frameIds) }
            listOfNotNull(style.outerMat, style.innerMat).forEach { assertTrue(it.colorHex in hexes) }
            style.bgColor?.let { assertTrue(it.startHex in hexes && it.endHex in hexes) }
            style.scene?.let { scene -> assertTrue(scenes.any { it.sceneId == scene.sceneId }) }
        }
        assertEquals(BackgroundStyle.WITH_SCENE, styles[1].backgroundStyle)
        assertEquals(MountingStyle.INSET, styles[1].mountingStyle)
        assertEquals(GradientDirection.TOP_TO_BOTTOM, styles[2].bgColor?.direction)

        assertEquals(2, ResourceManager.loadDisplayFramingStyles(context).size)
        val onboardingScenes = ResourceManager.loadOnboardingSceneSettings(context, "onboarding_scenesettings")
        assertEquals(listOf("living_room_01", "gallery_01"), onboardingScenes.map { it.sceneImageName })
        // An unknown file name yields an empty list rather than an error.
        assertTrue(ResourceManager.loadOnboardingFramingStyles(context, "no_such_file").isEmpty())
    }

    @Test
    fun everySeedImageIsABundledAsset() = runBlocking {
        val uris = mutableListOf<String>()
        for (frame in ResourceManager.loadOuterFrames(context) + ResourceManager.loadInnerFrames(context)) {
            for (isList in listOf(true, false)) {
                // Both the list (true) and the full image (false) of every frame and scene; the
                // flag before it is false for frames and true for scenes.
                uris += ResourceManager.getImageUri(context, frame.frameImageName, frame.frameCategories, false, isList)
            }
        }
        for (scene in ResourceManager.loadSceneSettings(context)) {
            for (isList in listOf(true, false)) {
                uris += ResourceManager.getImageUri(context, scene.sceneImageName, scene.sceneCategory, true, isList)
            }
        }
        for (style in ResourceManager.loadFramingStyles(context)) {
            uris += ResourceManager.getZenmeNiaImageUri(context, style.zenmeNiaImageName,
                style.zenmeNiaCategories.map { it.rawValue }, true)
        }
        // The first frame's list image is served from the APK's asset_packs folder.
        assertEquals("asset:///asset_packs/oak_modern_list.png", uris.first())
        for (uri in uris) {
            // A scene kept only in its pack (hotel_01) ships in the pack's asset folder, which the asset-pack stand-in serves.
            assertTrue(uri, uri.startsWith("asset:///asset_packs/") || uri.startsWith("pad:///odr_space_hotel/"))
            // Stripping either scheme leaves a path inside the assets folder, so both kinds open
            // through context.assets and must decode to a bitmap.
            val bitmap = context.assets.open(uri.removePrefix("asset:///").removePrefix("pad:///")).use { BitmapFactory.decodeStream(it) }
            assertNotNull(uri, bitmap)
        }
        for (name in listOf("onboarding_art_01", "onboarding_frame_02_show")) {
            // getIdentifier returns 0 for a missing resource, so these onboarding images must
            // exist as drawables.
            assertNotEquals(name, 0, context.resources.getIdentifier(name, "drawable", context.packageName))
        }
    }

    @Test
    fun imagesMissingFromTheApkPointAtThePackOfTheFirstTaggedCategory() {
        // Frame type categories carry no pack; the style category does.
        assertEquals("pad:///odr_frame_modern/teak_list.png",
            ResourceManager.getImageUri(context, "Teak", listOf(2, 204), false, true))
        // With only the frame-type category 2 there is no pack to name, so the result is empty.
        assertEquals("", ResourceManager.getImageUri(context, "Teak", listOf(2), false, true))
        // Scene size categories carry no pack; scene packs hold .jpg images.
        assertEquals("pad:///odr_space_livingroom/loft_show.jpg",
            ResourceManager.getImageUri(context, "Loft", listOf(301, 2, 101), true, false))
        // Neither DIY nor category 2 names a pack, so the result is empty.
        assertEquals("", ResourceManager.getImageUri(context, "Loft", listOf(SceneCategory.DIY.rawValue, 2), true, false))
        // Category 2 gives odr_zenmenia_singleframe; unlike frames, the style image keeps the
        // name's case and sits in a framingStyles folder.
        assertEquals("pad:///odr_zenmenia_singleframe/framingStyles/Teak_list.png",
            ResourceManager.getZenmeNiaImageUri(context, "Teak", listOf(0, 2), true))
        // An empty name gives an empty URI even with a pack category.
        assertEquals("", ResourceManager.getImageUri(context, "", listOf(204), false, true))
    }

    @Test
    fun jsonConvertersFillDefaultsAndScaleSecondsToMs() {
        // An empty ArtworkInfoJson converts to the fixed defaults spelled out here.
        val info = ArtworkInfoJson().toArtworkInfo()
        assertEquals(ArtworkInfo(CodablePoint(0.5f, 0.5f), 0f, 0.6f, CodableSize(-20f, -20f), 0f, ShadowFactor(0.4f, 10f)), info)

        val sceneJson = SceneSettingJson(localId = "s", sceneCategory = listOf(2, 999), favoriteAt = 1500L,
            recommendedAt = 1.5, artworkInfo = ArtworkInfoJson(longBorderRatio = 0.3))
        val scene = sceneJson.toSceneSetting()
        // Raw category 2 becomes LIVING_ROOM and the unknown 999 is dropped.
        assertEquals(listOf(SceneCategory.LIVING_ROOM), scene.sceneCategory)
        // With no origin given, originArtworkInfo is the same instance as artworkInfo.
        assertSame(scene.artworkInfo, scene.originArtworkInfo)
        assertEquals(Date(1500), scene.favoriteAt)
        // favoriteAt is a Long already in milliseconds, while recommendedAt 1.5 is in seconds and
        // scaled by 1000; both give 1500 ms.
        assertEquals(Date(1500), scene.recommendedAt)
        val sceneEntity = sceneJson.toSceneEntity()
        // The entity path gives the same setting apart from updatedAt.
        assertEquals(scene.copy(updatedAt = null), sceneEntity.toSceneSetting().copy(updatedAt = null))
        // Each conversion of an id-less JSON generates its own id.
        assertNotEquals(SceneSettingJson().toSceneEntity().id, SceneSettingJson().toSceneEntity().id)

        val frameJson = FrameConfigJson(frameId = "f", frameCategories = listOf(204, 999), frameScale = 1.5,
            targetFrameInsets = FrameInsetsJson(10.0, 20.0, 30.0, 40.0), allowMountingStyles = listOf(2, 9),
            favoriteAt = 1.5, recommendedAt = 2.0)
        val frame = frameJson.toFrameConfig()
        assertEquals(listOf(FrameCategory.MODERN), frame.frameCategories)
        // targetFrameInsets 10, 20, 30, 40 times frameScale 1.5 give real insets 15, 30, 45, 60.
        assertEquals(FrameInsets(15f, 30f, 45f, 60f), frame.realFrameInsets)
        // Raw mounting style 2 is FLOATING; the unknown 9 is dropped, as is category 999.
        assertEquals(listOf(MountingStyle.FLOATING), frame.allowMountingStyles)
        assertEquals(Date(1500), frame.favoriteAt)
        assertEquals(frame, frame.toFrameConfigJson().toFrameConfig())
        val frameEntity = frameJson.toEntity(FrameType.INNER_FRAME)
        assertEquals(FrameType.INNER_FRAME, frameEntity.frameType)
        // recommendedAt 2.0 seconds is stored as 2000 ms.
        assertEquals(2000L, frameEntity.recommendedAt)
        // Only the generated entity id differs from the plain conversion.
        assertEquals(frame.copy(localId = frameEntity.id), frameEntity.toFrameConfig())

        val style = ZenmeNiaJson(zenmeNiaCategories = listOf(2, 42), mountingStyle = 7, backgroundStyle = 9,
            innerMat = MatConfigJson(colorHex = "000000"), bgColor = BGColorJson(direction = 13)).toZenmeNia()
        // Unlike frames and scenes, the unknown style category 42 is kept as UNKNOWN.
        assertEquals(listOf(ZenmeNiaCategory.SINGLE_FRAME, ZenmeNiaCategory.UNKNOWN), style.zenmeNiaCategories)
        // Raw mounting style 7 comes out as FLAT, while raw background style 9 gives null.
        assertEquals(MountingStyle.FLAT, style.mountingStyle)
        assertEquals(null, style.backgroundStyle)
        // Unset fields take defaults, starting with a target width of 230.
        assertEquals(230f, style.targetWidth)
        // The inner mat keeps its hex and gets insets of 60 on every side.
        assertEquals(MatConfig("000000", FrameInsets(60f, 60f, 60f, 60f)), style.innerMat)
        // The background defaults to white at both ends, and direction 13 reads as TOP_TO_BOTTOM.
        assertEquals(BGColor("FFFFFF", "FFFFFF", GradientDirection.TOP_TO_BOTTOM), style.bgColor)

        val color = FXColorModelJson("Red", "ff0000", "#00ff00", true, 999).toColorEntity(ColorType.BACKGROUND_COLOR)
        // A start hex without # gets one, a hex that has it is kept, and category 999 becomes
        // OTHER.
        assertEquals(listOf("#ff0000", "#00ff00"), listOf(color.colorStart, color.colorEnd))
        assertEquals(ColorCategory.OTHER, color.colorCategory)
    }
}
