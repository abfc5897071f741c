/*
 * Drives PADResourceManager through pack downloads on Robolectric and checks what becomes
 * reachable afterwards. The drive helper starts a suspending call on the test thread and keeps
 * idling the main looper so the pack state callbacks get delivered, then returns the call's
 * result. The success case checks progress, lookup of files by name and a frame image loaded
 * through PadAwareFrameImageLoader. The failure case checks that an unknown pack reports
 * PACK_UNAVAILABLE through the status flow, the Result and the failure callback.
 */
package com.syvefen.android.data

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Pack downloads through PADResourceManager and the asset-pack stand-in (pack odr_frame_modern in src/main/assets). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PADResourceManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val pad = PADResourceManager(context)

    /** Runs [block] while letting the main looper deliver the pack state callbacks. */
    private fun <T> drive(block: suspend () -> T): T {
        // Dispatchers.Unconfined runs block on this thread up to its first suspension instead of
        // queueing it.
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the main looper every 5 ms for up to 10 s, so queued callbacks run and the
        // suspended block can resume.
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("download did not finish", result.isCompleted)
        // The deferred is already complete here, so await returns at once or rethrows the block's
        // exception.
        return runBlocking { result.await() }
    }

    @Test
    fun packDownloadCompletes_filesAreFound_andFrameImageLoadsFromPack() {
        val loader = PadAwareFrameImageLoader(context, pad)
        // Before fetching, the pack is not reported as downloaded and the loader finds no image.
        assertFalse(pad.isDownloaded("odr_frame_modern"))
        assertNull(loader.loadFrameListImage("odr_frame_modern", "frame_modern_01"))

        val progress = mutableListOf<Double>()
        var succeeded = false
        val result = drive {
            pad.fetchPack("odr_frame_modern", onProgress = { progress += it }, onSuccess = { succeeded = true })
        }

        assertTrue(result.isSuccess && succeeded)
        // The last progress value reported is 1.0.
        assertEquals(1.0, progress.last(), 0.0)
        assertTrue(pad.isDownloaded("odr_frame_modern"))
        // Names resolve case-insensitively inside the pack.
        assertTrue(File(pad.getAssetPath("odr_frame_modern", "Frame_Modern_01_LIST.png")!!).isFile)
        assertTrue("frame_modern_01_list.png" in pad.listPackFiles("odr_frame_modern"))
        val bitmap = loader.loadFrameListImage("odr_frame_modern", "frame_modern_01")!!
        // The list image loaded from the pack is 8 by 6 pixels.
        assertEquals(8 to 6, bitmap.width to bitmap.height)
    }

    @Test
    fun unknownPackFailsAsPackUnavailable() {
        val statuses = drive { pad.downloadPack("odr_frame_missing").toList() }
        // The status flow ends in Failed with code -2.
        assertEquals(PADResourceManager.DownloadStatus.Failed(-2, "PACK_UNAVAILABLE"), statuses.last())

        var failure: Throwable? = null
        val result = drive { pad.fetchPack("odr_frame_missing", onFailure = { failure = it }) }
        assertEquals("PACK_UNAVAILABLE", result.exceptionOrNull()?.message)
        // Throwable does not override equals, so this asserts that onFailure received the very
        // exception held in the Result.
        assertEquals(result.exceptionOrNull(), failure)
        assertFalse(pad.isDownloaded("odr_frame_missing"))
        assertNull(pad.getAssetPath("odr_frame_missing", "x.png"))
    }
}
