package app.frame.download

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.home.actions.FrameType
import app.home.actions.MatType
import app.resizepanel.ResizePanelUtils
import app.support.ShadowController
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameEntity
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 9 jobs through the frames panel, the frame scale panel and the mat inset editor (as the editor shows them). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w800dp-h600dp")
class FramePanelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    // The compose rule's host activity comes from ui-test-manifest, whose manifest is not merged into the app's.
    init { shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java)) }
    @get:Rule val compose = createComposeRule()
    private lateinit var db: AppDatabase
    private lateinit var frames: FrameViewModel
    private lateinit var home: HomeViewModel

    @Before fun setUp() {
        // The pack manager is a process-wide singleton: start each test from this test's application.
        PADResourceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        frames = FrameViewModel(db.frameDao(), context)
        home = HomeViewModel(context, ShadowController(context))
        awaitMain { frames.uiState.value.outerFrames.size == 3 && frames.uiState.value.innerFrames.size == 2 && style() != null }
    }

    // The database stays open: a view model's query still running on Room's executor would fail against a closed one.

    private fun style() = home.uiState.value.framingStyles.firstOrNull()
    private fun row(frameId: String) = runBlocking { db.frameDao().getFrameById(frame(frameId).localId!!)!! }
    private fun frame(frameId: String) = (frames.uiState.value.outerFrames + frames.uiState.value.innerFrames).first { it.frameId == frameId }
    private fun events(name: String) = FirebaseAnalytics.getInstance(context).loggedEvents.count { it.first == name }
    private fun left(description: String) = compose.onAllNodesWithContentDescription(description)[0].fetchSemanticsNode().boundsInRoot.left

    /** Runs [block] while the main looper delivers what it waits for (view-model work, pack states, image loads). */
    private fun <T> drive(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        awaitMain(10_000) { result.isCompleted }
        return runBlocking { result.await() }
    }

    // The download panel's button is the one button without a description.
    private fun downloadButton() = compose.onNode(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))

    private fun thumbnailLoads(frame: FrameConfig): Boolean {
        val uri = ResourceManager.getImageUri(context, frame.frameImageName, frame.frameCategories.map { it.rawValue }, false, true)
        return drive { ThumbnailImageLoaders.getImageLoader(context).execute(ImageRequest.Builder(context).data(uri).build()) } is SuccessResult
    }

    private fun showPanel(type: FrameType, onFrameEdit: (FrameConfig) -> Unit = {}) = compose.setContent {
        FramePanel(
            selectedFrame = type, onFrameSelected = {}, onEditClick = {}, onAddClick = {},
            // What the editor does with a tapped frame: apply it, and record its use in the frames table.
            onFavoriteToggle = { frame -> home.setFrameConfig(frame, type); frames.launchTask(TouchFrameTimestamp(frame, frames)) },
            editFrame = { home.removeFrame(it) }, onFrameEdit = onFrameEdit, viewModel = frames,
        )
    }

    @Test fun panelShowsTabsAndThumbnails_noFrameRemovesTheFrame() {
        showPanel(FrameType.OUTER_FRAME)
        listOf("Favorites", "All", "Modern", "Rococo").forEach { compose.onNodeWithText(it).assertExists() }
        listOf("Oak Modern", "Gilt Classical", "Black Baroque").forEach { compose.onNodeWithContentDescription(it).assertExists() }
        assertTrue(frames.uiState.value.outerFrames.all { thumbnailLoads(it) })

        assertNotNull(style()!!.outerFrame)
        compose.onNodeWithContentDescription("None").performClick()
        compose.waitForIdle()
        assertNull(style()!!.outerFrame)
    }

    @Test fun selectingAFrameAppliesItAndRecordsItsUseTime() {
        showPanel(FrameType.INNER_FRAME)
        val before = System.currentTimeMillis()
        compose.onNodeWithContentDescription("Gray Vintage").performClick()
        awaitMain { row("inner_gray").updatedAt != null }
        assertEquals("inner_gray", style()!!.innerFrame!!.frameId)
        assertTrue(row("inner_gray").updatedAt!! >= before)
        compose.onNodeWithContentDescription("Adjust").assertExists()
    }

    @Test fun favouritesToggle_andListNewestFirst() {
        showPanel(FrameType.OUTER_FRAME)
        compose.onNodeWithContentDescription("Favorite Oak Modern").performClick()
        awaitMain { row("outer_oak").isFavorite }
        Thread.sleep(5)
        compose.onNodeWithContentDescription("Favorite Black Baroque").performClick()
        awaitMain { row("outer_ebony").isFavorite && frames.uiState.value.outerFrames.count { it.isFavorite == true } == 2 }
        assertNotNull(row("outer_ebony").favoritedAt)

        compose.onNodeWithText("Favorites").performClick()
        compose.waitForIdle()
        assertTrue(left("Black Baroque") < left("Oak Modern"))
        compose.onNodeWithContentDescription("Gilt Classical").assertDoesNotExist()

        compose.onAllNodesWithContentDescription("Favorite Black Baroque")[1].performClick()
        awaitMain { !row("outer_ebony").isFavorite }
        assertNull(row("outer_ebony").favoritedAt)
    }

    @Test fun categoryPackDownloads_thenShowsItsFrames_failedDownloadOffersRetry() {
        runBlocking { db.frameDao().insertFrame(FrameEntity(id = "m1", frameId = "frame_modern_01", frameType = FrameType.OUTER_FRAME,
            frameImageName = "frame_modern_01", displayName = "Modern 01", frameCategoryRawValues = listOf(FrameCategory.MODERN.rawValue))) }
        awaitMain { frames.uiState.value.outerFrames.size == 4 }
        val modernStates = mutableListOf<DownloadState?>()
        showPanel(FrameType.OUTER_FRAME)
        compose.onNodeWithText("Modern").performClick()
        compose.onNodeWithText("Tap to download Modern").assertExists()
        downloadButton().performClick()
        awaitMain { frames.uiState.value.downloadStates[FrameCategory.MODERN].also { modernStates += it } == DownloadState.Success }
        assertTrue(modernStates.any { it is DownloadState.Loading })
        compose.waitForIdle()
        compose.onAllNodesWithContentDescription("Modern 01").onFirst().assertExists()
        compose.onNodeWithContentDescription("Gilt Classical").assertDoesNotExist()
        assertTrue(thumbnailLoads(frame("frame_modern_01")))

        compose.onNodeWithText("Rococo").performClick()
        compose.onNodeWithText("Tap to download Rococo").assertExists()
        downloadButton().performClick()
        awaitMain { frames.uiState.value.downloadStates[FrameCategory.ROCOCO] is DownloadState.Failed }
        compose.onNodeWithText("Download failed: Download Failed").assertExists()
    }

    @Test fun frameScaleSliderRescalesTheFrameAndLogs() {
        val logged = events("fx_adjustframepanel_scale_change")
        compose.setContent { adjustFramePanel(FrameType.OUTER_FRAME, home, Modifier) }
        compose.onNodeWithText("Scale 1.0").assertExists()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(1.5f) }
        compose.waitForIdle()
        assertEquals(1.5f, style()!!.outerFrame!!.frameScale, 0.001f)
        compose.onNodeWithText("Scale 1.5").assertExists()
        assertEquals(logged + 1, events("fx_adjustframepanel_scale_change"))
    }

    @Test fun matInsetEditorChangesTheChosenSides() {
        compose.setContent {
            val state by home.uiState.collectAsState()
            val insets = state.framingStyles.firstOrNull()?.outerMat?.insets ?: FrameInsets.ZERO
            ResizePanelUtils.resizePanel(MatType.OUTER_MAT, insets, { side, width -> home.setMatWidth(MatType.OUTER_MAT, width, side) }, Modifier)
        }
        val start = style()!!.outerMat!!.insets
        compose.onNodeWithContentDescription("Top").performClick()
        compose.onNodeWithContentDescription("Increase").performClick()
        compose.waitForIdle()
        assertEquals(start.copy(top = start.top + 1), style()!!.outerMat!!.insets)

        compose.onNodeWithContentDescription("Left & Right").performClick()
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(120f) }
        compose.waitForIdle()
        assertEquals(start.copy(top = start.top + 1, left = 120f, right = 120f), style()!!.outerMat!!.insets)
    }

    @Test fun setTopMovesAFrameFirst_recommendedTimeOnlyForRecommendedFrames() {
        // The editor's set-top action (DispatchLambda kind 23) on a long press.
        showPanel(FrameType.OUTER_FRAME) { frame ->
            frames.launchTask(TouchFrameTimestamp(frame.copy(frameUpdatedAt = System.currentTimeMillis()), frames))
        }
        assertTrue(left("Black Baroque") > left("Oak Modern"))
        compose.onNodeWithContentDescription("Black Baroque").performTouchInput { longClick() }
        awaitMain { frames.uiState.value.outerFrames.first().frameId == "outer_ebony" }
        compose.waitForIdle()
        assertTrue(left("Black Baroque") < left("Oak Modern"))

        drive { RefreshRecommendedFrame(frames, frame("outer_oak").localId!!)(); RefreshRecommendedFrame(frames, frame("outer_gilt").localId!!)() }
        assertTrue(row("outer_oak").recommendedAt!! > 1_700_000_100_000L)
        assertNull(row("outer_gilt").recommendedAt)
    }
}
