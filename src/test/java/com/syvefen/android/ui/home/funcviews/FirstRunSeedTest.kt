/*
 * Checks the seeding that the frame, colour and scene view models start when they are constructed.
 * Each test opens an empty in-memory Room database and builds the view models on its DAOs. The
 * test reads the bundled JSON through ResourceManager to know the expected rows, then polls the
 * tables with awaitMain, because the inserts run on the main looper after construction. A second
 * construction, or an already filled table, must add nothing, so the row counts are compared
 * before and after.
 */
package com.syvefen.android.ui.home.funcviews

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.home.actions.FrameType
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.ColorType
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.framefunc.FrameViewModel
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.settleMain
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

/** The first launch fills the database from the JSON assets through the view models; later launches don't. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstRunSeedTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: AppDatabase

    @Before fun setUp() {
        // A fresh in-memory database for each test starts from empty tables. Main-thread queries
        // are allowed because the helpers query with runBlocking on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    }

    // The database stays open: a view model's query still running on Room's executor would fail against a closed one.

    private fun colors(type: ColorType) = runBlocking { db.colorDao().getColorsByType(type.rawValue).first() }

    /**
     * The order is fixed (outer frames, inner frames, all colours, scenes), and the tests index
     * into it: [0] outer, [1] inner, [3] scenes.
     */
    private fun rowCounts() = runBlocking {
        listOf(
            db.frameDao().getFrameCountByType(FrameType.OUTER_FRAME),
            db.frameDao().getFrameCountByType(FrameType.INNER_FRAME),
            db.colorDao().getColorCount(),
            db.sceneDao().getAllScenes().first().size,
        )
    }

    /**
     * The view models are built and dropped; their constructors alone start the seeding.
     */
    private fun launchApp() {
        FrameViewModel(db.frameDao(), context)
        ColorViewModel(db.colorDao(), context)
        SceneViewModel(db.sceneDao(), context)
    }

    @Test fun firstRunSeedsFramesColoursAndScenesOnce() {
        val outer = runBlocking { ResourceManager.loadOuterFrames(context) }
        val inner = runBlocking { ResourceManager.loadInnerFrames(context) }
        val mats = runBlocking { ResourceManager.loadMatColors(context) }
        val backgrounds = runBlocking { ResourceManager.loadBackgroundColors(context) }
        val gradients = runBlocking { ResourceManager.loadGradientColors(context) }
        val scenes = runBlocking { ResourceManager.loadSceneSettings(context) }
        // Every asset list must be non-empty, or the later count checks would pass without any
        // seeding.
        assertTrue(listOf(outer, inner, mats, backgrounds, gradients, scenes).all { it.isNotEmpty() })

        launchApp()
        val seeded = listOf(outer.size, inner.size)
        // Polls until both frame types, the scenes and the background names are in; both
        // background and gradient names are looked up under BACKGROUND_COLOR, and containsAll
        // allows extra rows there.
        awaitMain {
            rowCounts().take(2) == seeded && rowCounts()[3] == scenes.size &&
                colors(ColorType.BACKGROUND_COLOR).mapNotNull { it.name }.containsAll((backgrounds + gradients).map { it.name })
        }
        val frames = runBlocking { db.frameDao().getFramesByType(FrameType.OUTER_FRAME).first() }
        assertEquals(outer.map { it.frameId }.toSet(), frames.map { it.frameId }.toSet())
        // The same mat list is seeded twice, once as outer and once as inner mat colours, and is
        // compared sorted because row order is not part of the rule.
        assertEquals(mats.map { it.name }.sorted(), colors(ColorType.OUTER_MAT_COLOR).mapNotNull { it.name }.sorted())
        assertEquals(mats.map { it.name }.sorted(), colors(ColorType.INNER_MAT_COLOR).mapNotNull { it.name }.sorted())
        assertEquals(scenes.map { it.sceneImageName }.toSet(), runBlocking { db.sceneDao().getAllScenes().first() }.map { it.sceneImageName }.toSet())

        val afterFirstRun = rowCounts()
        launchApp()
        // The second launch sets this preference flag as part of its work; waiting for it, then
        // settling for 300 ms, gives any duplicate inserts time to land before the counts are
        // compared.
        awaitMain { context.getSharedPreferences("framex_prefs", Context.MODE_PRIVATE).getBoolean("sceneVIPStatusSynced_v1", false) }
        settleMain()
        assertEquals(afterFirstRun, rowCounts())
    }

    @Test fun onlyAnEmptyFrameTypeIsSeeded() {
        val outer = runBlocking { ResourceManager.loadOuterFrames(context) }
        val inner = runBlocking { ResourceManager.loadInnerFrames(context) }
        // With one outer frame already stored, only the empty inner type should be seeded, leaving
        // the outer count at exactly 1.
        runBlocking { db.frameDao().insertFrame(outer.first().toEntity(FrameType.OUTER_FRAME)) }

        FrameViewModel(db.frameDao(), context)
        awaitMain { rowCounts()[1] == inner.size }
        // Settling after the inner rows appear gives a late outer insert time to show up in the
        // count.
        settleMain()
        assertEquals(1, rowCounts()[0])
    }
}
