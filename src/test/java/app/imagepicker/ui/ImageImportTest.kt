/*
 * Drives image import end to end in Robolectric: each test starts the app through EditorDriver,
 * answers the gallery picker, camera or permission request through the activity's shadow, waits
 * with awaitUi, then checks the rows in AppDatabase, the analytics events and the screen. A single
 * gallery pick comes back as an Intent whose data is the Uri, and a multiple pick as ClipData. The
 * camera path must grant the permission first, then write the picture into the file named by the
 * capture intent before returning the result. The seeded welcome artwork is filtered out so counts
 * reflect only what a test imported.
 */
package app.imagepicker.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.exifinterface.media.ExifInterface
import app.home.actions.EditorDriver
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.SceneCategory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Images picked from the gallery or taken with the camera, from the display screen's "+" in the app's start (EditorDriver). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: bytes that are no image give no bitmap
@Config(qualifiers = "w400dp-h800dp")
class ImageImportTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)
    private val app get() = editor.app
    /**
     * Resolved through the DI graph on every access, so it only works once launchApp has started
     * the application.
     */
    private val db get() = editor.graph.secondProvider.get() as AppDatabase

    /**
     * associate keeps the last bundle per event name, so a repeated event reports its newest
     * parameters; events without parameters map to an empty Bundle.
     */
    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.associate { it.first to (it.second ?: Bundle()) }

    /** The artworks imported (the seeded welcome artwork left out). */
    private fun imported() = runBlocking { db.artworkDao().getAllArtworks().first() }.filter { it.name != "Welcome Artwork" }

    /**
     * Text bytes under a .png name; with native graphics decoding yields no bitmap.
     */
    private fun junk(name: String) = Uri.fromFile(File(app.cacheDir, name).apply { writeText("not an image") })

    @Test fun galleryPickIsDecodedDownSampledStoredAndOpensTheEditor() {
        editor.launchApp()
        // Index 1 is the display screen's "+", as in EditorDriver.importFromDisplay.
        editor.buttons[1].performClick()
        editor.pickFromGallery(editor.image("wide.png", Color.RED, 9000, 40))
        editor.awaitUi("the editor opens") { editor.shown("Outer Frame") }
        // single() fails if the import stored nothing or more than one artwork.
        val artwork = imported().single()
        // 9000 px is past the 4096 px limit: sampled by 4
        assertEquals(2250 to 10, artwork.width to artwork.height)
        assertTrue(File(artwork.originalPath).length() > 0 && File(artwork.thumbnailPath).length() > 0)
        // The display screen's first-import flag is set by a successful import.
        assertTrue(app.getSharedPreferences("display_prefs", 0).getBoolean("hasDoneFirstImport", false))
    }

    @Test fun anUndecodableOrMissingPickImportsNothingAndLogsWhy() {
        editor.launchApp()
        editor.buttons[1].performClick()
        editor.pickFromGallery(junk("junk.png"))
        editor.awaitUi("the failure is logged") { "imagefail_single_robolectric_35" in events() }
        // The single-image failure event's error_type tells an undecodable file from one that
        // cannot be opened.
        assertEquals("cannot_load_uiimage", events()["imagefail_single_robolectric_35"]!!.getString("error_type"))

        editor.buttons[1].performClick()
        editor.pickFromGallery(Uri.fromFile(File(app.cacheDir, "missing.png")))
        // Waits for the second failure's error_type to replace the first, since events() keeps
        // only the latest bundle per name.
        editor.awaitUi("the failure is logged") { events()["imagefail_single_robolectric_35"]!!.getString("error_type") == "load_object_failed" }
        // Gives any late import time to land before asserting none was stored and the display
        // screen is still shown.
        editor.idle(300)
        assertEquals(emptyList<Any>(), imported())
        assertTrue(editor.shown("Your art, framed"))
    }

    @Test fun cameraAsksPermissionOffersATempFileAndImportsThePictureTurnedByItsExif() {
        editor.launchApp()
        editor.buttons[1].performClick()
        compose.onNodeWithText("Take a photo").performClick()
        compose.waitForIdle()
        val asked = shadowOf(editor.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Answers the permission request directly as granted; the camera intent is only started
        // after this.
        editor.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.waitForIdle()

        val camera = shadowOf(editor.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The app's output Uri; the test writes the picture itself in place of a camera app.
        val uri = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.syvefen.android.fileprovider", uri.authority)
        assertTrue(uri.lastPathSegment!!.startsWith("IMG_"))

        // The camera app writes a 40 x 20 picture taken on its side
        val taken = File(app.filesDir, uri.lastPathSegment!!)
        taken.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // ROTATE_90 means the stored 40 x 20 pixels are shown turned, so the import reports 20 x
        // 40.
        ExifInterface(taken).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()) }.saveAttributes()
        // Data is null: with EXTRA_OUTPUT the picture arrives in the file, not the result intent.
        shadowOf(editor.activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        editor.awaitUi("the editor opens") { editor.shown("Outer Frame") }
        assertEquals(20 to 40, imported().single().let { it.width to it.height })
    }

    // The editor's scene gallery takes several images at once (MultiUriLoader)
    @Test fun severalImagesAreDecodedEachAndPartialOrTotalFailureIsReported() {
        editor.openEditor()
        editor.tab("Scene")
        // DIY scenes are those whose category list is exactly the DIY raw value.
        fun diy() = runBlocking { db.sceneDao().getAllScenes().first() }.filter { it.sceneCategory == listOf(SceneCategory.DIY.rawValue) }
        fun pick(vararg uris: Uri) {
            compose.onNodeWithContentDescription("Create").performClick()
            compose.onNodeWithText("Choose from gallery").performClick()
            compose.waitForIdle()
            val picker = shadowOf(editor.activity).nextStartedActivityForResult
            // The first Uri creates the ClipData and each further Uri is appended as an item, as a
            // multi-select picker returns them.
            val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            shadowOf(editor.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        }
        // Three picked, one junk: partial success with 3 selected, 2 stored, 1 failed.
        pick(editor.image("a.png", Color.BLUE, 30, 20), junk("bad.png"), editor.image("b.png", Color.GREEN, 10, 10))
        editor.awaitUi("two DIY scenes") { diy().size == 2 }
        val partial = events()["fx_imagepicker_partial_success"]!!
        assertEquals(listOf(3, 2, 1), listOf("total_selected", "success_count", "failed_count").map { partial.getInt(it) })
        assertEquals(1, events()["imagefail_multi_robolectric_35"]!!.getInt("failed_count"))

        // Every image fails, so an all-fail event is logged and no scene is added.
        pick(junk("bad.png"), junk("worse.png"))
        editor.awaitUi("the total failure is logged") { "fx_imagepicker_all_fail" in events() }
        assertEquals(2, events()["fx_imagepicker_all_fail"]!!.getInt("failed_count"))
        // Lets any stray import finish before checking the DIY count stays at 2.
        editor.idle(300)
        assertEquals(2, diy().size)
    }
}
