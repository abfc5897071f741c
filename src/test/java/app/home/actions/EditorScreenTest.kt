package app.home.actions

import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The editor ("home_screen") driven from the app's start, as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class EditorScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    private val app get() = editor.app
    private fun topBar(index: Int) = editor.topBar(index)
    private fun idle(ms: Long = 50) = editor.idle(ms)
    private fun awaitUi(what: String, done: () -> Boolean) = editor.awaitUi(what, done = done)
    private fun shown(text: String) = editor.shown(text)
    private fun image(name: String, color: Int) = editor.image(name, color)
    private fun pickFromGallery(uri: Uri) = editor.pickFromGallery(uri)
    private fun openEditor() = editor.openEditor()
    private fun pixels(color: Int) = editor.pixels(color)

    @After fun tearDown() { editor.close() }

    // The canvas: the screen between the top bar and the control panel
    private fun tapCanvas() {
        compose.onRoot().performTouchInput { click(Offset(centerX, height * 0.3f)) }
        idle(400)
    }

    /** Two fingers from [from] px either side of the canvas's middle to [to] px. */
    private fun pinch(from: Float, to: Float) {
        compose.onRoot().performTouchInput {
            val c = Offset(centerX, height * 0.4f)
            pinch(c - Offset(from, 0f), c - Offset(to, 0f), c + Offset(from, 0f), c + Offset(to, 0f))
        }
        idle(400)
    }

    @Test
    fun opensOnTheFramedArtworkAndThePreviewZoomsOneToFourTimes() {
        openEditor()
        // A tap on the canvas hides the panels: the full preview, where the pinch zooms
        tapCanvas()
        compose.onNodeWithContentDescription("Back to editing").assertExists()
        val full = pixels(Color.RED)
        assertTrue(full > 0)
        pinch(40f, 80f)
        val zoomed = pixels(Color.RED)
        assertTrue("zoomed in: $zoomed vs $full", zoomed > full * 2)
        pinch(40f, 120f)
        pinch(40f, 120f)
        assertTrue("at most four times", pixels(Color.RED) <= full * 17)
        // Pinching below 1x leaves the canvas at 1x
        pinch(180f, 20f)
        pinch(180f, 20f)
        assertEquals(full.toFloat(), pixels(Color.RED).toFloat(), full * 0.05f)
    }

    @Test
    fun topBarGoesBackAddsAnArtworkAndOpensTheExportSheet() {
        openEditor()
        // photo: the add-artwork dialog; the picked image becomes the framed artwork
        topBar(1)
        compose.onNodeWithText("Take a photo").assertExists()
        pickFromGallery(image("blue.png", Color.BLUE))
        awaitUi("the new artwork is framed") { pixels(Color.BLUE) > 0 }
        // share and download: the export sheet
        topBar(2)
        idle(400)
        compose.onNodeWithText("Without background").assertExists()
        Espresso.pressBack()
        idle(400)
        topBar(3)
        idle(400)
        compose.onNodeWithText("Without background").assertExists()
        Espresso.pressBack()
        idle(400)
        // back: the display screen
        topBar(0)
        awaitUi("the display shows") { shown("Your art, framed") }
    }

    @Test
    fun eachTabShowsItsPanelAndTitlesTheTopBar() {
        openEditor()
        compose.onNodeWithText("Add artwork").assertExists()
        for ((tab, panelText) in listOf(
            "Scene" to "Create", "Framing Style" to "None", "Outer Frame" to "None", "Outer Mat" to "Presets",
            "Inner Frame" to "None", "Inner Mat" to "Presets", "Background" to "Gradients", "Artwork" to "Add artwork"
        )) {
            compose.onAllNodes(hasText(tab))[0].performScrollTo().performClick()
            idle(400)
            assertTrue("$tab shows its panel", shown(panelText))
            // the tab's title is the top bar's (two nodes: the tab and the title)
            assertEquals(tab, 2, compose.onAllNodes(hasText(tab)).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun revertButtonAddSceneDialogAndTheSheetsByKind() {
        openEditor()
        tapCanvas()
        val full = pixels(Color.RED)
        pinch(40f, 80f)
        // revert: the panels come back and the canvas goes back to 1x (as the next preview shows)
        compose.onNodeWithContentDescription("Back to editing").performClick()
        idle(400)
        tapCanvas()
        assertEquals(full.toFloat(), pixels(Color.RED).toFloat(), full * 0.05f)
        compose.onNodeWithContentDescription("Back to editing").performClick()
        idle(400)
        assertTrue(compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("Back to editing"))).fetchSemanticsNodes().isEmpty())
        // the scene panel's "Create": the add-scene dialog; the picked image becomes a DIY scene
        compose.onAllNodes(hasText("Scene"))[0].performClick()
        idle(400)
        compose.onNodeWithContentDescription("Create").performClick()
        compose.onNodeWithText("Take a photo").assertExists()
        val before = app.filesDir.listFiles()!!.count { it.name.endsWith("_scene_original.jpg") }
        pickFromGallery(image("wall.png", Color.GRAY))
        awaitUi("a DIY scene is stored") { app.filesDir.listFiles()!!.count { it.name.endsWith("_scene_original.jpg") } == before + 1 }
        // the scene panel's category button: the scene category manager's sheet
        val walls = compose.onAllNodes(hasText("Walls")).fetchSemanticsNodes().size
        compose.onNodeWithContentDescription("Manage categories").performClick()
        idle(400)
        assertTrue(compose.onAllNodes(hasText("Walls")).fetchSemanticsNodes().size > walls)
        Espresso.pressBack()
        idle(400)
        // the quick bar's shadow button: the shadow sheet
        compose.onNodeWithText("Shadow").performClick()
        idle(400)
        // the quick bar's button and the shadow panel's title
        assertEquals(2, compose.onAllNodes(hasText("Shadow")).fetchSemanticsNodes().size)
    }
}
