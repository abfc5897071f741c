package app.export

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.espresso.Espresso
import app.home.actions.EditorDriver
import app.support.RateAlertHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.syvefen.android.R
import com.syvefen.android.data.DisplayStorage
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.abs
import localserver.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The export sheet from the editor's share and download buttons: the gallery, the share sheet, the server, the paywall. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class ExportTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    private val app get() = editor.app
    private val gallery = ByteArrayOutputStream()
    private val eventsBefore = FirebaseAnalytics.getInstance(app).loggedEvents.size

    @Before
    fun setUp() {
        // The gallery's first row: MediaStore through Robolectric's content resolver, its bytes kept here
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), gallery)
        // FileProvider keeps an authority's roots from the first test that asked (another test's cache dir)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        server.objects().clear()
        server.exportRecords().clear()
    }

    @After
    fun tearDown() {
        editor.close()
        Purchases.activeEntitlementIds = emptySet()
    }

    private fun text(id: Int) = app.getString(id)
    private fun click(id: Int) = compose.onNodeWithText(text(id)).performClick()
    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.drop(eventsBefore).map { it.first }
    private fun toasted(id: Int) = ShadowToast.getTextOfLatestToast() == text(id)
    private fun galleryRow() = shadowOf(app.contentResolver).insertStatements.single().contentValues
    private fun galleryImage() = gallery.toByteArray().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /** The editor's top bar: share (2) or download (3) opens the export sheet; [option] and the sheet's button start it. */
    private fun export(bar: Int, option: Int, done: () -> Boolean) {
        val button = if (bar == 2) R.string.share else R.string.download
        // The sheet stays open after an export: the user closes it before the top bar's next button
        if (editor.shown(text(R.string.export_no_bg_title))) Espresso.pressBack()
        editor.awaitUi("the earlier sheet has closed", 30_000) { !editor.shown(text(R.string.export_no_bg_title)) }
        editor.topBar(bar)
        editor.awaitUi("the sheet shows", 30_000) { editor.shown(text(option)) && editor.shown(text(button)) }
        click(option)
        click(button)
        editor.awaitUi("the export ends", 30_000, done)
    }

    // The free option: no paywall; a 1080 px JPEG of the scene and artwork in the gallery and a toast; the server gets the image and the
    // record; the export count feeds the review prompt; "display my art" (on) stores the artwork and style.
    @Test
    fun freeDownloadSavesJpegUploadsCountsAndBecomesTheDisplayArt() {
        editor.openEditor()
        // The living room scene: its picture (64 x 48, E8DCC8) is the background
        editor.tab("Scene")
        compose.onNodeWithContentDescription("Living Room").performClick()
        editor.idle(400)
        editor.topBar(3)
        editor.idle(400)
        compose.onNodeWithText(text(R.string.export_with_bg_title)).assertExists()
        compose.onNodeWithText(text(R.string.export_no_bg_title)).assertExists()
        compose.onNode(isToggleable()).assertIsOn()
        // The button's label is drawn in a colour that stands out from its white container (the sheet's window, drawn)
        val button = compose.onNodeWithText(text(R.string.download)).fetchSemanticsNode()
        val sheet = (button.root as View).rootView
        val shot = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888).also { sheet.draw(Canvas(it)) }
        val bounds = button.boundsInWindow
        val container = shot.getPixel(bounds.center.x.toInt(), bounds.top.toInt() + 4)
        val label = (bounds.left.toInt() until bounds.right.toInt()).map { shot.getPixel(it, bounds.center.y.toInt()) }
        assertTrue(label.any { abs(Color.luminance(it) - Color.luminance(container)) > 0.5f })
        click(R.string.btn_free_export)
        click(R.string.download)
        editor.awaitUi("the export ends", 30_000) { toasted(R.string.export_saved) && server.exportRecords().isNotEmpty() }

        assertNull(editor.graph.purchaseManager().paywallSource.value)
        val row = galleryRow()
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("artwork_\\d+\\.jpg")))
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val image = galleryImage()
        assertEquals(1080, image.width)
        assertEquals(1080 * 48 / 64, image.height)
        assertEquals(0xE8.toFloat(), Color.red(image.getPixel(5, 5)).toFloat(), 8f)
        assertEquals(0xC8.toFloat(), Color.blue(image.getPixel(5, 5)).toFloat(), 8f)
        // The artwork where the scene places it (x 0.5, y 0.4)
        assertTrue(Color.green(image.getPixel(540, (image.height * 0.4).toInt())) < 60)

        assertEquals("download", server.exportRecords().single()["export_form"])
        assertEquals(1, server.objects().size)
        assertEquals(1, app.getSharedPreferences("fx_score_prefs", 0).getInt("fx_export_count", 0))
        assertTrue("fx_showrequestreview" in events())
        editor.awaitUi("the display art is stored") { DisplayStorage.loadDisplayZenmeNia(app) != null }
        assertTrue(File(app.filesDir, "displayArtwork.png").exists())
        // Back on the display screen, the exported artwork shows
        editor.topBar(0)
        editor.awaitUi("the display shows the art") { editor.shown("Your art, framed") && editor.pixels(Color.RED) > 0 }
    }

    // Paid: no launch paywall; 4K without background is a transparent PNG; share with and without background
    // hands a FileProvider file of cache/temp to the chooser.
    @Test
    fun paidUserExportsPngAndSharesWithAndWithoutBackground() {
        Purchases.activeEntitlementIds = setOf("Android pro")
        Purchases.sharedInstance.getCustomerInfoWith { editor.graph.purchaseManager().handleCustomerInfo(it) }
        editor.openEditor()
        assertFalse("fx_showlanchrcvip" in events())

        export(3, R.string.export_no_bg_title) { toasted(R.string.export_saved) }
        assertEquals("image/png", galleryRow().getAsString(MediaStore.Images.Media.MIME_TYPE))
        val image = galleryImage()
        // 4K wide plus half of it as room on each side
        assertEquals(2160 + 2160, image.width)
        assertEquals(0, Color.alpha(image.getPixel(5, 5)))
        assertTrue(Color.red(image.getPixel(image.width / 2, image.height / 2)) > 200)

        // The gallery's picker was started too: the share's chooser comes next
        while (shadowOf(editor.activity).nextStartedActivity != null) Unit
        export(2, R.string.export_with_bg_title) { shadowOf(editor.activity).peekNextStartedActivity() != null }
        assertShared("image/jpeg", "shared_artwork.jpg")
        export(2, R.string.export_no_bg_title) { shadowOf(editor.activity).peekNextStartedActivity() != null }
        assertShared("image/png", "shared_artwork.png")
        editor.awaitUi("both shares are uploaded") { server.exportRecords().size == 3 }
        assertEquals(listOf("download", "share", "share"), server.exportRecords().map { it["export_form"] })
    }

    private fun assertShared(type: String, file: String) {
        val chooser = shadowOf(editor.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(type, send.type)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.syvefen.android.fileprovider", uri.authority)
        assertTrue(File(File(app.cacheDir, "temp"), file).length() > 0)
    }

    // Not VIP: a VIP frame hides the free option; a Pro option closes the sheet and opens the paywall
    // ("exportpanel") before anything is rendered.
    @Test
    fun proOptionWithoutVipOpensThePaywallAndVipFrameHidesFreeOption() {
        editor.openEditor()
        editor.tab("Outer Frame")
        compose.onNodeWithContentDescription("Gilt Classical").performClick()
        editor.idle(400)
        editor.topBar(3)
        editor.idle(400)
        compose.onNodeWithText(text(R.string.btn_free_export)).assertDoesNotExist()
        // The option's "VIP" badge: one line beside its title, clear of its subtitle
        fun bounds(id: Int) = compose.onAllNodesWithText(text(id), useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot
        val badge = bounds(R.string.panel_vip)
        assertTrue("$badge", badge.height <= bounds(R.string.export_with_bg_title).height && badge.width > badge.height)
        assertFalse(badge.overlaps(bounds(R.string.export_with_bg_desc)))
        click(R.string.download)
        // The paywall's reveal steps (every 250 ms) run on the compose clock
        editor.awaitUi("the paywall opens") { compose.mainClock.advanceTimeBy(250); editor.shown(text(R.string.paywall_headline)) }

        assertEquals("exportpanel", editor.graph.purchaseManager().paywallSource.value)
        compose.onNodeWithText(text(R.string.export_no_bg_title)).assertDoesNotExist()
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
        assertFalse(toasted(R.string.export_saved))
    }

    @Test
    fun failedRenderLogsTheFailureAndToasts() {
        editor.openEditor()
        editor.topBar(3)
        editor.idle(400)
        // The renderer reads the artwork from its file, which is gone now
        app.filesDir.walk().filter { it.name.endsWith("_original.jpg") }.forEach { it.delete() }
        click(R.string.btn_free_export)
        click(R.string.download)
        editor.awaitUi("the export fails", 30_000) { toasted(R.string.export_failed) }

        assertTrue("fx_exportpanel_download_lowbg_fail" in events())
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
    }

    // Play's review is asked at 1, 5 and every 10 exports, each milestone once, not within 60 days of rating.
    @Test
    fun reviewMilestonesAndTheSixtyDayRule() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("fx_score_prefs", 0)
        fun asked(exports: Int): Int? {
            val before = events().count { it == "fx_showrequestreview" }
            prefs.edit().putInt("fx_export_count", exports).apply()
            RateAlertHelper.onExportSucceeded(activity)
            return if (events().count { it == "fx_showrequestreview" } > before) prefs.getInt("fx_last_handled_export_review_trigger", 0) else null
        }
        assertEquals(listOf(1, null, null, 5, null, 10, null, 20), listOf(1, 2, 4, 5, 9, 10, 19, 27).map(::asked))
        prefs.edit().putLong("fx_rated_date", System.currentTimeMillis() - 59 * 86_400_000L).apply()
        assertNull(asked(30))
        prefs.edit().putLong("fx_rated_date", System.currentTimeMillis() - 60 * 86_400_000L).apply()
        assertNotNull(asked(30))
    }

    companion object {
        private lateinit var server: LocalApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = LocalApiServer.start(0).pointAppHere()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
