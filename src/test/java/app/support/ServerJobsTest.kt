/*
 * Runs the feedback submission and the export upload against a LocalApiServer that is started once
 * for the class and redirected to by pointAppHere. Before each test, the upload manager and the
 * feedback service get the ServerAddress base URL, and the server's stored feedback, export
 * records and objects are emptied, so each test sees only its own writes. The tests call the
 * services with runBlocking and then read back what the server kept.
 */
package app.support

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.syvefen.android.ServerAddress
import com.syvefen.android.data.ZenmeNia
import kotlinx.coroutines.runBlocking
import localserver.LocalApiServer
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.COSUploadManager
import support.CosConfig

/** Feedback and export upload against the local stand-in server, pointed at by the app's setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun pointAtServer() {
        // What FrameXApplication.onCreate does with the setting
        COSUploadManager.config = CosConfig()
        COSUploadManager.baseUrl = ServerAddress.baseUrl
        PaywallFeedbackService.baseUrl = ServerAddress.baseUrl
        PaywallFeedbackService.context = app
        // The server lives for the whole class, so its stores are cleared for each test.
        server.feedback().clear()
        server.exportRecords().clear()
        server.objects().clear()
    }

    @Test
    fun feedbackIsStoredOnTheServer() {
        val result = runBlocking { PaywallFeedbackService.submit("user@example.com", "The gold frame is lovely", app) }

        assertTrue(result.success)
        val stored = server.feedback().single()
        assertEquals("The gold frame is lovely", stored["description"])
        assertEquals("user@example.com", stored["email"])
        assertEquals("framex", stored["product_line"])
        // JSON numbers come back as Double, so a non-VIP flag is compared with 0.0.
        assertEquals(0.0, stored["is_vip"])
    }

    @Test
    fun serverErrorGivesFailureWithItsMessage() {
        // The server rejects a blank description; the service returns its message as a failed
        // result, and nothing is stored.
        val result = runBlocking { PaywallFeedbackService.submitFeedback("user@example.com", " ", null) }

        assertFalse(result.success)
        assertEquals("description is required", result.message)
        assertTrue(server.feedback().isEmpty())
    }

    @Test
    fun exportUploadStoresImageAndRecord() {
        val jpeg = byteArrayOf(-1, -40, -1, -32, 1, 2, 3)
        val style = ZenmeNia(displayName = "Walnut", targetWidth = 300f)

        // upload stores the bytes as one object and writes one export record that refers to it.
        runBlocking { CosUploadTask("export-test", jpeg, style, "share", app).upload() }

        val (key, bytes) = server.objects().entries.single()
        // The key is a 36-character name of hex digits and dashes with .jpg under
        // UserFramingStyles; the bytes come back unchanged.
        assertTrue(key, key.matches(Regex("UserFramingStyles/[0-9a-f-]{36}\\.jpg")))
        assertArrayEquals(jpeg, bytes)
        val record = server.exportRecords().single()
        // The record's image URI ends with the key of the stored object.
        assertTrue((record["cos_image_uri"] as String).endsWith(key))
        assertEquals("share", record["export_form"])
        // The style is stored as a JSON string, so its display name appears as a field inside it.
        assertTrue((record["framing_style_json"] as String).contains("\"displayName\":\"Walnut\""))
    }

    companion object {
        private lateinit var server: LocalApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the system pick a free port.
            server = LocalApiServer.start(0).pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
