package app.display

import android.content.Intent
import android.graphics.Color
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.home.actions.EditorDriver
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvefen.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The display screen ("home"), in the app started as a user starts it (EditorDriver.launchApp). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class DisplayScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    private val app get() = editor.app
    private val buttons get() = editor.buttons
    private val purchaseManager get() = editor.graph.purchaseManager()

    @Test
    fun showsTitleSubtitleAndTheBundledArtworkFramedBeforeAnyImport() {
        editor.launchApp()
        // No display artwork is stored yet: the bundled onboarding_art_01 (solid blue) is framed
        editor.awaitUi("the bundled artwork is drawn") { editor.pixels(Color.rgb(58, 110, 200)) > 500 }
        compose.onNodeWithText("Your art, framed").assertExists()
        compose.onNodeWithText("Tap + to frame an artwork").assertExists()
    }

    @Test
    @Config(qualifiers = "w280dp-h600dp-xhdpi")
    fun onANarrowPhoneTheFramedArtworkStaysWithinEightyPercentOfTheWidth() {
        editor.launchApp()
        // The bundled artwork (48 x 64) in its frame is a little portrait: 300 dp tall it would be about 244 dp wide,
        // more than 80% of this phone's 280 dp
        val blue = Color.rgb(58, 110, 200)
        editor.awaitUi("the bundled artwork is drawn") { editor.pixels(blue) > 500 }
        // The row through the artwork's middle. The background is a vertical gradient, so what differs from the row's
        // left end is the framed preview and its shadow; the shadow falls to one side, so the frame is twice its nearer
        // edge's distance from the artwork's centre wide.
        val shot = editor.screenshot()
        val rows = (0 until shot.height).filter { y -> (0 until shot.width).count { shot.getPixel(it, y) == blue } > 5 }
        val row = IntArray(shot.width) { shot.getPixel(it, (rows.first() + rows.last()) / 2) }
        val art = row.indices.filter { row[it] == blue }
        val centre = (art.first() + art.last()) / 2f
        fun far(a: Int, b: Int) = listOf(Color::red, Color::green, Color::blue).any { kotlin.math.abs(it(a) - it(b)) > 24 }
        val framed = row.indices.filter { far(row[it], row[0]) }
        val width = 2 * minOf(centre - framed.first(), framed.last() + 1 - centre)
        assertTrue("framed $width px of ${shot.width}", width <= shot.width * 0.8f + 4)
    }

    @Test
    fun stylesRotateEveryOneAndAHalfSecondsWhileShown() {
        editor.launchApp()
        val display = editor.display()
        editor.awaitUi("two display styles") { display.uiState.value.displayFramingStyles.size == 2 }
        val first = display.uiState.value.zenmeNiaIndex
        editor.idle(1_500)
        assertEquals((first + 1) % 2, display.uiState.value.zenmeNiaIndex)
        assertEquals(display.uiState.value.displayFramingStyles[(first + 1) % 2], display.uiState.value.displayZenmeNia)
        // Leaving for the editor (the first import) stops the rotation.
        editor.importFromDisplay()
        val shown = display.uiState.value.zenmeNiaIndex
        editor.idle(4_500)
        assertEquals(shown, display.uiState.value.zenmeNiaIndex)
    }

    @Test
    fun plusOpensTheSourceDialogBeforeTheFirstImportAndTheEditorAfter() {
        editor.launchApp()
        buttons[1].performClick()
        compose.onNodeWithText("Add a photo").assertExists()
        compose.onNodeWithText("Choose from gallery").assertExists()
        compose.onNodeWithText("Take a photo").assertExists()
        editor.pickFromGallery(editor.image("red.png", Color.RED))
        editor.awaitUi("the first import opens the editor") { editor.shown("Outer Frame") }
        editor.topBar(0)
        editor.awaitUi("the display shows") { editor.shown("Your art, framed") }
        buttons[1].performClick()
        editor.awaitUi("the editor opens") { editor.shown("Outer Frame") }
        compose.onNodeWithText("Choose from gallery").assertDoesNotExist()
    }

    @Test
    fun menuRestoresRatesAndStartsFraming() {
        editor.launchApp()
        fun menu(item: String) {
            buttons[0].performClick()
            compose.waitForIdle()
            compose.onNodeWithText(item).performClick()
            compose.waitForIdle()
        }
        // The billing stand-in restores without finding Pro: the not-VIP result shows.
        menu("Restore purchases")
        editor.idle(100)
        assertEquals(app.getString(R.string.paywall_thank_you_description), ShadowToast.getTextOfLatestToast())

        // The rate and frame-an-artwork rows log their menu event and close the menu
        fun logged(name: String) = FirebaseAnalytics.getInstance(app).loggedEvents.count { it.first == name }
        menu("Rate FrameX")
        assertEquals(1, logged("fx_menu_rateus_tapped"))
        compose.onNodeWithText("Rate FrameX").assertIsNotDisplayed()
        val intent = shadowOf(editor.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${app.packageName}", intent.dataString)

        menu("Frame an artwork")
        assertEquals(1, logged("fx_menu_startframing"))
        compose.onNodeWithText("Choose from gallery").assertExists()
    }

    @Test
    fun thePurchaseCheckRunsOnceWhenResumedTwiceInQuickSuccession() {
        editor.launchApp()
        assertTrue(purchaseManager.isLaunchHandled)
        // Were the check to run again, onLaunch would run again.
        purchaseManager.isLaunchHandled = false
        repeat(2) { editor.scenario!!.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED) }
        compose.waitForIdle()
        assertEquals(false, purchaseManager.isLaunchHandled)
    }
}
