package app.artwork2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.home.actions.EditorDriver
import com.syvefen.android.ui.home.funcviews.artworkfunc.ArtworkViewModel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The editor's artwork panel, from the app's start: its tiles are the artwork card (tap, heart, bin). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class ArtworkPanelTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val editor = EditorDriver(compose)

    @After fun tearDown() { editor.close() }

    @Test fun tapSelects_heartListsUnderLikedNewestFirst_binRemovesRowAndFiles() {
        editor.openEditor()
        val vm = editor.model<ArtworkViewModel>()
        // The panel's All tab: the welcome artwork and the red one, one card each
        val hearts = compose.onAllNodesWithContentDescription("Favorite")
        editor.awaitUi("two cards") { hearts.fetchSemanticsNodes().size == 2 }
        // A tap on a card makes it the editor's artwork (and, just used, the first of All)
        compose.onNodeWithContentDescription("Welcome Artwork").performClick()
        editor.awaitUi("the welcome artwork picked") {
            vm.state.value.currentArtwork?.name == "Welcome Artwork" && vm.state.value.artworks[0].name == "Welcome Artwork"
        }
        // The hearts are taken by position: the grid must show the new order before they are tapped
        editor.idle(400)
        val (first, second) = vm.state.value.artworks
        hearts[1].performClick()
        editor.awaitUi("a liked artwork") { vm.state.value.favoriteArtworks.size == 1 }
        Thread.sleep(5)
        hearts[0].performClick()
        editor.awaitUi("two liked artworks") { vm.state.value.favoriteArtworks.size == 2 }
        compose.onNodeWithText("Liked").performClick()
        editor.idle(400)
        assertEquals(2, hearts.fetchSemanticsNodes().size)
        assertEquals(listOf(first.id, second.id), vm.state.value.favoriteArtworks.map { it.id })

        compose.onAllNodesWithContentDescription("Delete")[1].performClick()
        editor.awaitUi("the card goes") { hearts.fetchSemanticsNodes().size == 1 }
        editor.awaitUi("the row goes") { vm.state.value.artworks.none { it.id == second.id } }
        assertNull(runBlocking { vm.artworkDao.getArtworkById(second.id) })
        // Gone, or empty: until the row goes the card still decodes its thumbnail, and Robolectric's ShadowLinux.open
        // opens a file for reading in "rw" mode, which makes an empty file where the deleted one was
        for (path in listOf(second.originalPath, second.thumbnailPath)) assertEquals(path, 0L, File(path).length())
        assertTrue(File(first.originalPath).exists())
    }

    @Test fun deletingTheSelectedArtworkSelectsAListedOne() {
        editor.openEditor()
        val vm = editor.model<ArtworkViewModel>()
        val bins = compose.onAllNodesWithContentDescription("Delete")
        editor.awaitUi("two cards") { bins.fetchSemanticsNodes().size == 2 }
        // The imported red artwork is the editor's; its card's bin deletes it
        val red = vm.state.value.currentArtwork!!
        bins[vm.state.value.artworks.indexOfFirst { it.id == red.id }].performClick()
        editor.awaitUi("the row goes") { vm.state.value.artworks.none { it.id == red.id } }
        editor.idle(200)
        assertEquals(vm.state.value.artworks.single().id, vm.state.value.currentArtwork?.id)
    }
}
