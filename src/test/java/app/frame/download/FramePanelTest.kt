/*
 * Drives the editor's four frame and mat tabs through EditorDriver and checks each action in three
 * places: the first framing style in the home UI state, the frame rows that frameDao reads back,
 * and how many times each Firebase event has been logged. Tests find tiles by content description,
 * click them, then wait with awaitUi or idle until the asynchronous state catches up. Order checks
 * compare the left edges of tiles, so a smaller left edge means earlier in the row. Thumbnails
 * count as drawn when one exact pixel colour appears inside a tile's bounds in a screenshot.
 */
package app.frame.download

import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import app.home.actions.EditorDriver
import app.home.actions.FrameType
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameEntity
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The jobs of the editor's Outer Frame / Inner Frame / Outer Mat / Inner Mat tabs, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class FramePanelTest {
    /**
     * An empty rule starts no activity itself; the driver gets it to find nodes in whatever
     * activity it opens.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)

    /**
     * JUnit runs this even when an assertion throws, so the driver is closed after every test.
     */
    @After fun tearDown() { editor.close() }

    /**
     * A getter, so the provider is read again on each use; if it holds anything but AppDatabase,
     * the cast throws ClassCastException.
     */
    private val dao get() = (editor.graph.secondProvider.get() as AppDatabase).frameDao()
    /**
     * Takes the current list for every FrameType and searches them all for the frameId, so the
     * caller needs no frame type; an unknown id makes first throw NoSuchElementException.
     */
    private fun row(frameId: String) = runBlocking {
        FrameType.entries.flatMap { dao.getFramesByType(it).first() }.first { it.frameId == frameId }
    }
    /**
     * Counts every event with this name logged since the app started, so tests compare against a
     * count taken earlier, for example logged + 1.
     */
    private fun events(name: String) = FirebaseAnalytics.getInstance(editor.app).loggedEvents.count { it.first == name }

    /**
     * Reads the StateFlow's current value only, so callers let the UI idle after a click before
     * they call this.
     */
    private fun style() = editor.home().uiState.value.framingStyles.first()

    /**
     * The index picks among nodes with the same description, as when a favourite card appears in
     * two grids.
     */
    private fun node(description: String, index: Int = 0) = compose.onAllNodesWithContentDescription(description)[index]
    private fun left(description: String, index: Int = 0) = node(description, index).fetchSemanticsNode().boundsInRoot.left
    /**
     * The 200 ms idle lets the click's state change show before the next assertion.
     */
    private fun click(description: String, index: Int = 0) { node(description, index).performClick(); editor.idle(200) }
    /** A side button of the inset editor (they scroll sideways inside the panel's scrolling column). */
    private fun side(description: String) { node(description).performSemanticsAction(SemanticsActions.OnClick); editor.idle(200) }

    /** Pixels of the thumbnails' brown inside the tile of [description]: its thumbnail is drawn. */
    private fun thumbnailShown(description: String): Boolean {
        // Bounds are in root coordinates, which line up with the screenshot's pixels.
        val b = node(description).fetchSemanticsNode().boundsInRoot
        val shot = editor.screenshot()
        // Channels must match exactly, so blended edge pixels do not count; the tile needs at
        // least one pixel drawn in the pure colour.
        return (b.left.toInt() until b.right.toInt()).any { x -> (b.top.toInt() until b.bottom.toInt()).any { y ->
            shot.getPixel(x, y).let { Color.red(it) == 139 && Color.green(it) == 90 && Color.blue(it) == 43 } } }
    }

    /** The download panel's button: the one button without a description in the control panel. */
    private fun downloadButton() = editor.buttons.fetchSemanticsNodes().indexOfFirst {
        // Only buttons whose top is below 560 count. If none has no description, indexOfFirst
        // returns -1 and indexing the buttons fails.
        it.boundsInRoot.top > 560f && SemanticsProperties.ContentDescription !in it.config
    }.let { editor.buttons[it] }

    private fun slider(value: Float) {
        // onNode needs exactly one node with a progress range, so this helper suits panels that
        // show a single slider.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
        // SetProgress takes the value in the slider's own units, for example 1.5 for scale or 120
        // for an inset.
        editor.idle(200)
    }

    @Test fun panelShowsTabsAndThumbnails_noFrameRemovesTheFrame() {
        editor.openEditor()
        editor.tab("Outer Frame")
        listOf("Favorites", "All", "Modern", "Rococo").forEach { compose.onNodeWithText(it).assertExists() }
        // The category tabs scroll sideways: the last one comes into view
        compose.onNode(hasScrollToNodeAction() and hasAnyChild(hasText("Rococo"))).performScrollToNode(hasText("Classical"))
        for (frame in listOf("Oak Modern", "Gilt Classical", "Black Baroque")) editor.awaitUi("$frame's thumbnail") { thumbnailShown(frame) }
        // Before any choice, the outer frame is outer_oak.
        assertEquals("outer_oak", style().outerFrame!!.frameId)
        click("None")
        assertNull(style().outerFrame)

        editor.tab("Inner Frame")
        for (frame in listOf("White Rustic", "Gray Vintage")) editor.awaitUi("$frame's thumbnail") { thumbnailShown(frame) }
    }

    @Test fun selectingAFrameAppliesItAndRecordsItsUseTime() {
        editor.openEditor()
        // Taken before the tab switch, so an updatedAt at or after it must have been written
        // during this test.
        val before = System.currentTimeMillis()
        editor.tab("Inner Frame")
        click("Gray Vintage")
        // The DAO write follows the click asynchronously, so the row is polled instead of read
        // once.
        editor.awaitUi("the use time is stored") { row("inner_gray").updatedAt != null }
        assertEquals("inner_gray", style().innerFrame!!.frameId)
        assertTrue(row("inner_gray").updatedAt!! >= before)

        editor.tab("Outer Frame")
        click("Gilt Classical")
        assertEquals("outer_gilt", style().outerFrame!!.frameId)
        // In this case the style is checked first, because the selection applies before the row's
        // time is written.
        editor.awaitUi("the use time is stored") { row("outer_gilt").updatedAt != null }
    }

    @Test fun favouritesToggle_andListNewestFirst() {
        editor.openEditor()
        editor.tab("Outer Frame")
        click("Favorite Oak Modern")
        editor.awaitUi("Oak Modern is a favourite") { row("outer_oak").isFavorite }
        // The pause makes the second favourite's time later than the first's, so the newest-first
        // order can be seen.
        Thread.sleep(5)
        click("Favorite Black Baroque")
        editor.awaitUi("Black Baroque is a favourite") { row("outer_ebony").isFavorite }

        compose.onNodeWithText("Favorites").performClick()
        editor.idle(400)
        // Black Baroque was favourited last, so it sits left of Oak Modern.
        assertTrue(left("Black Baroque") < left("Oak Modern"))
        // Gilt Classical was never favourited, so the Favorites tab leaves it out.
        compose.onNodeWithContentDescription("Gilt Classical").assertDoesNotExist()

        // Both grids list the favourites; the second is the one on top
        click("Favorite Black Baroque", 1)
        editor.awaitUi("Black Baroque is no favourite") { !row("outer_ebony").isFavorite }
        // Unfavouriting clears favoritedAt as well as the flag.
        assertNull(row("outer_ebony").favoritedAt)
        // Polled until no node with this description is left in either grid.
        editor.awaitUi("its card leaves the favourites") {
            compose.onAllNodesWithContentDescription("Black Baroque").fetchSemanticsNodes().isEmpty()
        }
    }

    @Test fun categoryPackDownloads_thenShowsItsFrames_failedDownloadOffersRetry() {
        editor.openEditor()
        // A frame whose thumbnail is only in the Modern pack (a pad:/// URI once downloaded)
        runBlocking { dao.insertFrame(FrameEntity(id = "m1", frameId = "frame_modern_01", frameType = FrameType.OUTER_FRAME,
            frameImageName = "frame_modern_01", displayName = "Modern 01", frameCategoryRawValues = listOf(FrameCategory.MODERN.rawValue))) }
        // The view model is read directly to see the per-category downloadStates.
        val frames = editor.model<FrameViewModel>()
        editor.tab("Outer Frame")
        compose.onNodeWithText("Modern").performClick()
        editor.idle(200)
        // Until its pack is downloaded, the category shows a download prompt instead of its
        // frames.
        compose.onNodeWithText("Tap to download Modern").assertExists()
        downloadButton().performClick()
        // Each poll records the state it saw; the Loading check below passes only if some poll
        // caught that short state.
        val states = mutableListOf<DownloadState?>()
        editor.awaitUi("the pack is downloaded") { frames.uiState.value.downloadStates[FrameCategory.MODERN].also { states += it } == DownloadState.Success }
        assertTrue(states.any { it is DownloadState.Loading })
        editor.awaitUi("the pack's thumbnail") { thumbnailShown("Modern 01") }
        // The Modern tab filters out frames from other categories.
        compose.onNodeWithContentDescription("Gilt Classical").assertDoesNotExist()
        // One start and one success logged for the single download.
        assertEquals(listOf(1, 1), listOf(events("fx_frame_dl_start"), events("fx_frame_dl_success")))

        compose.onNodeWithText("Rococo").performClick()
        editor.idle(200)
        downloadButton().performClick()
        // The Rococo pack download fails; the error text is shown and the button stays so the user
        // can retry.
        editor.awaitUi("the download fails") { editor.shown("Download failed: Download Failed") }
        downloadButton().assertExists()
        // The start count is now 2, covering both downloads, and the only failure is Rococo's.
        assertEquals(listOf(2, 1), listOf(events("fx_frame_dl_start"), events("fx_frame_dl_fail")))
    }

    @Test fun frameScaleSliderRescalesTheFrameAndLogs() {
        editor.openEditor()
        // Taken before any interaction, so the later check counts only this slider change.
        val logged = events("fx_adjustframepanel_scale_change")
        editor.tab("Outer Frame")
        click("Gilt Classical")
        // A tap on the selected frame opens its adjustments
        click("Gilt Classical")
        editor.idle(400)
        compose.onNodeWithText("Scale 1.0").assertExists()
        slider(1.5f)
        // The slider changes the scale but keeps the same frame selected.
        assertEquals(1.5f, style().outerFrame!!.frameScale, 0.001f)
        assertEquals("outer_gilt", style().outerFrame!!.frameId)
        compose.onNodeWithText("Scale 1.5").assertExists()
        assertEquals(logged + 1, events("fx_adjustframepanel_scale_change"))
    }

    @Test fun matInsetEditorChangesTheChosenSides() {
        editor.openEditor()
        editor.tab("Outer Mat")
        // The starting insets, so each later check can name only the sides that changed.
        val start = style().outerMat!!.insets
        // The inset editor is below the mat's colours
        node("Increase").performScrollTo()
        side("Top")
        click("Increase")
        // With Top chosen, Increase adds 1 to the top inset and leaves the other sides as they
        // were.
        assertEquals(start.copy(top = start.top + 1), style().outerMat!!.insets)
        side("Left & Right")
        slider(120f)
        // Left & Right sets both of those sides to the slider's 120, and the earlier top change
        // stays.
        assertEquals(start.copy(top = start.top + 1, left = 120f, right = 120f), style().outerMat!!.insets)

        editor.tab("Inner Mat")
        node("Decrease").performScrollTo()
        click("Decrease")
        val inner = style().innerMat!!.insets
        // The only check is that all four inner mat insets are still equal after one Decrease.
        assertTrue(inner.left == inner.right && inner.top == inner.bottom && inner.left == inner.top)
    }

    @Test fun setTopMovesAFrameFirst_recommendedTimeOnlyForRecommendedFrames() {
        editor.openEditor()
        editor.tab("Outer Frame")
        val logged = events("fx_frame_settop")
        // On the all tab (tab 1): a recommended frame gets a new recommended time, another frame nothing
        node("Oak Modern").performTouchInput { longClick() }
        node("Gilt Classical").performTouchInput { longClick() }
        // A null time counts as 0, so the wait continues until a time above this constant is
        // stored.
        editor.awaitUi("the recommended time is set") { (row("outer_oak").recommendedAt ?: 0) > 1_700_000_100_000L }
        // Gilt Classical is not recommended, so its long press stores no recommended time.
        assertNull(row("outer_gilt").recommendedAt)
        // Both long presses log the event, whether or not a time is stored.
        assertEquals(logged + 2, events("fx_frame_settop"))

        // On any other tab: the frame's update time puts it first
        assertTrue(left("Black Baroque") > left("Oak Modern"))
        click("Favorite Black Baroque")
        compose.onNodeWithText("Favorites").performClick()
        editor.idle(400)
        // Index 1 is the second node with this description on the Favorites tab.
        node("Black Baroque", 1).performTouchInput { longClick() }
        // Compared with a smaller constant than recommendedAt above; the wait ends once a larger
        // update time is stored.
        editor.awaitUi("Black Baroque is on top") { row("outer_ebony").frameUpdatedAt > 1_700_000_000L }
        compose.onNodeWithText("All").performClick()
        editor.idle(400)
        // Back on All, the new update time puts Black Baroque ahead of Oak Modern.
        assertTrue(left("Black Baroque") < left("Oak Modern"))
    }
}
