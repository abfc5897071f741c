/*
 * Checks the editor's shadow panel from the drawn result, from ShadowController's flows, and from
 * the ArtworkInfo stored in the framing. Shadows are measured by counting grey pixels in a
 * screenshot on each side of the middle, so a move to the right shows up as a shift of counts
 * between the two halves. The controller's shadowState is also followed through onboarding, the
 * display screen and the editor. Two tests run the scene menu's Reset, once on a colour
 * background, where the defaults return, and once on a scene, where the scene's original
 * ArtworkInfo returns.
 */
package app.frame.util

import android.content.Context
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import app.home.actions.EditorDriver
import app.support.ShadowController
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.CodableSize
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The shadow panel of the editor, the controller following the screens, and the shadow reset. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class ShadowPanelTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    /**
     * Set only by the onboarding test, so tearDown can close that scenario too.
     */
    private var onboarding: ActivityScenario<MainActivity>? = null
    /**
     * Read again on each use; if the provider holds anything but ShadowController, the cast
     * throws.
     */
    private val controller get() = editor.graph.fifthProvider.get() as ShadowController

    @After fun tearDown() {
        // The driver is closed first, then the onboarding scenario if one was launched.
        editor.close()
        onboarding?.close()
    }

    /** The framing's ArtworkInfo the edits are kept in: the scene's in scene mode, the style's own otherwise. */
    private fun storedInfo(): ArtworkInfo = editor.home().uiState.value.framingStyles.first().let {
        // The !! calls throw if the style has no scene or no info in the branch it takes.
        if (it.backgroundStyle == BackgroundStyle.WITH_SCENE) it.scene!!.artworkInfo!! else it.artworkInfo!!
    }

    /**
     * Grey pixels of the drawn shadow (black at some opacity over the white background) on the canvas (above the
     * quick bar), left / right of the middle.
     */
    private fun shadowPixels(): Pair<Int, Int> {
        val shot = editor.screenshot()
        var left = 0
        var right = 0
        // Only rows 60 to 469 are scanned, but across the full width.
        for (y in 60 until 470) for (x in 0 until shot.width) {
            val p = shot.getPixel(x, y)
            // Equal channels between 60 and 230 count as grey; pure white (255) and pure black (0)
            // are left out. For example, (128,128,128) at x 10 adds to the left count.
            if (Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && Color.red(p) in 60..230) {
                if (x < shot.width / 2) left++ else right++
            }
        }
        return left to right
    }

    /**
     * Index 0 is the opacity slider; index 1 sets the second ShadowFactor value, 30 in these
     * tests.
     */
    private fun slider(index: Int) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[index]

    private fun openShadowPanel() {
        editor.openEditor()
        compose.onNodeWithText("Shadow").performClick()
        editor.idle(400)
    }

    @Test
    fun slidersAndPadChangeTheDrawnShadowAndKeepItInTheFraming() {
        openShadowPanel()
        // The default shadow: up and to the left of the frame
        assertTrue(shadowPixels().first > 1000)

        // Opacity shows 100 minus the opacity percent: 100 draws no shadow, 75 is opacity 0.25
        slider(0).performSemanticsAction(SemanticsActions.SetProgress) { it(100f) }
        editor.idle(400)
        // At 100, almost no grey pixels are left on the left side.
        assertTrue(shadowPixels().first < 100)
        slider(0).performSemanticsAction(SemanticsActions.SetProgress) { it(75f) }
        slider(1).performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        compose.onNodeWithText("75").assertExists()
        // A shown 75 becomes 0.25 opacity, and slider 1's 30 becomes the second value, both in the
        // controller and in the stored info.
        assertEquals(ShadowFactor(0.25f, 30f), controller.shadowFactor.value)
        assertEquals(ShadowFactor(0.25f, 30f), storedInfo().shadowFactor)

        // The pad moves the offset with the finger, each axis held to -50..50: the shadow goes to the right
        compose.onNodeWithTag("shadow_offset_pad").performTouchInput { swipe(center, center + Offset(300f, 0f)) }
        editor.idle(400)
        // The drag right pushes x to its limit of 50, while y keeps its default of -20.
        assertEquals(Offset(50f, -20f), controller.shadowOffset.value)
        // The stored info keeps the same numbers as a CodableSize.
        assertEquals(CodableSize(50f, -20f), storedInfo().shadowOffset)
        val (left, right) = shadowPixels()
        // After the move, the left count must be under a fifth of the right count.
        assertTrue("left $left, right $right", left < right / 5 && right > 1000)
    }

    @Test
    fun controllerRunsOnOnboardingPagesZeroAndOneAndWhileTheDisplayShows() {
        // commit writes at once, so MainActivity reads the flag as false and starts onboarding.
        editor.app.getSharedPreferences("framex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboardingCompleted", false).commit()
        // The driver's activity is pointed at this one so its helpers act on the onboarding
        // screens.
        onboarding = ActivityScenario.launch(MainActivity::class.java).onActivity { editor.activity = it }
        compose.waitForIdle()
        // The list holds the state on page 0, on page 1, and after the knob drag and Next; it
        // should read true, true, false.
        val states = mutableListOf(controller.shadowState.value)
        compose.onNodeWithText("Next").performClick()
        editor.idle(400)
        states += controller.shadowState.value
        compose.onNodeWithTag("onboarding_knob").performTouchInput { swipe(center, center + Offset(40f, 30f)) }
        compose.onNodeWithText("Next").performClick()
        editor.idle(400)
        states += controller.shadowState.value
        assertEquals(listOf(true, true, false), states)

        // The last page leads to the display screen: the controller starts
        compose.onNodeWithText("Next").performClick()
        // The purchase manager is told the paywall was dismissed before the test waits for the
        // display screen.
        editor.graph.purchaseManager().onPaywallDismissed()
        editor.awaitUi("the display shows") { editor.shown("Your art, framed") }
        editor.awaitUi("the display starts the shadow") { controller.shadowState.value }
        // The editor: the display is gone and the controller stops; back on the display it starts again
        editor.buttons[1].performClick()
        // A red image is picked so the editor opens with an artwork.
        editor.pickFromGallery(editor.image("red.png", Color.RED))
        editor.awaitUi("the editor opens") { editor.shown("Outer Frame") }
        // In the editor the controller is stopped.
        assertFalse(controller.shadowState.value)
        editor.topBar(0)
        editor.awaitUi("the display starts the shadow again") { editor.shown("Your art, framed") && controller.shadowState.value }
    }

    /** Drags the (red) artwork on the canvas. */
    private fun dragArtwork() {
        val shot = editor.screenshot()
        // Every strongly red pixel on screen is collected, and together they give the artwork's
        // centre.
        val red = (0 until shot.height).flatMap { y ->
            (0 until shot.width).filter { x -> shot.getPixel(x, y).let { Color.red(it) > 200 && Color.green(it) < 60 && Color.blue(it) < 60 } }.map { Offset(it.toFloat(), y.toFloat()) }
        }
        // If no red pixel is found, average of an empty list gives NaN.
        val at = Offset(red.map { it.x }.average().toFloat(), red.map { it.y }.average().toFloat())
        // A 400 ms drag from the centre moves the artwork by 60 and 40.
        compose.onRoot().performTouchInput { swipe(at, at + Offset(60f, 40f), 400) }
        editor.idle(400)
    }

    /** Closes the shadow sheet and runs the editor's reset (HomeStyleUpdateLambda 3): the scene menu's "Reset". */
    private fun reset() {
        // Back closes the shadow sheet first, so the Scene tab can be reached.
        Espresso.pressBack()
        editor.idle(400)
        editor.tab("Scene")
        // A long press on the scene opens the menu that holds Reset.
        compose.onNodeWithContentDescription("Living Room").performTouchInput { longClick() }
        editor.idle(200)
        compose.onNodeWithText("Reset").performClick()
        editor.idle(400)
    }

    @Test
    fun resetOnAColourPutsBackTheDefaultPlacementAndShadow() {
        openShadowPanel()
        compose.onNodeWithTag("shadow_offset_pad").performTouchInput { swipe(center, center + Offset(300f, 0f)) }
        slider(0).performSemanticsAction(SemanticsActions.SetProgress) { it(75f) }
        editor.idle(400)
        // With the pad moved right, the shadow shows on the right before the reset.
        assertTrue(shadowPixels().second > 1000)

        reset()
        assertEquals(ArtworkInfo.DEFAULT, storedInfo())
        // Reset puts the controller back to offset (-20, -20) as well as the stored defaults.
        assertEquals(Offset(-20f, -20f), controller.shadowOffset.value)
        assertEquals(ShadowFactor.DEFAULT, controller.shadowFactor.value)
        // The default shadow is drawn on the left again.
        assertTrue(shadowPixels().first > 1000)
    }

    @Test
    fun resetOnASceneRestoresTheScenesPlacementAndShadow() {
        editor.openEditor()
        editor.tab("Scene")
        compose.onNodeWithContentDescription("Living Room").performClick()
        editor.idle(400)
        // Taken before the drag, as the values that reset should bring back.
        val origin = editor.home().getCurrentSceneSetting()!!.originArtworkInfo!!
        dragArtwork()
        assertNotEquals(origin.artworkPosition, storedInfo().artworkPosition)
        compose.onNodeWithText("Shadow").performClick()
        editor.idle(400)
        compose.onNodeWithTag("shadow_offset_pad").performTouchInput { swipe(center, center + Offset(300f, 0f)) }
        slider(1).performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        editor.idle(400)
        // In scene mode the offset is stored in the scene's info, as storedInfo reads it.
        assertEquals(CodableSize(50f, -20f), storedInfo().shadowOffset)

        reset()
        assertEquals(origin, storedInfo())
        // The controller gets the origin's offset turned from a CodableSize into an Offset.
        assertEquals(Offset(origin.shadowOffset.width, origin.shadowOffset.height), controller.shadowOffset.value)
        assertEquals(origin.shadowFactor, controller.shadowFactor.value)
    }
}
