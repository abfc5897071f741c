/*
 * Drives the editor's framing-style tab through Compose semantics under Robolectric and checks
 * both the ZenmeNiaFuncViewModel state and what persists: the frame_data preferences, which hold
 * the DIY styles, and the framing_styles.json file written when a favourite is toggled. The seeded
 * cache is cleared before each test, and openStyles opens the editor and waits until the view
 * model stops loading. restart closes and relaunches the app, then reopens the editor through the
 * display's second button, to show that state survives a relaunch. A name may appear in both the
 * top bar and the control panel, so lookups take the lowest matching node on screen.
 */
package app.zenmenia

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import app.home.actions.EditorDriver
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import java.io.File
import org.json.JSONArray
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The framing-style tab of the editor, reached from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class FramingStylesPanelTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    private val prefs get() = editor.app.getSharedPreferences("frame_data", Context.MODE_PRIVATE)

    // The seeded styles are cached process-wide and a favourite's toggle changes them in place: each test starts from the seed
    @Before fun freshSeed() { ResourceManager.framingStylesCache = null }
    @After fun tearDown() { editor.close() }

    /**
     * A getter, so each read sees the home model after the latest tap.
     */
    private val current get() = editor.home().getCurrentZenmeNia()
    /**
     * Reads the state of whichever view model EditorDriver returns at that moment, which after
     * restart belongs to the new launch.
     */
    private val styles get() = editor.model<ZenmeNiaFuncViewModel>().state.value

    private fun showStyles() {
        editor.tab("Framing Style")
        editor.awaitUi("the styles load") { !styles.isLoading }
    }

    private fun openStyles() {
        editor.openEditor()
        showStyles()
    }

    /** Closes the activity and starts the app again; the display's "+" opens the editor on the imported artwork. */
    private fun restart() {
        editor.close()
        editor.launchApp()
        // The second driver button is the display's plus; waiting for Outer Frame makes sure the
        // editor is open before the tab is switched.
        editor.buttons[1].performClick()
        editor.awaitUi("the editor opens") { editor.shown("Outer Frame") }
        showStyles()
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performScrollTo().performClick()
        editor.idle(200)
    }

    /** Of the nodes matching [matcher], the lowest on screen: the control panel's (the top bar may show the same name). */
    private fun lowest(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        val all = compose.onAllNodes(matcher)
        val nodes = all.fetchSemanticsNodes()
        // maxBy finds the node with the greatest top, and indexOf maps it back to its place in the
        // collection; it throws when nothing matches.
        return all[nodes.indexOf(nodes.maxBy { it.boundsInRoot.top })]
    }

    private fun item(name: String) = lowest(hasText(name))

    private fun saveDiyStyle() {
        compose.onNodeWithContentDescription("Save as DIY style").performClick()
        // Waits for exactly one stored entry, so callers that save twice use their own wait.
        editor.awaitUi("the DIY style is stored") { prefs.getString("diy_styles", null)?.let { JSONArray(it).length() } == 1 }
    }

    /** The download status's button is the one clickable node without a label. */
    private val unlabelled = SemanticsMatcher("unlabelled") { SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config }

    /**
     * A clickable node with neither a content description nor text that has a sibling whose text
     * contains the status message.
     */
    private fun downloadButton(status: String) =
        lowest(hasClickAction() and unlabelled and hasAnySibling(hasText(status, substring = true)))

    @Test fun panelShowsTheTabsTheNoneCardTheStyleRowAndACategoryDownloadToRetry() {
        openStyles()
        listOf("All", "Favorite", "History", "Painting", "Kids").forEach { assertTrue(it, editor.shown(it)) }
        compose.onNodeWithContentDescription("None").assertExists()
        click("All")
        // These three seeded styles are listed under All.
        listOf("Oak Single Mat", "Gilt Double Mat", "Black Floating").forEach { assertTrue(it, editor.shown(it)) }

        // Kids has no asset pack: its download fails and offers a retry, which fails again.
        click("Kids")
        // The first attempt for Kids fails, and the unlabelled button beside Download failed then
        // retries it.
        downloadButton("Kids styles: tap to download").performClick()
        editor.awaitUi("the download fails") { styles.downloadStates[ZenmeNiaCategory.KIDS] is DownloadState.Failed }
        downloadButton("Download failed").performClick()
        // Right after the retry tap the state is Loading at 0.0, before the failure arrives.
        assertEquals(DownloadState.Loading(0.0), styles.downloadStates[ZenmeNiaCategory.KIDS])
        editor.awaitUi("the retry fails") { styles.downloadStates[ZenmeNiaCategory.KIDS] is DownloadState.Failed }
    }

    @Test fun selectingAStyleAppliesItsFramingAndCountsTowardTheRatePrompt_noneClearsIt() {
        openStyles()
        // The shared rate-prompt click counter, which one style selection raises by one.
        val clicks = { editor.app.getSharedPreferences("fx_score_prefs", 0).getInt("fx_scene_and_frame_click_count", 0) }
        val before = clicks()
        click("All")
        item("Gilt Double Mat").performClick()
        editor.idle(200)
        // Selecting Gilt Double Mat copies its frames, mats, background style and scene into the
        // current setting.
        assertEquals("outer_gilt", current.outerFrame?.frameId)
        assertEquals("inner_white", current.innerFrame?.frameId)
        assertEquals(listOf("FFFFFF", "333333"), listOf(current.outerMat?.colorHex, current.innerMat?.colorHex))
        assertEquals(BackgroundStyle.WITH_SCENE, current.backgroundStyle)
        assertEquals("scene_living", current.scene?.sceneId)
        assertEquals(before + 1, clicks())

        compose.onNodeWithContentDescription("None").performClick()
        editor.idle(200)
        // None clears the frames and mats but keeps the scene.
        assertEquals(listOf(null, null, null, null), listOf(current.outerFrame, current.outerMat, current.innerFrame, current.innerMat))
        assertEquals("scene_living", current.scene?.sceneId)
    }

    @Test fun favouriteOnAndOffIsKeptAcrossRestarts() {
        openStyles()
        click("All")
        compose.onAllNodesWithContentDescription("Favorite")[1].performClick() // Gilt Double Mat, the second in the row
        // Toggling a favourite is persisted by writing framing_styles.json in the files directory.
        editor.awaitUi("the favourite is stored") { File(editor.app.filesDir, "framing_styles.json").exists() }

        restart()
        click("Favorite")
        assertTrue(editor.shown("Gilt Double Mat"))
        // After the relaunch only style_gilt is a favourite.
        assertEquals(listOf("style_gilt"), styles.favoriteStyles.map { it.zenmeNiaId })
        // In the Favorite tab the only heart is Gilt's, so tapping it turns that favourite off.
        compose.onAllNodesWithContentDescription("Favorite")[0].performClick()
        editor.idle(200)

        restart()
        // After another relaunch no favourites remain and the style no longer shows in that tab.
        assertTrue(styles.favoriteStyles.isEmpty())
        click("Favorite")
        assertFalse(editor.shown("Gilt Double Mat"))
    }

    @Test fun aStyleWithASceneDrawsTheScenesPicture() {
        openStyles()
        val scenePicture = Color.rgb(232, 220, 200) // living_room_01's placeholder
        val before = editor.pixels(scenePicture)
        click("All")
        item("Gilt Double Mat").performClick()
        // More than 20000 new pixels in the scene's colour show the living room drawn behind the
        // artwork.
        editor.awaitUi("the living room is drawn") { editor.pixels(scenePicture) > before + 20000 }
    }

    @Test fun styleCardsShowTheirSeededThumbnails() {
        openStyles()
        click("All")
        // The seeded styles' thumbnails (asset_packs/framingStyles/style_*.png) are green; three cards show them
        editor.awaitUi("the thumbnails load") { editor.pixels(Color.rgb(76, 166, 107)) > 3 * 3000 }
    }

    @Test fun diyStyleKeepsItsFavouriteAcrossARestart_andOnceDeletedStaysDeleted() {
        openStyles()
        saveDiyStyle()
        // Counts the heart icons currently on screen.
        val hearts = { compose.onAllNodesWithContentDescription("Favorite").fetchSemanticsNodes().size }
        click("History")
        compose.onAllNodesWithContentDescription("Favorite")[0].performClick()
        // A DIY style's favourite is stored as isFavorite on that style's own entry in diy_styles.
        editor.awaitUi("the favourite is stored") { JSONArray(prefs.getString("diy_styles", null)).getJSONObject(0).optBoolean("isFavorite") }

        restart()
        click("Favorite")
        assertEquals(1, hearts())
        val diy = styles.diyStyles.single()
        // After the relaunch the favourites list is exactly the one DIY style.
        assertEquals(listOf(diy), styles.favoriteStyles)

        click("History")
        // A long press on the DIY card asks whether to delete it, and OK confirms.
        item(diy.displayName).performTouchInput { longClick() }
        editor.idle(200)
        compose.onNodeWithText("OK").performClick()
        // Deletion leaves an empty JSON array under the key.
        editor.awaitUi("the DIY style is removed") { prefs.getString("diy_styles", null) == "[]" }

        restart()
        // After the relaunch the deleted style does not return and no heart shows in History.
        assertTrue(styles.diyStyles.isEmpty())
        click("History")
        assertEquals(0, hearts())
    }

    @Test fun savedDiyStyleHasAThumbnailAndIsListed_deleteRemovesTheThumbnail() {
        openStyles()
        click("All")
        item("Gilt Double Mat").performClick()
        editor.idle(200)
        saveDiyStyle()
        // The first stored entry, whose thumbnail path, outer frame and categories are checked
        // below.
        val saved = JSONArray(prefs.getString("diy_styles", null)).getJSONObject(0)
        val thumbnail = File(saved.getString("thumbnailPath"))
        assertEquals("diy_thumbnails", thumbnail.parentFile!!.name)
        // The thumbnail sits in a diy_thumbnails folder and is 280 px wide.
        assertEquals(280, BitmapFactory.decodeFile(thumbnail.path).width)
        assertEquals("outer_gilt", saved.getJSONObject("outerFrame").getString("frameId"))
        // A saved DIY style carries only the DIY category.
        assertEquals("[${ZenmeNiaCategory.DIY.rawValue}]", saved.getJSONArray("zenmeNiaCategories").toString())

        click("History")
        item("Gilt Double Mat").performTouchInput { longClick() }
        editor.idle(200)
        compose.onNodeWithText("OK").performClick()
        editor.awaitUi("the DIY style is removed") { prefs.getString("diy_styles", null) == "[]" }
        // Deleting the style also deletes its thumbnail file.
        assertFalse(thumbnail.exists())
        assertTrue(styles.diyStyles.isEmpty())
    }

    @Test fun twoDiyStylesSavedWithinASecondKeepTheirOwnThumbnails() {
        openStyles()
        // Two saves in quick succession, from the top of one second
        Thread.sleep(1000 - System.currentTimeMillis() % 1000)
        for (n in 1..2) {
            compose.onNodeWithContentDescription("Save as DIY style").performClick()
            // Waits for each save to be listed before the next tap.
            editor.awaitUi("DIY style $n is listed") { styles.diyStyles.size == n }
        }
        editor.awaitUi("both are stored") { prefs.getString("diy_styles", null)?.let { JSONArray(it).length() } == 2 }
        val saved = JSONArray(prefs.getString("diy_styles", null)).let { a -> (0..1).map { a.getJSONObject(it) } }
        // Two entries with two distinct thumbnail paths.
        assertEquals(2, saved.map { it.getString("thumbnailPath") }.toSet().size)
    }

    @Test fun newDiyStyleMarksItsTabUntilOneOfItsStylesIsPicked() {
        openStyles()
        // The New badge is absent until a DIY style is saved.
        compose.onNodeWithContentDescription("New").assertDoesNotExist()
        saveDiyStyle()
        compose.onNodeWithContentDescription("New").assertExists()

        restart()
        compose.onNodeWithContentDescription("New").assertExists()
        click("History")
        item(styles.diyStyles.single().displayName).performClick()
        editor.idle(200)
        compose.onNodeWithContentDescription("New").assertDoesNotExist()
        // The default of true in getBoolean makes a missing key fail, so false must really be
        // stored.
        assertFalse(prefs.getBoolean("has_unseen_diy_framing_style_badge", true))
    }

    @Test fun categoryDownloadFetchesItsPackThenShowsItsStyles() {
        openStyles()
        click("Painting")
        // Painting's styles are absent until its pack is downloaded.
        assertFalse(editor.shown("Oak Single Mat"))
        downloadButton("Painting styles: tap to download").performClick()
        editor.awaitUi("the painting styles show") { editor.shown("Oak Single Mat") }
        // The downloaded pack holds a single entry, framingStyles.
        assertEquals(listOf("framingStyles"), PADResourceManager.getInstance(editor.app).listPackFiles("odr_zenmenia_painting"))
    }
}
