package app.export

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.purchase.LocalPurchaseManager
import app.purchase.PurchaseManager
import app.support.ShadowController
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.syvefen.android.R
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.DisplayStorage
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.data.ZenmeNia
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import dagger.hilt.android.EntryPointAccessors
import di.PurchaseManagerEntryPoint
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import localserver.LocalApiServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The export sheet (ExportPanel) and its jobs, from the button to the gallery, the share sheet and the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        base
    }.around(compose)

    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
    private val purchases: PurchaseManager =
        EntryPointAccessors.fromApplication(app, PurchaseManagerEntryPoint::class.java).purchaseManager()
    private lateinit var home: HomeViewModel
    private lateinit var artworks: ArtworkViewModel
    private var dismissed = 0
    private val gallery = ByteArrayOutputStream()
    private val style = ZenmeNia(
        displayName = "Red wall", targetWidth = 300f, backgroundStyle = BackgroundStyle.WITH_COLOR,
        bgColor = BGColor("FF0000", "FF0000", GradientDirection.TOP_TO_BOTTOM), artworkInfo = ArtworkInfo.DEFAULT,
    )

    @Before
    fun setUp() {
        if (ArtworkViewModel.seedMutex.isLocked) ArtworkViewModel.seedMutex.unlock()
        home = HomeViewModel(app, ShadowController(app))
        artworks = ArtworkViewModel(db.artworkDao(), app)
        awaitMain { !ArtworkViewModel.seedMutex.isLocked && !home.isLoading.value && home.uiState.value.framingStyles.isNotEmpty() }
        runBlocking { artworks.importArtwork(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }, "art") }
        home.selectZenmeNia(style)
        // The gallery's first row: MediaStore through Robolectric's content resolver, its bytes kept here
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), gallery)
        // FileProvider keeps an authority's roots from the first test that asked (another test's cache dir)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        server.objects().clear()
        server.exportRecords().clear()
        // Online, so the paywall can open
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        Purchases.activeEntitlementIds = emptySet()
        db.close()
    }

    private fun paid() {
        Purchases.activeEntitlementIds = setOf("Android pro")
        Purchases.sharedInstance.getCustomerInfoWith { purchases.handleCustomerInfo(it) }
        awaitMain { purchases.isVip.value }
    }

    private fun panel(mode: ArtworkLoadMode) = compose.setContent {
        CompositionLocalProvider(LocalPurchaseManager provides purchases) {
            ExportPanel(mode, home, artworks, { dismissed++ }, Modifier)
        }
    }

    private fun text(id: Int) = app.getString(id)

    /** Runs the main looper, its clock moving on, while the export's other threads work. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private val eventsBefore = FirebaseAnalytics.getInstance(app).loggedEvents.size

    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.drop(eventsBefore).map { it.first }

    private fun galleryRow() = shadowOf(app.contentResolver).insertStatements.single().contentValues

    @Test
    fun panelOffersFreeOptionOnlyWithoutVipPartsAndTwo4kOptionsAndDisplaySwitch() {
        panel(ArtworkLoadMode.DOWNLOAD)
        compose.onNodeWithText(text(R.string.btn_free_export)).assertExists()
        compose.onNodeWithText(text(R.string.export_with_bg_title)).assertExists()
        compose.onNodeWithText(text(R.string.export_no_bg_title)).assertExists()
        compose.onNodeWithText(text(R.string.download)).assertExists()

        compose.onNode(isToggleable()).performClick().assertIsOff()
        assertFalse(DisplayStorage.getDisplayMyArt(app))

        home.selectZenmeNia(style.copy(outerFrame = FrameConfig.DEFAULT.copy(isVIP = true)))
        compose.onNodeWithText(text(R.string.btn_free_export)).assertDoesNotExist()
    }

    // Free option: no paywall; JPEG of the option's width in the gallery; the server gets image and record; the
    // export count feeds the rate prompt; "display my art" (on by default) stores artwork and style.
    @Test
    fun freeDownloadWithBackgroundSavesJpegUploadsAndCounts() {
        panel(ArtworkLoadMode.DOWNLOAD)
        compose.onNodeWithText(text(R.string.btn_free_export)).performClick()
        compose.onNodeWithText(text(R.string.download)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null && server.exportRecords().isNotEmpty() }

        assertEquals(text(R.string.export_saved), ShadowToast.getTextOfLatestToast())
        assertNull(purchases.paywallSource.value)
        val row = galleryRow()
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("artwork_\\d+\\.jpg")))
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val bytes = gallery.toByteArray()
        assertEquals(0xFF.toByte(), bytes[0]); assertEquals(0xD8.toByte(), bytes[1])
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(1080, image.width)
        assertEquals((1080 / ExportManager.getPreviewAspectRatio(app)).toInt(), image.height)
        assertTrue(Color.red(image.getPixel(5, 5)) > 200 && Color.green(image.getPixel(5, 5)) < 60)
        assertTrue(Color.green(image.getPixel(540, image.height / 2)) > 200)

        assertEquals("download", server.exportRecords().single()["export_form"])
        assertEquals(1, server.objects().size)
        val score = app.getSharedPreferences("fx_score_prefs", 0)
        assertEquals(1, score.getInt("fx_export_count", 0))
        assertEquals(1, score.getInt("fx_last_handled_export_review_trigger", 0))
        assertTrue("fx_showrequestreview" in events())
        waitFor { DisplayStorage.loadDisplayZenmeNia(app) != null }
        assertEquals("Red wall", DisplayStorage.loadDisplayZenmeNia(app)!!.displayName)
        assertTrue(File(app.filesDir, "displayArtwork.png").exists())
    }

    @Test
    fun proDownloadWithoutBackgroundSavesTransparentPng() {
        paid()
        panel(ArtworkLoadMode.DOWNLOAD)
        compose.onNodeWithText(text(R.string.export_no_bg_title)).performClick()
        compose.onNodeWithText(text(R.string.download)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(text(R.string.export_saved), ShadowToast.getTextOfLatestToast())
        assertEquals("image/png", galleryRow().getAsString(MediaStore.Images.Media.MIME_TYPE))
        val bytes = gallery.toByteArray()
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // 4K wide plus half of it as room on each side; the 400 x 300 artwork gives a height of 2160 / (4 / 3)
        assertEquals(2160 + 2160, image.width)
        assertEquals(1620 + 2160, image.height)
        assertEquals(0, Color.alpha(image.getPixel(5, 5)))
        assertTrue(Color.green(image.getPixel(image.width / 2, image.height / 2)) > 240)
    }

    @Test
    fun shareWithAndWithoutBackgroundOpensChooserOnFileProviderFile() {
        panel(ArtworkLoadMode.SHARE)
        compose.onNodeWithText(text(R.string.btn_free_export)).performClick()
        compose.onNodeWithText(text(R.string.share)).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertShared("image/jpeg", "shared_artwork.jpg")
        waitFor { server.exportRecords().isNotEmpty() }
        assertEquals("share", server.exportRecords().single()["export_form"])

        paid()
        compose.onNodeWithText(text(R.string.export_no_bg_title)).performClick()
        compose.onNodeWithText(text(R.string.share)).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertShared("image/png", "shared_artwork.png")
    }

    private fun assertShared(type: String, file: String) {
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(type, send.type)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.syvefen.android.fileprovider", uri.authority)
        assertTrue(File(File(app.cacheDir, "temp"), file).length() > 0)
    }

    @Test
    fun proOptionWithoutVipOpensPaywallAndRendersNothing() {
        panel(ArtworkLoadMode.DOWNLOAD)
        // The panel opens on the 4K option with background
        compose.onNodeWithText(text(R.string.download)).performClick()
        waitFor { purchases.paywallSource.value != null }

        assertEquals("exportpanel", purchases.paywallSource.value)
        assertEquals(1, dismissed)
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedRenderLogsFailureAndToasts() {
        panel(ArtworkLoadMode.DOWNLOAD)
        compose.waitForIdle()
        // The renderer reads the artwork from its file, which is gone now
        File(artworks.uiState.value.currentArtwork!!.originalPath).delete()
        compose.onNodeWithText(text(R.string.btn_free_export)).performClick()
        compose.onNodeWithText(text(R.string.download)).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(text(R.string.export_failed), ShadowToast.getTextOfLatestToast())
        assertTrue("fx_exportpanel_download_lowbg_fail" in events())
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())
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
