package app.home.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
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
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.syvefen.android.FrameXApplication
import com.syvefen.android.ui.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The editor ("home_screen") driven from the app's start, as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class EditorScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var activity: MainActivity

    private val buttons get() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    /** The top bar's buttons, left to right: back, photo, share, download. */
    private fun topBar(index: Int) {
        val nodes = buttons.fetchSemanticsNodes()
        val bar = nodes.filter { it.boundsInRoot.bottom < 70f }.sortedBy { it.boundsInRoot.left }
        buttons[nodes.indexOf(bar[index])].performClick()
        compose.waitForIdle()
    }

    private fun idle(ms: Long = 50) {
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
        }
    }

    private fun awaitUi(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            idle()
            Thread.sleep(5)
        }
    }

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun image(name: String, color: Int) = Uri.fromFile(File(app.cacheDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /** Chooses the gallery in the source dialog showing and answers the photo picker with [uri]. */
    private fun pickFromGallery(uri: Uri) {
        compose.onNodeWithText("Choose from gallery").performClick()
        compose.waitForIdle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** From the app's start: past the onboarding, "+" on the display, the gallery, a red image: the editor. */
    private fun openEditor() {
        app.getSharedPreferences("framex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboardingCompleted", true).commit()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        compose.waitForIdle()
        // the launch paywall (the billing stand-in: not subscribed) is closed first
        ((app as FrameXApplication).generatedComponent() as SingletonComponentImpl).purchaseManager().onPaywallDismissed()
        compose.waitForIdle()
        buttons[1].performClick()
        pickFromGallery(image("red.png", Color.RED))
        awaitUi("the editor opens") { shown("Outer Frame") }
        awaitUi("the artwork is drawn") { pixels(Color.RED) > 0 }
    }

    private fun pixels(color: Int): Int {
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val all = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // The artwork is stored as a JPEG: its colours come back close to, not exactly, the picked ones
        fun near(a: Int, b: Int) = kotlin.math.abs(a - b) < 40
        return all.count { near(Color.red(it), Color.red(color)) && near(Color.green(it), Color.green(color)) && near(Color.blue(it), Color.blue(color)) }
    }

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
        // the quick bar's shadow button: the shadow sheet
        compose.onNodeWithText("Shadow").performClick()
        idle(400)
        // the quick bar's button and the shadow panel's title
        assertEquals(2, compose.onAllNodes(hasText("Shadow")).fetchSemanticsNodes().size)
    }
}
