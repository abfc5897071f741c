/*
 * Checks that ArtworkViewModel adds a welcome artwork only when the artwork table is empty, and
 * that an import writes an original, a thumbnail and a row. Construction seeds under the shared
 * seedMutex, so each new view model is awaited until that lock is free before the table is read.
 */
package com.syvefen.android.ui.home.funcviews.artworkfunc

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.ui.awaitMain
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArtworkViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase

    @Before fun setUp() {
        // The seed lock is process-wide: a view model of an earlier test may have died holding it.
        if (ArtworkViewModel.seedMutex.isLocked) ArtworkViewModel.seedMutex.unlock()
        // A fresh in-memory database per test means the first view model always meets an empty
        // table.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    // The database stays open: a view model's query still running on Room's executor would fail against a closed one.

    private fun artworks() = runBlocking { db.artworkDao().getAllArtworks().first() }

    /** The seed holds ArtworkViewModel.seedMutex from construction until it is done. */
    private fun newViewModel() = ArtworkViewModel(db.artworkDao(), context).also {
        // Polls the main looper until the seed lets go of the process-wide lock, so the table read
        // after it sees the finished seed.
        awaitMain { !ArtworkViewModel.seedMutex.isLocked }
    }

    @Test fun seedsTheWelcomeArtworkOnlyIntoAnEmptyTable() {
        val vm = newViewModel()
        // single() fails on zero or several rows, so this also proves exactly one artwork was
        // seeded.
        val seeded = artworks().single()
        assertEquals("Welcome Artwork", seeded.name)
        assertTrue(File(seeded.originalPath).length() > 0 && File(seeded.thumbnailPath).length() > 0)
        // The state is filled after the insert, so it is polled until it shows the seeded row.
        awaitMain { vm.state.value.currentArtwork == seeded }

        // A second view model on the now non-empty table must leave the single row as it was.
        newViewModel()
        assertEquals(listOf(seeded), artworks())
    }

    @Test fun importSavesOriginalAndThumbnailAndARow() {
        val vm = newViewModel()
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)

        val entity = runBlocking { vm.importArtwork(bitmap, "Mine") }

        // Files are named from the row id inside artworkDirectory: <id>_original.jpg and
        // <id>_thumb.jpg.
        assertEquals(File(vm.artworkDirectory, "${entity.id}_original.jpg").path, entity.originalPath)
        assertEquals(File(vm.artworkDirectory, "${entity.id}_thumb.jpg").path, entity.thumbnailPath)
        assertTrue(File(entity.originalPath).length() > 0 && File(entity.thumbnailPath).length() > 0)
        // The name and the 400 by 300 size are compared as one nested pair, so one assertion
        // covers all three.
        assertEquals("Mine" to (400 to 300), entity.name to (entity.width to entity.height))
        // Reading the row back by id checks that it was stored with the same values the call
        // returned.
        assertEquals(entity, runBlocking { db.artworkDao().getArtworkById(entity.id) })
        assertEquals(entity, vm.state.value.currentArtwork)
    }
}
