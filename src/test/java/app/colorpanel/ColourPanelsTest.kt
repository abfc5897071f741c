/*
 * Drives the editor's outer-mat and background colour panels through Compose semantics, then
 * checks the outcome in three places: pixels in screenshots, favourite rows read from the DAO, and
 * shared preferences or view-model state. Swatches and hearts carry no tags, so the helpers find
 * them by where they sit and how wide they are. A swatch is a clickable node with no role, below y
 * 600 and 100 to 140 px wide; a heart is a button-role node below y 630 and narrower than 40 px.
 * tapSwatch and canvasPixels read colours from screenshots taken after the UI has idled. Each test
 * opens the editor first and reaches a panel by stepping through the tab row in order.
 */
package app.colorpanel

import android.content.Context
import android.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import app.home.actions.EditorDriver
import com.syvefen.android.data.ColorDao
import com.syvefen.android.data.ColorType
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.MatConfig
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.firebase.analytics.FirebaseAnalytics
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

/** The editor's outer-mat and background panels, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class ColourPanelsTest {
    /**
     * An empty rule launches no activity of its own: EditorDriver starts the app, and the rule
     * only finds nodes in what the driver has put on screen.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    /**
     * A getter, so each use asks editor.app for the "color_preferences" file at that moment
     * instead of keeping one captured when the class was built.
     */
    private val prefs get() = editor.app.getSharedPreferences("color_preferences", Context.MODE_PRIVATE)

    /**
     * Runs after every test, passed or failed, so the driver is always closed before the next test
     * starts.
     */
    @After fun tearDown() { editor.close() }

    /** The editor's tabs are reached one after the other (the tab row scrolls to the selected one). */
    private fun tabs(vararg names: String) = names.forEach { editor.tab(it) }

    /** The colour grid's swatches (the square tiles under the panel's tab row), in grid order. */
    private fun swatches() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)).let { all ->
        all.fetchSemanticsNodes().mapIndexedNotNull { i, n -> all[i].takeIf { n.boundsInRoot.top > 600 && n.boundsInRoot.width in 100f..140f } }
    }
    /**
     * Swatches exclude any node with a role, so hearts, which are buttons, never count as
     * swatches. Indices count within this filtered list, so hearts()[1] is the second heart, not
     * the second button on screen.
     */
    private fun hearts() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).let { all ->
        all.fetchSemanticsNodes().mapIndexedNotNull { i, n -> all[i].takeIf { n.boundsInRoot.top > 630 && n.boundsInRoot.width < 40f } }
    }

    /** Taps swatch [index] and gives the colour it shows (its lower right corner, clear of the heart). */
    private fun tapSwatch(index: Int): Int {
        // Bounds are read first, and swatches() is queried again for the click, so each step works
        // on a fresh node list.
        val bounds = swatches()[index].fetchSemanticsNode().boundsInRoot
        swatches()[index].performClick()
        editor.idle(400)
        // Sampled 10 px in from the bottom right corner of a screenshot taken after a 400 ms idle.
        // For a tile with right 400 and bottom 760, the pixel read is (390, 750).
        return editor.screenshot().getPixel(bounds.right.toInt() - 10, bounds.bottom.toInt() - 10)
    }

    /** Pixels near [color] on the canvas (the screen above the control panel). */
    private fun canvasPixels(color: Int): Int {
        val shot = editor.screenshot()
        // Counts pixels in rows 60 to 469 whose red, green and blue each differ from the target by
        // less than 12; alpha is ignored. On a 400 px wide shot that is at most 410 × 400 =
        // 164,000 pixels, so a threshold of 2,000 is about 1% of the canvas and 20,000 about 12%.
        return (60 until 470).sumOf { y -> (0 until shot.width).count { x ->
            val p = shot.getPixel(x, y)
            listOf(Color.red(p) - Color.red(color), Color.green(p) - Color.green(color), Color.blue(p) - Color.blue(color)).all { kotlin.math.abs(it) < 12 }
        } }
    }

    /**
     * Counts entries in loggedEvents whose first element equals the name, so a test can assert an
     * event was logged exactly once.
     */
    private fun events(name: String) = FirebaseAnalytics.getInstance(editor.app).loggedEvents.count { it.first == name }

    /**
     * Takes the first emission of the DAO's favourites flow inside runBlocking and keeps only the
     * names. It reports what is stored at that moment, so callers poll it through awaitUi instead
     * of reading it once.
     */
    private fun favourites(type: ColorType) =
        runBlocking { (editor.graph.fourthProvider.get() as ColorDao).getFavoriteColorsByType(type.rawValue).first() }.map { it.name }

    @Test
    fun tappedColoursColourTheMatAndTheBackground_heartsKeepFavourites() {
        editor.openEditor()
        tabs("Outer Frame", "Outer Mat")
        // Presets: Snow, Charcoal, Walnut, Rose
        val charcoal = tapSwatch(1)
        assertTrue(canvasPixels(charcoal) > 2000)

        // Hearts follow swatch order, so index 1 is also Charcoal's heart.
        hearts()[1].performClick()
        editor.awaitUi("Charcoal is a favourite") { favourites(ColorType.OUTER_MAT_COLOR) == listOf("Charcoal") }
        // The first node with the text Liked is scrolled into view before the tap; this category
        // switch is the one fx_wf_category_change counted below.
        compose.onAllNodes(hasText("Liked"))[0].performScrollTo().performClick()
        editor.awaitUi("the liked tab's one swatch") { swatches().size == 1 }
        assertEquals(1, events("fx_wf_category_change"))
        hearts()[0].performClick()
        // The liked tab holds only Charcoal, so its heart is index 0. The wait needs both the
        // stored favourite to be gone and the grid to be empty.
        editor.awaitUi("no favourite left") { favourites(ColorType.OUTER_MAT_COLOR).isEmpty() && swatches().isEmpty() }
        // the grid's column button: 3 columns to 2, with its event
        compose.onNodeWithText("3").performClick()
        // The button labelled 3 switches the grid to 2 columns; the change is judged by a node
        // with the text 2 appearing.
        editor.awaitUi("two columns") { compose.onAllNodes(hasText("2")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, events("fx_wf_column_change"))

        // The background's colour categories: brown holds Sand
        tabs("Inner Frame", "Inner Mat", "Background")
        // The category is found by content description; under it the grid narrows to one swatch.
        compose.onNodeWithContentDescription("BROWN").performClick()
        editor.awaitUi("the brown category's one swatch") { swatches().size == 1 }
        // White is counted before Sand is applied, so the last check can require the white area to
        // at least halve once the background changes.
        val before = canvasPixels(Color.WHITE)
        val sand = tapSwatch(0)
        assertEquals(Color.rgb(0xC2, 0xB2, 0x80), sand)
        assertTrue(canvasPixels(sand) > 20000)
        assertTrue(canvasPixels(Color.WHITE) < before / 2)
    }

    @Test
    fun afterARestartABackgroundPresetsHeartTurnsItsFavouriteOnAndOff() {
        editor.openEditor()
        // The next start finds the background colour rows already there
        editor.close()
        editor.launchApp()
        // On the display screen buttons[1] is the plus; with an artwork already imported it opens
        // the editor, as the wait below expects.
        editor.buttons[1].performClick()
        editor.awaitUi("the editor opens") { editor.shown("Outer Frame") }
        tabs("Outer Frame", "Outer Mat", "Inner Frame", "Inner Mat", "Background")
        compose.onNodeWithText("Presets").performClick()
        editor.awaitUi("the six seeded background colours") { swatches().size == 6 }
        // Paper is the first preset, so its heart is index 0.
        hearts()[0].performClick()
        editor.awaitUi("Paper is a favourite") { favourites(ColorType.BACKGROUND_COLOR) == listOf("Paper") }
        // The panel's colours take the new flag, so the preset's heart now drops the favourite
        editor.awaitUi("Paper's preset is a favourite") {
            editor.model<ColorViewModel>().state.value.backgroundColors.single { it.name == "Paper" }.isFavorite
        }
        // Gives the grid 400 ms to redraw with the new flag before the same heart is tapped again.
        editor.idle(400)
        hearts()[0].performClick()
        editor.awaitUi("no favourite left") { favourites(ColorType.BACKGROUND_COLOR).isEmpty() }
    }

    @Test
    fun backgroundPresetsListEverySeededColour() {
        editor.openEditor()
        tabs("Outer Frame", "Outer Mat", "Inner Frame", "Inner Mat", "Background")
        compose.onNodeWithText("Presets").performClick()
        editor.awaitUi("the six seeded background colours") { swatches().size == 6 }
        // Paper, Sky and Sand (solid) lead, then the gradients Sunset, Ocean and Forest
        val shot = editor.screenshot()
        // All three samples come from one screenshot, each 10 px inside its swatch's bottom right
        // corner.
        val shown = swatches().take(3).map { it.fetchSemanticsNode().boundsInRoot.let { b -> shot.getPixel(b.right.toInt() - 10, b.bottom.toInt() - 10) } }
        assertEquals(listOf(Color.rgb(0xF5, 0xF5, 0xF0), Color.rgb(0x87, 0xCE, 0xEB), Color.rgb(0xC2, 0xB2, 0x80)), shown)
    }

    @Test
    fun typedHexIsCheckedKeptAsADiyColourAndApplied() {
        editor.openEditor()
        tabs("Outer Frame", "Outer Mat")
        compose.onNodeWithText("Custom").performClick()
        compose.onNodeWithText("Add your own").performClick()
        // 12ab3z holds a non-hex character, so OK stays disabled; the lowercase 12ab34 is
        // accepted.
        compose.onNode(hasSetTextAction()).performTextReplacement("12ab3z")
        compose.onNodeWithText("OK").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement("12ab34")
        compose.onNodeWithText("OK").assertIsEnabled().performClick()
        editor.idle(400)

        compose.onNodeWithText("OK").assertDoesNotExist()
        // The typed hex is kept upper-cased, as 12AB34, in the DIY set for the outer mat and also
        // becomes the first framing style's mat colour.
        assertEquals(setOf("12AB34"), prefs.getStringSet("DIYFavoriteColors_outerMat", null))
        assertEquals("12AB34", editor.home().uiState.value.framingStyles[0].outerMat!!.colorHex)
        assertTrue(canvasPixels(Color.rgb(0x12, 0xAB, 0x34)) > 2000)
        // listed in the custom tab as a favourite; its heart drops it
        assertEquals(1, swatches().size)
        // The custom tab lists only the new colour, so its heart is index 0. Tapping it leaves an
        // empty set under the key, not a missing key.
        hearts()[0].performClick()
        editor.idle(400)
        assertEquals(emptySet<String>(), prefs.getStringSet("DIYFavoriteColors_outerMat", null))
        compose.onNodeWithText("Add your own").assertExists()
    }

    @Test
    fun typedHexOnAMatTheStyleLacksAddsTheMatWithTheDefaultInsets() {
        editor.openEditor()
        tabs("Framing Style")
        // None leaves the first style with a null outer mat, the case this test needs.
        compose.onNodeWithContentDescription("None").performClick()
        editor.idle(200)
        assertNull(editor.home().uiState.value.framingStyles[0].outerMat)
        tabs("Outer Frame", "Outer Mat")
        compose.onNodeWithText("Custom").performClick()
        compose.onNodeWithText("Add your own").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("12ab34")
        compose.onNodeWithText("OK").performClick()
        editor.idle(400)
        // The mat is created from the typed colour with an inset of 60 on every side.
        assertEquals(MatConfig("12AB34", FrameInsets(60f, 60f, 60f, 60f)), editor.home().uiState.value.framingStyles[0].outerMat)
        assertTrue(canvasPixels(Color.rgb(0x12, 0xAB, 0x34)) > 2000)
    }

    @Test
    fun gradientEditorColoursTheBackground_keepsTheDiyGradient_aTabClosesIt() {
        editor.openEditor()
        tabs("Outer Frame", "Outer Mat", "Inner Frame", "Inner Mat", "Background")
        compose.onNodeWithText("Gradients").performClick()
        editor.idle(400)
        // The DIY gradient leads the tab; its tile opens the editor on the kept gradient (none yet: the default)
        swatches()[0].performClick()
        editor.idle(400)
        // The label 0° shows that the editor opened on the default direction.
        compose.onNodeWithText("0\u00b0").assertExists()
        assertEquals(1, FirebaseAnalytics.getInstance(editor.app).loggedEvents.count { it.first == "fx_bg_diy_gradient_edit_click" })

        // The start colour through the picker (the start row's swatch opens it)
        compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top > 600 && it.boundsInRoot.width.toInt() == 40 }
            .let { compose.onAllNodes(hasClickAction())[it].performClick() }
        // The picker's text field takes 00ff00, and OK applies it as the start colour.
        compose.onNode(hasSetTextAction()).performTextReplacement("00ff00")
        compose.onNodeWithText("OK").performClick()
        // The sliders are the nodes with range info: the first sets the direction in degrees, the
        // second the strength. Both are set through SetProgress, not by dragging.
        val sliders = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(90f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        editor.idle(400)
        compose.onNodeWithText("90\u00b0").assertExists()
        // The end colour keeps its default because only the start colour was picked; the direction
        // is the slider's 90.
        val kept = editor.app.getSharedPreferences("diy_gradient_prefs", Context.MODE_PRIVATE)
        assertEquals(listOf("00FF00", "01A0D8", 90), listOf(kept.getString("DIYGradient_BGColor.start_hex", null),
            kept.getString("DIYGradient_BGColor.end_hex", null), kept.getInt("DIYGradient_BGColor.direction", -1)))
        // the background runs from green towards the end colour at half strength
        assertTrue(canvasPixels(Color.GREEN) > 500)
        // colorProgress holds the strength slider's value.
        assertEquals(0.5f, editor.home().colorProgress.value)

        compose.onNodeWithText("Custom").performClick()
        editor.idle(400)
        compose.onNodeWithText("90\u00b0").assertDoesNotExist()
        // Switching to Custom closes the gradient editor, so the 90° label is gone, and puts
        // colorProgress back to 1.
        assertEquals(1f, editor.home().colorProgress.value)
    }
}
