package app.imagepicker.ui

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityOptionsCompat
import androidx.exifinterface.media.ExifInterface
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.artwork.ui.CameraResultLambda
import app.artwork.ui.ImagePickResultLambda
import app.camera.CameraPickerRequest
import app.purchase.PurchaseManager
import app.support.ShadowController
import app.ui.screen.CameraPhotoUriAction
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: bytes that are no image give no bitmap
class ImageImportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val artworks = ArtworkViewModel(db.artworkDao(), context).also { awaitMain { !ArtworkViewModel.seedMutex.isLocked } }
    private val display = DisplayViewModel(context, ShadowController(context), PurchaseManager(context))
    private val home = HomeViewModel(context, ShadowController(context))
    private val nav = NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "home") { composable("home") {}; composable("home_screen") {} }
    }

    // The database stays open: a view model's query still running on Room's executor would fail against a closed one.

    private fun file(name: String, write: (File) -> Unit) = File(context.cacheDir, name).also(write)

    private fun png(name: String, width: Int, height: Int) = Uri.fromFile(file(name) { f ->
        f.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    private fun events() = FirebaseAnalytics.getInstance(context).loggedEvents.associate { it.first to (it.second ?: Bundle()) }

    private fun rows() = runBlocking { db.artworkDao().getAllArtworks().first() }

    /** Runs the main looper, moving its clock on, until the first import has opened the editor. */
    private fun awaitEditorOpened() = awaitMain {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        nav.currentDestination?.route == "home_screen"
    }

    private class Recorder<I> : ActivityResultLauncher<I>() {
        val launched = mutableListOf<I>()
        override fun launch(input: I, options: ActivityOptionsCompat?) { launched += input }
        override fun unregister() {}
        override val contract: ActivityResultContract<I, *> get() = throw UnsupportedOperationException()
    }

    @Test fun galleryPickIsDecodedDownSampledImportedAndOpensTheEditor() {
        var finished = false
        ImagePickResultLambda({ finished = true }, context) { bitmap: Bitmap ->
            artworks.onImageSelected(bitmap, display, home, nav)
        }.invoke(png("wide.png", 9000, 40))

        awaitEditorOpened()
        val imported = artworks.state.value.currentArtwork!!
        assertTrue(finished)
        // 9000 px is past the 4096 px limit: sampled by 4
        assertEquals(2250 to 10, imported.width to imported.height)
        assertTrue(File(imported.originalPath).length() > 0 && File(imported.thumbnailPath).length() > 0)
        assertEquals(imported, rows().single { it.id == imported.id })
        assertTrue(display.uiState.value.hasDoneFirstImport)
    }

    @Test fun anUndecodablePickDeliversNothingAndLogsItsFailure() {
        val delivered = mutableListOf<Bitmap>()
        SingleUriLoader(context, Uri.fromFile(file("junk.png") { it.writeText("not an image") })) { delivered += it }.load()
        assertEquals("cannot_load_uiimage", events()["imagefail_single_robolectric_35"]!!.getString("error_type"))

        SingleUriLoader(context, Uri.fromFile(File(context.cacheDir, "missing.png"))) { delivered += it }.load()
        assertEquals("load_object_failed", events()["imagefail_single_robolectric_35"]!!.getString("error_type"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Bitmap>(), delivered)
    }

    @Test fun cameraAsksPermissionOffersATempFileAndImportsThePictureTurnedByItsExif() {
        val photoFile = mutableStateOf<File?>(null)
        val pendingUri = mutableStateOf<Uri?>(null)
        val camera = Recorder<Uri>()
        val permission = Recorder<String>()
        CameraPickerRequest(context, CameraPhotoUriAction(context, photoFile), camera, null, pendingUri, permission, 1).invoke()
        assertEquals(listOf(android.Manifest.permission.CAMERA), permission.launched)

        ImagePickResultLambda(15, pendingUri, null, camera).invoke(true)
        val uri = camera.launched.single()
        assertEquals("com.syvefen.android.fileprovider", uri.authority)
        assertTrue(uri.lastPathSegment!!.startsWith("IMG_"))
        assertNull(pendingUri.value)

        // The camera app writes a 40 x 20 picture taken on its side
        val taken = photoFile.value!!
        taken.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(taken).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()
        CameraResultLambda(null, photoFile, context) { bitmap: Bitmap ->
            artworks.onImageCaptured(bitmap, display, home, nav)
        }.invoke(true)

        awaitEditorOpened()
        val imported = artworks.state.value.currentArtwork!!
        assertEquals(20 to 40, imported.width to imported.height)
        assertEquals(imported, rows().single { it.id == imported.id })
    }

    @Test fun severalImagesAreDecodedEachAndPartialOrTotalFailureIsReported() {
        val good = png("a.png", 30, 20)
        val bad = Uri.fromFile(file("bad.png") { it.writeText("x") })
        var received: Any? = null
        MultiUriLoader(context, listOf(good, bad, png("b.png", 10, 10))) { received = it }.load()
        awaitMain { received != null }
        assertEquals(listOf(30, 10), (received as List<*>).map { (it as Bitmap).width })
        val partial = events()["fx_imagepicker_partial_success"]!!
        assertEquals(listOf(3, 2, 1), listOf("total_selected", "success_count", "failed_count").map { partial.getInt(it) })
        assertEquals(1, events()["imagefail_multi_robolectric_35"]!!.getInt("failed_count"))

        received = null
        MultiUriLoader(context, listOf(bad, bad)) { received = it }.load()
        awaitMain { received != null }
        assertEquals(emptyList<Bitmap>(), received)
        assertEquals(2, events()["fx_imagepicker_all_fail"]!!.getInt("failed_count"))
    }
}
