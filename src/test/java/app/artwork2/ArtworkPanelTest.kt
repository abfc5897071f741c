package app.artwork2

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArtworkPanelTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val vm = ArtworkViewModel(db.artworkDao(), context).also { awaitMain { !ArtworkViewModel.seedMutex.isLocked } }

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java)

    // Ends the composition and runs what it left on the main looper: Compose's shared snapshot
    // dispatcher, stopped half-way, would keep later Compose tests from ever getting idle.
    @After fun tearDown() {
        activity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        db.close()
    }

    private fun import(name: String, width: Int, height: Int) =
        runBlocking { vm.importArtwork(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), name) }

    private fun row(id: String) = runBlocking { db.artworkDao().getArtworkById(id) }

    @Test fun heartListsUnderLikedNewestFirstAndBinRemovesRowAndFiles() {
        val first = import("first", 40, 30)
        val second = import("second", 30, 40)
        awaitMain { vm.state.value.artworks.size == 3 }
        val shown = vm.state.value.artworks
        activity.setup().get().setContent {
            val items = ArtworkItemContent(shown, vm, { }, false)
            LazyVerticalStaggeredGrid(StaggeredGridCells.Fixed(2)) {
                items(shown.size) { index -> with(items) { invoke(index) } }
            }
        }
        val hearts = compose.onAllNodesWithContentDescription("Favorite")
        hearts[shown.indexOf(first)].performClick()
        awaitMain { vm.state.value.favoriteArtworks.size == 1 }
        Thread.sleep(5)
        hearts[shown.indexOf(second)].performClick()
        awaitMain { vm.state.value.favoriteArtworks.size == 2 }
        assertEquals(listOf("second", "first"), vm.state.value.favoriteArtworks.map { it.name })

        compose.onAllNodesWithContentDescription("Delete")[shown.indexOf(first)].performClick()
        // Gone from both lists (two flows, each in its own time), from the table and from disk
        awaitMain { vm.state.value.artworks.none { it.id == first.id } && vm.state.value.favoriteArtworks.size == 1 }
        assertNull(row(first.id))
        assertFalse(File(first.originalPath).exists() || File(first.thumbnailPath).exists())
    }

    @Test fun replaceSwapsTheImageOfTheArtwork() {
        val artwork = import("mine", 40, 30)
        val pending = mutableStateOf<Any?>(artwork)
        runBlocking { ArtworkBitmapLoadAction(vm, artwork, Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888), pending)() }

        assertEquals(60 to 90, row(artwork.id)!!.let { it.width to it.height })
        assertEquals(60 to 90, ArtworkViewModel.loadBitmap(artwork)!!.let { it.width to it.height })
        assertEquals(row(artwork.id), vm.state.value.currentArtwork)
        assertNull(pending.value)
    }
}
