package framex.ui.categories

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.home.actions.FrameType
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.FrameCategory
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 13: the category manager's lists (as the editor's filter sheet shows them) on seeded view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1400dp")
class CategoryManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    // The compose rule's host activity comes from ui-test-manifest, whose manifest is not merged into the app's.
    init { shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java)) }
    @get:Rule val compose = createComposeRule()
    private lateinit var db: AppDatabase
    private lateinit var frames: FrameViewModel
    private lateinit var styles: ZenmeNiaFuncViewModel
    private lateinit var scenes: SceneViewModel
    private var shown by mutableIntStateOf(0)
    // Every view model of a test, cleared (their work cancelled) before the database closes.
    private val models = ViewModelStore()
    private fun <T : ViewModel> kept(model: T) = model.also { models.put("${models.keys().size}", it) }

    @Before fun setUp() {
        PADResourceManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        frames = kept(FrameViewModel(db.frameDao(), context))
        styles = kept(ZenmeNiaFuncViewModel(context))
        scenes = kept(SceneViewModel(db.sceneDao(), context))
        awaitMain(10_000) { frames.uiState.value.outerFrames.size == 3 && frames.uiState.value.innerFrames.size == 2 &&
            styles.uiState.value.styles.size == 3 && scenes.uiState.value.scenes.size == 4 }
    }

    // The database stays open: a query already running on Room's executor would fail against a closed one.
    @After fun tearDown() { models.clear() }

    /** The lists the editor's sheet shows: 0 outer frames, 1 inner frames, 2 framing styles, 3 scenes. */
    private fun showLists() = compose.setContent {
        when (shown) {
            0 -> frameCategories(FrameType.OUTER_FRAME, frames, Modifier)
            1 -> frameCategories(FrameType.INNER_FRAME, frames, Modifier)
            2 -> zenmeNiaCategories(styles, Modifier)
            else -> sceneCategories(scenes, Modifier)
        }
    }

    private fun show(list: Int) { shown = list; compose.waitForIdle() }
    private fun title(resId: Int) = context.getString(resId)
    private val cellPx get() = cellSize.value * context.resources.displayMetrics.density
    private fun rowY(title: String) = compose.onNodeWithText(title).fetchSemanticsNode().boundsInRoot.center.y
    // The list starts at the top of the window, one row per cellSize.
    private fun inRow(title: String, y: Float) = (y / cellPx).toInt() == (rowY(title) / cellPx).toInt()

    /** The texts of a row: its title and its item count. */
    private fun rowTexts(title: String) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
        .fetchSemanticsNodes().filter { inRow(title, it.boundsInRoot.center.y) }
        .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    private fun downloadButtons(title: String) = compose.onAllNodes(button).fetchSemanticsNodes().count { inRow(title, it.boundsInRoot.center.y) }

    /** Long-presses the row's drag handle (the row's right end) and drags it [rows] rows down. */
    private fun drag(title: String, rows: Float) {
        val y = rowY(title)
        compose.onRoot().performTouchInput {
            down(Offset(width - 33 * density, y))
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            repeat(10) { moveBy(Offset(0f, rows * cellPx / 10)) }
            up()
        }
        compose.waitForIdle()
    }

    @Test fun listsShowEachCategoryWithItsCountAndDownloadState() {
        // A pack already on the device shows as done (no download button); the others offer their download.
        // (fetched off the test's thread: the pack manager reports on the main looper, which awaitMain runs)
        val fetch = CoroutineScope(Dispatchers.Unconfined).async { PADResourceManager.getInstance(context).fetchPack(FrameCategory.MODERN.assetPackName) }
        awaitMain(10_000) { fetch.isCompleted }
        frames.loadFrames(FrameType.OUTER_FRAME)
        showLists()
        assertEquals(listOf(title(FrameCategory.MODERN.titleResId), "1"), rowTexts(title(FrameCategory.MODERN.titleResId)))
        assertEquals(0, downloadButtons(title(FrameCategory.MODERN.titleResId)))
        assertEquals(listOf(title(FrameCategory.ROCOCO.titleResId), "0"), rowTexts(title(FrameCategory.ROCOCO.titleResId)))
        assertEquals(1, downloadButtons(title(FrameCategory.ROCOCO.titleResId)))

        show(1)
        compose.onNodeWithText(title(FrameCategory.ROCOCO.titleResId)).assertDoesNotExist()
        assertEquals(listOf(title(FrameCategory.RUSTIC.titleResId), "1"), rowTexts(title(FrameCategory.RUSTIC.titleResId)))
        assertEquals(1, downloadButtons(title(FrameCategory.RUSTIC.titleResId)))

        show(2)
        assertEquals(listOf(title(ZenmeNiaCategory.SINGLE_FRAME.titleResId), "2"), rowTexts(title(ZenmeNiaCategory.SINGLE_FRAME.titleResId)))
        assertEquals(1, downloadButtons(title(ZenmeNiaCategory.PAINTING.titleResId)))

        show(3)
        assertEquals(listOf(title(SceneCategory.HOTEL.titleResId), "1"), rowTexts(title(SceneCategory.HOTEL.titleResId)))
        assertEquals(1, downloadButtons(title(SceneCategory.HOTEL.titleResId)))
    }

    @Test fun dragReorderIsSavedAndTheTabsFollowItAfterARestart() {
        showLists()
        drag(title(FrameCategory.MODERN.titleResId), 2.3f)
        val outer = FrameCategory.visibleCategoriesForOuterFrame.toMutableList().apply { add(2, removeAt(0)) }
        assertEquals(outer, frames.uiState.value.outerCategories)
        show(2)
        drag(title(ZenmeNiaCategory.PAINTING.titleResId), 1.3f)
        show(3)
        drag(title(SceneCategory.WALLS.titleResId), 1.3f)
        val sceneOrder = SceneCategory.visibleDisplayOrder.toMutableList().apply { add(1, removeAt(0)) }
        assertEquals(sceneOrder, scenes.uiState.value.visibleCategories)

        // A new start: view models built afresh read the saved orders, which the panels' tabs list.
        assertEquals(outer, kept(FrameViewModel(db.frameDao(), context)).uiState.value.outerCategories)
        val restartedStyles = kept(ZenmeNiaFuncViewModel(context))
        awaitMain { restartedStyles.uiState.value.styles.size == 3 }
        assertEquals(listOf(ZenmeNiaCategory.KIDS, ZenmeNiaCategory.PAINTING), restartedStyles.uiState.value.categories.take(2))
        assertEquals(sceneOrder, kept(SceneViewModel(db.sceneDao(), context)).uiState.value.visibleCategories)
    }

    @Test fun downloadFromTheListFetchesThePack() {
        showLists()
        val modern = title(FrameCategory.MODERN.titleResId)
        val states = mutableListOf<DownloadState?>()
        compose.onAllNodes(button).fetchSemanticsNodes().indexOfFirst { inRow(modern, it.boundsInRoot.center.y) }
            .let { compose.onAllNodes(button)[it].performClick() }
        awaitMain(10_000) { frames.uiState.value.downloadStates[FrameCategory.MODERN].also { states += it } == DownloadState.Success }
        assertTrue(states.any { it is DownloadState.Loading })
        compose.waitForIdle()
        assertEquals(0, downloadButtons(modern))
        assertTrue(PADResourceManager.getInstance(context).isDownloaded(FrameCategory.MODERN.assetPackName))
    }
}
