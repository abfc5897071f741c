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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import com.syvefen.android.FrameXApplication
import com.syvefen.android.ui.MainActivity
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Reaches the editor ("home_screen") from the app's start as a user does: past the onboarding, the launch paywall
 * closed, "+" on the display screen, the gallery, a red image. Tests of the editor's panels drive it from there.
 * The test class holds `@get:Rule val compose = createEmptyComposeRule()` and runs with @GraphicsMode(NATIVE).
 */
class EditorDriver(val compose: ComposeTestRule) {
    val app: Context = ApplicationProvider.getApplicationContext()
    lateinit var activity: MainActivity
    var scenario: ActivityScenario<MainActivity>? = null
        private set

    val graph get() = (app as FrameXApplication).generatedComponent() as SingletonComponentImpl

    val buttons get() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    /** The view models of each navigation entry. */
    fun entries(): List<List<ViewModel?>> {
        val store = activity.viewModelStore
        val nav = store.keys().map { store[it]!! }.first { it.javaClass.simpleName == "NavControllerViewModel" }
        @Suppress("UNCHECKED_CAST")
        val stores = nav.javaClass.getDeclaredField("viewModelStores").apply { isAccessible = true }.get(nav) as Map<String, ViewModelStore>
        return stores.values.map { s -> s.keys().map<String, ViewModel?> { s[it] } }
    }

    /** A view model of the editor's own navigation entry (the newest entry with a ColorViewModel). */
    inline fun <reified VM : ViewModel> model(): VM = entries().last { vms -> vms.any { it is ColorViewModel } }.filterIsInstance<VM>().single()

    fun home(): HomeViewModel = model()

    /** The display screen's DisplayViewModel (its entry, "home", is the only one holding one). */
    fun display(): DisplayViewModel = entries().flatten().filterIsInstance<DisplayViewModel>().single()

    /** The top bar's buttons, left to right: back, photo, share, download. */
    fun topBar(index: Int) {
        val nodes = buttons.fetchSemanticsNodes()
        val bar = nodes.filter { it.boundsInRoot.bottom < 70f }.sortedBy { it.boundsInRoot.left }
        buttons[nodes.indexOf(bar[index])].performClick()
        compose.waitForIdle()
    }

    fun idle(ms: Long = 50) {
        repeat((ms / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
        }
    }

    fun awaitUi(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            idle()
            Thread.sleep(5)
        }
    }

    fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Opens an editor tab ("Scene", "Framing Style", "Outer Frame", "Outer Mat", "Inner Frame", "Inner Mat", "Background", "Artwork"). */
    fun tab(name: String) {
        compose.onAllNodes(hasText(name))[0].performScrollTo().performClick()
        idle(400)
    }

    fun image(name: String, color: Int, width: Int = 60, height: Int = 40) = Uri.fromFile(File(app.cacheDir, name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /** Chooses the gallery in the source dialog showing and answers the photo picker with [uri]. */
    fun pickFromGallery(uri: Uri) {
        compose.onNodeWithText("Choose from gallery").performClick()
        compose.waitForIdle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Starts MainActivity online, past the onboarding, and closes the launch paywall (the billing stand-in: not subscribed). */
    fun launchApp() {
        if (ArtworkViewModel.seedMutex.isLocked) ArtworkViewModel.seedMutex.unlock()
        app.getSharedPreferences("framex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboardingCompleted", true).commit()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        compose.waitForIdle()
        graph.purchaseManager().onPaywallDismissed()
        compose.waitForIdle()
    }

    /** From the app's start to the editor on a red artwork. */
    fun openEditor() {
        launchApp()
        importFromDisplay()
    }

    /** The first import: "+" on the display screen, the gallery, a red image; the editor opens on it. */
    fun importFromDisplay() {
        buttons[1].performClick()
        pickFromGallery(image("red.png", Color.RED))
        awaitUi("the editor opens") { shown("Outer Frame") }
        awaitUi("the artwork is drawn") { pixels(Color.RED) > 0 }
    }

    /** Ends the activity the test started (call from @After). */
    fun close() = scenario?.close()

    fun screenshot(): Bitmap {
        val view = activity.window.decorView
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /** How many pixels on screen are close to [color]. */
    fun pixels(color: Int): Int {
        val shot = screenshot()
        val all = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // The artwork is stored as a JPEG: its colours come back close to, not exactly, the picked ones
        fun near(a: Int, b: Int) = kotlin.math.abs(a - b) < 40
        return all.count { near(Color.red(it), Color.red(color)) && near(Color.green(it), Color.green(color)) && near(Color.blue(it), Color.blue(color)) }
    }
}
