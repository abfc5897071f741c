/*
 * Launches the main activity against a local HTTP server, opens the feedback form from the display
 * menu before every test, and checks validation messages, toasts and what the server stored. Setup
 * marks onboarding as completed, clears the server's stored feedback, and releases
 * ArtworkViewModel.seedMutex if it is still locked. The text fields are taken by position: the
 * first is the message, the second the email. Toast checks advance the main looper in small steps
 * while they wait for a reply.
 */
package app.display

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.support.PaywallFeedbackService
import com.syvefen.android.R
import com.syvefen.android.ui.MainActivity
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import java.time.Duration
import localserver.LocalApiServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The feedback form from the display menu, in the app started as a user starts it, against the local server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class FeedbackFormTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Context>()
    private val buttons get() = compose.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
    private val fields get() = compose.onAllNodes(hasSetTextAction())

    @Before
    fun openTheForm() {
        // The mutex is reached through the class, not an instance, so a lock left held outlives
        // the activity that took it; unlocking it means this launch does not start with it held.
        if (ArtworkViewModel.seedMutex.isLocked) ArtworkViewModel.seedMutex.unlock()
        server.feedback().clear()
        // commit writes synchronously, so the flag is stored before the activity is launched on
        // the next line.
        app.getSharedPreferences("framex_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboardingCompleted", true).commit()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        // Confirms the application pointed the feedback service at this class's server before any
        // request is made.
        assertEquals(server.baseUrl(), PaywallFeedbackService.baseUrl)
        // Robolectric's default network is not validated: onLaunch raises the network alert (no paywall). Back closes it.
        compose.onNodeWithText(app.getString(R.string.network_alert_title)).assertExists()
        Espresso.pressBack()
        compose.waitForIdle()
        compose.onNodeWithText(app.getString(R.string.network_alert_title)).assertDoesNotExist()
        // On the display screen buttons[0] opens the menu, and its feedback entry opens the form.
        buttons[0].performClick()
        compose.onNodeWithText(app.getString(R.string.display_menu_feedback)).performClick()
        compose.waitForIdle()
    }

    private fun send(message: String, email: String) {
        fields[0].performTextReplacement(message)
        fields[1].performTextReplacement(email)
        // The form's send button is the one whose text is the frames_button_add string.
        compose.onNodeWithText(app.getString(R.string.frames_button_add)).performClick()
        compose.waitForIdle()
    }

    // waitUntil alone left the reply's resumption queued on the main looper; idleFor runs it.
    private fun awaitToast(id: Int) = compose.waitUntil(5_000) {
        // Each poll advances the main looper by 20 ms, for up to 5,000 ms in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        ShadowToast.getTextOfLatestToast() == app.getString(id)
    }

    @Test
    fun eachInvalidFormShowsItsMessageAndSendsNothing_aValidOneIsStoredOnTheServer() {
        send("", "user@example.com")
        compose.onNodeWithText(app.getString(R.string.feedback_error_empty_message)).assertExists()
        send("The gold frame is lovely", "not-an-email")
        compose.onNodeWithText(app.getString(R.string.feedback_error_invalid_email)).assertExists()
        // 1,001 characters triggers the too-long message.
        send("x".repeat(1001), "user@example.com")
        compose.onNodeWithText(app.getString(R.string.feedback_error_message_too_long)).assertExists()
        assertTrue(server.feedback().isEmpty())

        // The email's surrounding spaces are trimmed before sending, so the server stores it
        // without them.
        send("The gold frame is lovely", " user@example.com ")
        awaitToast(R.string.feedback_toast_success)
        val stored = server.feedback().single()
        assertEquals("The gold frame is lovely", stored["description"])
        assertEquals("user@example.com", stored["email"])
        compose.waitForIdle()
        // After a successful send the form closes.
        compose.onNodeWithText(app.getString(R.string.frames_button_add)).assertDoesNotExist()
    }

    @Test
    fun aServerErrorShowsTheErrorToastAndKeepsTheForm() {
        // The server answers 404 on any other path.
        PaywallFeedbackService.baseUrl = server.baseUrl() + "/gone"
        send("The gold frame is lovely", "user@example.com")
        awaitToast(R.string.feedback_toast_error)
        compose.waitForIdle()
        compose.onNodeWithText(app.getString(R.string.frames_button_add)).assertExists()
        assertTrue(server.feedback().isEmpty())
    }

    companion object {
        private lateinit var server: LocalApiServer

        // FrameXApplication.onCreate points PaywallFeedbackService at ServerAddress, which this sets.
        @BeforeClass @JvmStatic fun startServer() { server = LocalApiServer.start(0).pointAppHere() }
        /**
         * Stops the server once, after the last test in the class.
         */
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
