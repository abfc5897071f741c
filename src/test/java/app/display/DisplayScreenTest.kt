package app.display

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.di.SingletonComponentImpl
import app.purchase.PurchaseManager
import com.syvefen.android.FrameXApplication
import com.syvefen.android.R
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.display.DisplayViewModel
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import java.time.Duration
import androidx.test.espresso.Espresso
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** A plain activity with the app's activity component, hosting the navigation graph's two routes. */
class DisplayHostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    override fun generatedComponent(): Any = componentManager.generatedComponent()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class DisplayScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<FrameXApplication>()
    private val purchaseManager: PurchaseManager get() = (app.generatedComponent() as SingletonComponentImpl).purchaseManager()
    private lateinit var controller: ActivityController<DisplayHostActivity>
    private lateinit var nav: NavHostController

    private fun launch(): DisplayViewModel {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        controller = Robolectric.buildActivity(DisplayHostActivity::class.java).setup()
        controller.get().setContent {
            nav = rememberNavController()
            NavHost(nav, "home") {
                composable("home") { DisplayScreen(nav, it) }
                composable("home_screen") { Text("editor") }
            }
        }
        compose.waitForIdle()
        return ViewModelProvider(nav.getBackStackEntry("home"))[DisplayViewModel::class.java]
    }

    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        compose.waitForIdle()
    }

    private val buttons get() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))

    @Test
    fun showsTitleSubtitleAndTheDisplayArtworkFramed() {
        val red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        File(app.filesDir, "displayArtwork.png").outputStream().use { red.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val display = launch()
        awaitMain { display.uiState.value.currentArtworkBitmap?.width == 40 }
        compose.waitForIdle()
        compose.onNodeWithText("Your art, framed").assertExists()
        compose.onNodeWithText("Tap + to frame an artwork").assertExists()
        val view = controller.get().window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        assertTrue("the artwork is drawn", pixels.any { it == Color.RED })
    }

    @Test
    fun stylesRotateEveryOneAndAHalfSecondsWhileShown() {
        val display = launch()
        awaitMain { display.uiState.value.displayFramingStyles.size == 2 }
        val first = display.uiState.value.zenmeNiaIndex
        idle(1_500)
        assertEquals((first + 1) % 2, display.uiState.value.zenmeNiaIndex)
        assertEquals(display.uiState.value.displayFramingStyles[(first + 1) % 2], display.uiState.value.displayZenmeNia)
        // Leaving for the editor stops the rotation.
        compose.runOnUiThread { nav.navigate("home_screen") }
        compose.waitForIdle()
        val shown = display.uiState.value.zenmeNiaIndex
        idle(4_500)
        assertEquals(shown, display.uiState.value.zenmeNiaIndex)
    }

    @Test
    fun plusOpensTheSourceDialogBeforeTheFirstImportAndTheEditorAfter() {
        val display = launch()
        buttons[1].performClick()
        compose.onNodeWithText("Add a photo").assertExists()
        compose.onNodeWithText("Choose from gallery").assertExists()
        compose.onNodeWithText("Take a photo").assertExists()
        compose.runOnUiThread { display.markFirstImportDone() }
        compose.onNodeWithText("Choose from gallery").performClick()
        compose.waitForIdle()
        buttons[1].performClick()
        compose.waitForIdle()
        assertEquals("home_screen", nav.currentDestination?.route)
    }

    @Test
    fun menuRestoresOpensVipRatesAndOpensFeedback() {
        val display = launch()
        fun menu(item: String) {
            buttons[0].performClick()
            compose.waitForIdle()
            compose.onNodeWithText(item).performClick()
            compose.waitForIdle()
        }
        // The billing stand-in restores without finding Pro: the not-VIP result shows.
        menu("Restore purchases")
        idle(100)
        assertEquals(app.getString(R.string.paywall_thank_you_description), ShadowToast.getTextOfLatestToast())
        assertEquals(false, display.uiState.value.restoreInProgress)

        assertEquals("launch", purchaseManager.paywallSource.value)
        purchaseManager.onPaywallDismissed() // the launch paywall closed
        menu("Get VIP")
        assertEquals("menu", purchaseManager.paywallSource.value)

        // The rate and frame-an-artwork rows log their menu event and close the menu
        fun logged(name: String) = FirebaseAnalytics.getInstance(app).loggedEvents.count { it.first == name }
        menu("Rate FrameX")
        assertEquals(1, logged("fx_menu_rateus_tapped"))
        assertEquals(false, display.uiState.value.showMenu)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${app.packageName}", intent.dataString)

        menu("Frame an artwork")
        assertEquals(1, logged("fx_menu_startframing"))
        compose.onNodeWithText("Choose from gallery").assertExists()
        Espresso.pressBack()

        menu("Feedback")
        assertTrue(display.uiState.value.showFeedback)
        compose.onNodeWithText("Message").assertExists()
        compose.onNodeWithText("Email").assertExists()
    }

    @Test
    fun thePurchaseCheckRunsOnceWhenResumedTwiceInQuickSuccession() {
        launch()
        assertTrue(purchaseManager.isLaunchHandled)
        // Were the check to run again, onLaunch would run again.
        purchaseManager.isLaunchHandled = false
        controller.pause().resume()
        controller.pause().resume()
        compose.waitForIdle()
        assertEquals(false, purchaseManager.isLaunchHandled)
    }
}
