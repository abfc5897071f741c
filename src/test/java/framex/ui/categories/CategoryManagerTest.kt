/*
 * Exercises the category manager sheet over the editor through EditorDriver, on a fixed 400 by 800
 * dp screen with native graphics. Queries are limited to the sheet by comparing each node's root
 * with the last root, and rows are found by vertical position: a node belongs to a row when its
 * centre lies within half a cell of the row title's centre. Drags are made as raw long-press
 * gestures on that root, and the results are checked both in the sheet and in the panels' tab
 * rows, including after a restart through the driver.
 */
package framex.ui.categories

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso
import app.home.actions.EditorDriver
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.ZenmeNiaCategory
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The category manager, opened from the frame, style and scene panels' category button in the editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class CategoryManagerTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * One driver shared by all the tests, built on the compose rule, opens and closes the editor.
     */
    private val editor = EditorDriver(compose)
    private val app get() = editor.app

    @Before fun setUp() {
        // The pack manager is process-wide: drop the one an earlier test's application made.
        PADResourceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        editor.openEditor()
    }

    @After fun tearDown() { editor.close() }

    private fun title(resId: Int) = app.getString(resId)
    /**
     * The cell size in dp times the screen density gives pixels; 60 dp at density 2 is 120 px.
     */
    private val cellPx get() = cellSize.value * app.resources.displayMetrics.density

    /** Opens [tab] and its panel's category button ([button], its description): the category manager's sheet. */
    private fun openManager(tab: String, button: String) {
        editor.tab(tab)
        compose.onNodeWithContentDescription(button).performClick()
        editor.idle(600)
    }

    private fun closeManager() { Espresso.pressBack(); editor.idle(600) }

    /** The sheet's root: the last root, its window's, over the editor's. */
    private fun sheetRoot() = compose.onAllNodes(isRoot()).fetchSemanticsNodes().last()
    /**
     * Follows parent links up to the top node of the node's tree.
     */
    private fun SemanticsNode.root() = generateSequence(this) { it.parent }.last()
    /**
     * Compares node roots by id, so matching texts in the editor behind the sheet are left out.
     */
    private val inSheet get() = sheetRoot().id.let { id -> SemanticsMatcher("in the sheet") { it.root().id == id } }
    /**
     * Searches the unmerged tree, so a title inside a merged row is still found; the title must
     * occur exactly once in the sheet.
     */
    private fun rowY(title: String) = compose.onNode(hasText(title) and inSheet, true).fetchSemanticsNode().boundsInRoot.center.y
    /**
     * Half a cell is the tolerance: with 120 px cells, a node counts as in the row when its centre
     * is less than 60 px from the title's.
     */
    private fun inRow(title: String, node: SemanticsNode) = kotlin.math.abs(node.boundsInRoot.center.y - rowY(title)) < cellPx / 2

    /** The texts of a row: its title and its item count. */
    private fun rowTexts(title: String) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and inSheet, true)
        .fetchSemanticsNodes().filter { inRow(title, it) }.flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    /**
     * Counts the nodes with the Button role in the row, in the merged tree; a finished download
     * leaves none.
     */
    private fun downloadButtons(title: String) = compose.onAllNodes(button and inSheet).fetchSemanticsNodes().filter { inRow(title, it) }

    /** Long-presses the row's drag handle (the row's right end) and drags it [rows] rows down. */
    private fun drag(title: String, rows: Float) {
        val y = rowY(title)
        // Touches the last root, which holds the sheet, so the gesture's coordinates match the
        // rowY values taken in that root.
        compose.onAllNodes(isRoot()).let { it[it.fetchSemanticsNodes().lastIndex] }.performTouchInput {
            // Presses 33 dp inside the right edge, at the row title's height.
            down(Offset(width - 33 * density, y))
            // Holding 100 ms past the long-press timeout starts the drag before any move.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            // Moves in ten equal steps; 2.3 rows of 120 px is 276 px, or 27.6 px a step.
            repeat(10) { moveBy(Offset(0f, rows * cellPx / 10)) }
            up()
        }
        editor.idle(400)
    }

    /** The panel's category tab titles among [titles], in the tab row's order. */
    private fun tabOrder(titles: List<String>) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }.filter { it in titles }

    /**
     * Each row shows the title followed by its item count, and a download button when the pack is
     * not yet fetched.
     */
    @Test fun listsShowEachCategoryWithItsCountAndDownloadState() {
        openManager("Outer Frame", "Manage categories")
        val modern = title(FrameCategory.MODERN.titleResId)
        assertEquals(listOf(modern, "1"), rowTexts(modern))
        assertEquals(1, downloadButtons(modern).size)
        assertEquals(listOf(title(FrameCategory.ROCOCO.titleResId), "0"), rowTexts(title(FrameCategory.ROCOCO.titleResId)))
        closeManager()

        openManager("Inner Frame", "Manage categories")
        // Rococo is not listed for inner frames.
        assertTrue(compose.onAllNodes(hasText(title(FrameCategory.ROCOCO.titleResId)) and inSheet, true).fetchSemanticsNodes().isEmpty())
        assertEquals(listOf(title(FrameCategory.RUSTIC.titleResId), "1"), rowTexts(title(FrameCategory.RUSTIC.titleResId)))
        closeManager()

        openManager("Framing Style", "Categories")
        assertEquals(listOf(title(ZenmeNiaCategory.SINGLE_FRAME.titleResId), "2"), rowTexts(title(ZenmeNiaCategory.SINGLE_FRAME.titleResId)))
        assertEquals(1, downloadButtons(title(ZenmeNiaCategory.PAINTING.titleResId)).size)
        closeManager()

        openManager("Scene", "Manage categories")
        val hotel = title(SceneCategory.HOTEL.titleResId)
        // The sheet's list is lazy, so the row is scrolled into view before its nodes can be read.
        compose.onNode(hasScrollToIndexAction() and inSheet).performScrollToNode(hasText(hotel))
        editor.idle(200)
        assertEquals(listOf(hotel, "1"), rowTexts(hotel))
        assertEquals(1, downloadButtons(hotel).size)
    }

    @Test fun dragReorderIsSavedAndTheTabsFollowItAfterARestart() {
        openManager("Outer Frame", "Manage categories")
        drag(title(FrameCategory.MODERN.titleResId), 2.3f)
        closeManager()
        openManager("Framing Style", "Categories")
        drag(title(ZenmeNiaCategory.PAINTING.titleResId), 1.3f)
        closeManager()
        openManager("Scene", "Manage categories")
        drag(title(SceneCategory.WALLS.titleResId), 1.3f)
        closeManager()
        // Moves the first category to index 2: A, B, C, D becomes B, C, A, D, and only the first
        // two, B and C, are compared.
        val outer = FrameCategory.visibleCategoriesForOuterFrame.toMutableList().apply { add(2, removeAt(0)) }.take(2).map { title(it.titleResId) }
        // Moves the first scene category to index 1: A, B, C becomes B, A, C, and B, A are
        // compared.
        val scenes = SceneCategory.visibleDisplayOrder.toMutableList().apply { add(1, removeAt(0)) }.take(2).map { title(it.titleResId) }
        // The panels' tabs follow at once.
        assertEquals(scenes, tabOrder(scenes))

        // A new start: the panels' tabs are listed in the saved orders.
        editor.close()
        editor.launchApp()
        editor.buttons[1].performClick()
        editor.awaitUi("the editor opens again") { editor.shown("Outer Frame") }
        editor.tab("Outer Frame")
        // tabOrder reads every text in the unmerged tree across all roots and keeps only the given
        // titles, in the order the tree lists them.
        assertEquals(outer, tabOrder(outer))
        editor.tab("Framing Style")
        // After the painting drag, kids is expected before painting.
        val styles = listOf(ZenmeNiaCategory.KIDS, ZenmeNiaCategory.PAINTING).map { title(it.titleResId) }
        assertEquals(styles, tabOrder(styles))
        editor.tab("Scene")
        assertEquals(scenes, tabOrder(scenes))
    }

    @Test fun reorderingWhileACategoryTabIsOpenKeepsItsPanelOnTheTabsCategory() {
        editor.tab("Scene")
        val walls = title(SceneCategory.WALLS.titleResId)
        editor.tab(walls)
        // Looks for any text containing "<category> scenes", matched as a substring.
        fun prompt(category: String) = compose.onAllNodes(hasText("$category scenes", substring = true)).fetchSemanticsNodes().isNotEmpty()
        assertTrue(prompt(walls))
        compose.onNodeWithContentDescription("Manage categories").performClick()
        editor.idle(600)
        drag(walls, 1.3f)
        closeManager()
        // The open tab (the first category tab) now names the living room: its panel follows, the walls prompt is gone
        val living = title(SceneCategory.LIVING_ROOM.titleResId)
        val selected = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Selected, true)).fetchSemanticsNodes()
        // Nodes that are selected but have no text add nothing, so exactly one selected title,
        // living room, must be left.
        assertEquals(listOf(living), selected.flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } })
        assertFalse(prompt(walls))
        // Accepts either the living-room prompt or a node described as "Living Room".
        assertTrue(prompt(living) || compose.onAllNodes(hasContentDescription("Living Room")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test fun downloadFromTheListFetchesThePack() {
        openManager("Outer Frame", "Manage categories")
        val modern = title(FrameCategory.MODERN.titleResId)
        val buttons = compose.onAllNodes(button and inSheet)
        // Clicks the first sheet button whose centre lies in the modern row.
        buttons[buttons.fetchSemanticsNodes().indexOfFirst { inRow(modern, it) }].performClick()
        // Done only when the pack manager reports the pack downloaded and the row's download
        // button has gone.
        editor.awaitUi("the pack is fetched") { PADResourceManager.getInstance(app).isDownloaded(FrameCategory.MODERN.assetPackName) && downloadButtons(modern).isEmpty() }
        assertEquals(listOf(modern, "1"), rowTexts(modern))
        closeManager()

        // A scene pack downloads through the scene panel's own download: its row too ends on the check
        openManager("Scene", "Manage categories")
        val bedroom = title(SceneCategory.BEDROOM.titleResId)
        compose.onNode(hasScrollToIndexAction() and inSheet).performScrollToNode(hasText(bedroom))
        val sceneButtons = compose.onAllNodes(button and inSheet)
        sceneButtons[sceneButtons.fetchSemanticsNodes().indexOfFirst { inRow(bedroom, it) }].performClick()
        // Matches any progress indicator in the sheet; the wait below ends only when none remains
        // in the bedroom row.
        val progress = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo) and inSheet
        editor.awaitUi("the check shows") {
            downloadButtons(bedroom).isEmpty() && compose.onAllNodes(progress, true).fetchSemanticsNodes().none { inRow(bedroom, it) }
        }
        // A null path makes !! throw, and a path that is not a file fails the check.
        assertTrue(File(PADResourceManager.getInstance(app).getAssetPath(SceneCategory.BEDROOM.assetPackName, "bedroom_01_show.png")!!).isFile)
    }
}
