/*
 * Exercises the editor's scene panel end to end under Robolectric with native graphics.
 * EditorDriver opens the app, switches to the Scene tab and returns the SceneViewModel. Each test
 * acts through Compose semantics nodes and then checks the scene rows read from the view model's
 * DAO, the home model's current scene setting, or counts of matching pixels on screen. setUp
 * clears the process-wide pack manager before the editor opens and waits for the four seeded rows,
 * so every test starts from the same data. Taps are followed by fixed idle times so the panel can
 * settle before it is checked.
 */
package app.scene

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso
import app.home.actions.EditorDriver
import app.support.RateAlertHelper
import com.syvefen.android.R
import com.syvefen.android.data.CodablePoint
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The editor's scene tab, reached from the app's start (EditorDriver). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class ScenesTest {
    /**
     * The rule sets no content of its own; EditorDriver launches the activity, and tests reach its
     * nodes through this rule.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    private val app get() = editor.app
    /**
     * Assigned in setUp once the Scene tab is open, so it is only valid inside tests.
     */
    private lateinit var scenes: SceneViewModel

    @Before fun setUp() {
        // The pack manager is process-wide: drop the one an earlier test's application made.
        PADResourceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        editor.openEditor()
        editor.tab("Scene")
        scenes = editor.model()
        // Four rows means the seed has been written; helpers such as row("living_room_01") rely on
        // these rows.
        editor.awaitUi("the scenes are seeded") { rows().size == 4 }
    }

    @After fun tearDown() { editor.close() }

    /**
     * Blocks on the first emission of the DAO's flow, giving a snapshot of all rows at that
     * moment; callers poll it inside await because one read may come before a write lands.
     */
    private fun rows() = runBlocking { scenes.sceneDao.getAllScenes().first() }
    /**
     * single throws when no row, or more than one row, has that image name.
     */
    private fun row(image: String) = rows().single { it.sceneImageName == image }
    /**
     * A row counts as DIY only when its category list is exactly the DIY raw value; a row that
     * lists DIY among other categories is left out.
     */
    private fun diy() = rows().filter { it.sceneCategory == listOf(SceneCategory.DIY.rawValue) }
    private fun await(what: String, done: () -> Boolean) = editor.awaitUi(what, done = done)
    /**
     * Decodes a bundled asset and returns the colour of its centre pixel, which editor.pixels then
     * counts on screen.
     */
    private fun assetColor(path: String) = app.assets.open(path).use { BitmapFactory.decodeStream(it) }.let { it.getPixel(it.width / 2, it.height / 2) }
    /**
     * True when at least one node has exactly this content description; used inside await to wait
     * for a tile to appear or to vanish.
     */
    private fun scene(name: String) = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(name))).fetchSemanticsNodes().isNotEmpty()
    /**
     * Scrolls to the node first, because a tab may lie off screen, then idles 400 ms so the panel
     * can redraw.
     */
    private fun click(text: String) { compose.onNodeWithText(text).performScrollTo().performClick(); editor.idle(400) }

    /** The download / retry button: the button without a description just above the panel's message. */
    private fun downloadButtonAbove(message: String): SemanticsNodeInteraction {
        // Top edge of the message's node in root coordinates.
        val y = compose.onNode(hasText(message, substring = true)).fetchSemanticsNode().boundsInRoot.top
        val buttons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))
        // Takes the first unlabelled button whose bottom lies within 60 px above the message's
        // top: for a message at 500, any bottom from 440 to 500 qualifies.
        return buttons[buttons.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.bottom in y - 60..y }]
    }

    /** Long-presses the scene's tile and picks [item] in its menu. */
    private fun menu(scene: String, item: String) {
        // The long press opens the tile's menu, and the 200 ms idle lets it appear before the item
        // is looked up by text.
        compose.onNodeWithContentDescription(scene).performTouchInput { longClick() }
        editor.idle(200)
        compose.onNodeWithText(item).performClick()
        editor.idle(400)
    }

    @Test fun panelShowsTheFixedAndCategoryTabsThumbnailsAndTheCreateTile() {
        // The three fixed tabs and the Create tile come first; each visible category's tab is then
        // checked by its localized title.
        listOf("Favorites", "Recommended", "DIY", "Create").forEach { assertTrue(it, editor.shown(it)) }
        SceneCategory.visibleDisplayOrder.forEach { assertTrue(editor.shown(app.getString(it.titleResId))) }
        // The recommended tab is open: its one scene, drawn from its bundled thumbnail.
        compose.onNodeWithContentDescription("Living Room").assertExists()
        val thumbnail = assetColor("asset_packs/living_room_01_list.png")
        // More than 4000 on-screen pixels in the thumbnail's centre colour means the thumbnail has
        // loaded.
        await("the thumbnail is drawn") { editor.pixels(thumbnail) > 4000 }
        val withThumbnail = editor.pixels(thumbnail)
        click("DIY")
        compose.onNodeWithText("Create your own scene").assertExists()
        // Leaving the Recommended tab must take the thumbnail away, leaving at least 4000 fewer
        // matching pixels.
        assertTrue(editor.pixels(thumbnail) < withThumbnail - 4000)
    }

    @Test fun selectingASceneShowsItAndPlacesTheArtworkByItsInfo_andCountsForTheRatePrompt() {
        // Clearing the shown flag and storing 19 clicks makes this test's single scene click the
        // 20th.
        RateAlertHelper.rateAlertShown.set(false)
        val prefs = app.getSharedPreferences("fx_score_prefs", 0)
        prefs.edit().putInt("fx_scene_and_frame_click_count", 19).commit()
        val picture = assetColor("asset_packs/living_room_01_show.png")
        // Baseline count of the scene picture's centre colour before any selection.
        val before = editor.pixels(picture)
        compose.onNodeWithContentDescription("Living Room").performClick()
        editor.idle(400)

        val home = editor.home()
        val placed = home.getCurrentSceneSetting()!!
        assertEquals(row("living_room_01").id, placed.localId)
        // Position 0.5, 0.4 and width 160 come from the living_room_01 scene's artwork info, and
        // selecting it also sets the shadow offset to -20, -20.
        assertEquals(CodablePoint(0.5f, 0.4f), placed.artworkInfo!!.artworkPosition)
        assertEquals(160f, placed.artworkInfo!!.artworkTargetWidth)
        assertEquals(Offset(-20f, -20f), home.shadowOffsetFlow.value)
        // More than 5000 new pixels show the scene drawn as the background, and any red pixel
        // shows the artwork on top of it.
        await("the scene is the background") { editor.pixels(picture) > before + 5000 && editor.pixels(Color.RED) > 0 }
        // The 20th scene or frame click asks for a rating.
        assertEquals(20, prefs.getInt("fx_scene_and_frame_click_count", 0))
        // The dialog Robolectric saw last must carry the rate alert's message.
        assertEquals(app.getString(R.string.feed_rate_alert_message), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message)
    }

    @Test fun favouriteOnAndOffThroughTheHeart() {
        // Recommended shows only Living Room, so this heart belongs to it.
        compose.onNodeWithContentDescription("Favourite").performClick()
        await("a favourite") { row("living_room_01").isFavorite }
        // Favouriting also stamps a time on the row.
        assertNotNull(row("living_room_01").favoritedAt)
        click("Favorites")
        // In the Favorites tab the same heart turns the favourite off, which must then remove the
        // tile from that tab.
        compose.onNodeWithContentDescription("Favourite").performClick()
        await("no longer a favourite") { !row("living_room_01").isFavorite }
        await("the favourites tab empties") { !scene("Living Room") }
    }

    @Test fun aDragOnASceneIsKeptInItsRow_andPickingTheSceneAgainPlacesTheArtworkThere_untilAResetFromAnotherTile() {
        compose.onNodeWithContentDescription("Living Room").performClick()
        editor.idle(400)
        val home = editor.home()
        // One finger from the middle of the red artwork, 60 px right and 80 px down
        val shot = editor.screenshot()
        // Collects screenshot points in the top 450 rows that are strongly red (red above 200,
        // green below 60); these are the drawn artwork.
        val red = (0 until 450).flatMap { y -> (0 until shot.width).map { x -> Offset(x.toFloat(), y.toFloat()) } }
            .filter { Color.red(shot.getPixel(it.x.toInt(), it.y.toInt())) > 200 && Color.green(shot.getPixel(it.x.toInt(), it.y.toInt())) < 60 }
        val root = compose.onAllNodes(isRoot())[0]
        // The mean of those points is the artwork's middle in window coordinates; subtracting the
        // root's window position gives the root-relative point that performTouchInput expects.
        val from = red.reduce { a, b -> a + b } / red.size.toFloat() - root.fetchSemanticsNode().positionInWindow
        // Ten moves of 6, 8 make up the 60 by 80 px drag.
        root.performTouchInput { down(from); repeat(10) { moveBy(Offset(6f, 8f)) }; up() }
        editor.idle(400)
        val dragged = home.getCurrentSceneSetting()!!.artworkInfo!!
        // Moving right and down must lift both normalised coordinates above the starting 0.5 and
        // 0.4.
        assertTrue(dragged.artworkPosition.x > 0.5f && dragged.artworkPosition.y > 0.4f)
        // The drag is saved in the scene's row as well as shown in the editor.
        await("the placement is kept in the row") { row("living_room_01").artworkInfo == dragged }

        compose.onNodeWithContentDescription("Living Room").performClick()
        editor.idle(400)
        // Picking the scene again takes its placement from the row, so the dragged one comes back.
        assertEquals(dragged, home.getCurrentSceneSetting()!!.artworkInfo)

        // "Reset" in the Bedroom tile's menu resets the scene the editor shows, there and in its row; picking it again keeps that
        click("Bedroom")
        // Bedroom's tile exists only after its pack is downloaded, through the button found beside
        // its prompt.
        downloadButtonAbove("1 Bedroom scenes: tap to download").performClick()
        await("the bedroom tile shows") { scene("Bedroom") }
        // The row's original placement, the value a reset restores.
        val origin = row("living_room_01").originArtworkInfo!!
        menu("Bedroom", "Reset")
        assertEquals(origin, home.getCurrentSceneSetting()!!.artworkInfo)
        await("the editor's scene row is reset") { row("living_room_01").artworkInfo == origin }
        // Going to Bedroom and then back to Living Room must bring back the reset placement, not
        // the earlier drag.
        compose.onNodeWithContentDescription("Bedroom").performClick()
        editor.idle(400)
        click("Recommended")
        compose.onNodeWithContentDescription("Living Room").performClick()
        editor.idle(400)
        assertEquals(origin, home.getCurrentSceneSetting()!!.artworkInfo)
    }

    @Test fun categoryPackDownloadShowsProgressThenItsScenes_failureOffersRetry() {
        val states = mutableListOf<DownloadState?>()
        click("Hotel")
        val prompt = "1 Hotel scenes: tap to download"
        compose.onNodeWithText(prompt).assertExists()
        downloadButtonAbove(prompt).performClick()
        // Each poll appends the category's current state, so the list holds the states seen before
        // Success.
        await("the pack is fetched") { scenes.uiState.value.downloadStates[SceneCategory.HOTEL].also { states += it } == DownloadState.Success }
        // At least one Loading state was seen on the way.
        assertTrue(states.any { it is DownloadState.Loading })
        await("its scene shows") { scene("Hotel") }
        // A pack scene's thumbnail URI uses the pad scheme followed by the pack name and the file
        // name.
        assertEquals("pad:///odr_space_hotel/hotel_01_list.jpg", scenes.getThumbnailUri(row("hotel_01").toSceneSetting()))
        // The file exists on disk at the path the pack manager resolves for it.
        assertTrue(File(PADResourceManager.getInstance(app).getAssetPath("odr_space_hotel", "hotel_01_list.jpg")!!).isFile)

        // No pack holds the walls scenes: the download fails and the panel offers a retry.
        click("Walls")
        downloadButtonAbove("Walls scenes").performClick()
        // The panel shows the failure together with its error code.
        await("the failure shows") { editor.shown("Download failed: PACK_UNAVAILABLE") }
        assertTrue(scenes.uiState.value.downloadStates[SceneCategory.WALLS] is DownloadState.Failed)
    }

    @Test fun diyScenesFromOneOrSeveralPhotos_andDeletingOne() {
        compose.onNodeWithContentDescription("Create").performClick()
        compose.onNodeWithText("Add a photo").assertExists()
        // Picking a 600 by 400 grey PNG from the gallery must produce one DIY row.
        editor.pickFromGallery(editor.image("wall.png", Color.GRAY, 600, 400))
        await("a DIY scene") { diy().size == 1 }
        val one = diy().single()
        // The original and the thumbnail are named from the row's id inside the app's files
        // directory.
        assertEquals(File(app.filesDir, one.id + "_scene_original.jpg").path, one.originalPath)
        assertEquals(File(app.filesDir, one.id + "_scene_thumb.jpg").path, one.thumbnailPath)
        assertEquals(600, BitmapFactory.decodeFile(one.originalPath).width)
        // The original keeps its 600 px width, while the thumbnail here is 300 px, half of that.
        assertEquals(300, BitmapFactory.decodeFile(one.thumbnailPath).width)

        // Two photos picked at once in the gallery.
        compose.onNodeWithContentDescription("Create").performClick()
        compose.onNodeWithText("Choose from gallery").performClick()
        compose.waitForIdle()
        // Robolectric records the picker that was started for a result; answering it with ClipData
        // holding two URIs acts as a multi-select.
        val picker = shadowOf(editor.activity).nextStartedActivityForResult
        val two = ClipData.newRawUri(null, editor.image("a.png", Color.BLUE)).apply { addItem(ClipData.Item(editor.image("b.png", Color.GREEN))) }
        shadowOf(editor.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = two })
        // Each picked photo becomes its own row: one earlier plus two makes three.
        await("three DIY scenes") { diy().size == 3 }

        click("DIY")
        await("the DIY thumbnails show") { editor.pixels(Color.BLUE) > 2000 && editor.pixels(Color.GREEN) > 2000 }
        // Tiles are the nodes that accept a long click; the first one is deleted through its menu.
        val tiles = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))
        tiles[0].performTouchInput { longClick() }
        editor.idle(200)
        compose.onNodeWithText("Delete").performClick()
        await("one DIY scene deleted") { diy().size == 2 }
    }

    @Test fun applyStoresTheEditorsPlacementOnTheScene() {
        compose.onNodeWithContentDescription("Living Room").performClick()
        editor.idle(400)
        // The shadow panel changes the artwork's shadow on the scene, which the row does not hold yet
        compose.onNodeWithText("Shadow").performClick()
        editor.idle(400)
        // Sets the first slider on the shadow panel to 75.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[0]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(75f) }
        Espresso.pressBack()
        editor.idle(400)
        val placed = editor.home().getCurrentSceneSetting()!!.artworkInfo!!
        // The slider at 75 leaves an opacity factor of 0.25 in the placement.
        assertEquals(0.25f, placed.shadowFactor.opacityFactor)
        // Until Apply, the row still holds the placement from before the shadow change.
        assertNotEquals(placed, row("living_room_01").artworkInfo)

        // Apply in the tile menu copies the editor's placement into the row.
        menu("Living Room", "Apply")
        await("applied") { row("living_room_01").artworkInfo == placed }
    }

    @Test fun renameRefusesABlankNameAndWritesANewOne() {
        menu("Living Room", "Rename")
        val field = compose.onNode(hasSetTextAction())
        field.assertTextContains("Living Room")
        // With the field empty, OK must leave the dialog open and the stored name unchanged.
        field.performTextClearance()
        compose.onNodeWithText("OK").performClick()
        editor.idle(200)
        field.assertExists()
        assertEquals("Living Room", row("living_room_01").displayName)

        field.performTextInput("Sunroom")
        compose.onNodeWithText("OK").performClick()
        await("renamed") { row("living_room_01").displayName == "Sunroom" }
        await("the new name shows") { scene("Sunroom") }
        // A successful rename closes the dialog.
        field.assertDoesNotExist()
    }

    @Test fun sceneListActions_shareSendsThePicture_resetTakesTheTile() {
        val living = row("living_room_01")
        menu("Living Room", "Share")
        // Share starts a chooser through the application, and the SEND intent carrying the
        // picture's stream is wrapped in its EXTRA_INTENT.
        val chooser = shadowOf(editor.activity.application).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))
        menu("Living Room", "Reset")
        // Reset from a tile's menu also makes that tile's scene the selected one.
        await("the scene is the one reset") { scenes.selectedScene.value?.localId == living.id }
    }
}
