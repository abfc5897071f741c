/*
 * Exercises the artwork, colour, frame and scene DAOs against a named Room database that setUp
 * opens before each test and tearDown closes after it. Each test writes rows through a DAO and
 * reads them back, mostly as the first emission of a list Flow. It then checks the ids in order,
 * so the assertions pin down each query's sort key and filter. One test keeps collecting a Flow to
 * see it emit again after an insert, and the last closes and reopens the database to see that a
 * row persists.
 */
package com.syvefen.android.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.home.actions.FrameType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The four DAOs through AppDatabase_Impl on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoTest {
    /**
     * Reassigned by reopenedDatabaseKeepsItsRows, so tearDown closes whichever instance is
     * current.
     */
    private lateinit var db: AppDatabase

    /**
     * A named database rather than an in-memory one, so reopening under the same name reaches the
     * same rows; allowMainThreadQueries lets DAO calls run on the test thread, which Robolectric
     * runs as the main thread.
     */
    private fun open(): AppDatabase = Room.databaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java, "framex_database"
    ).allowMainThreadQueries().build()

    @Before fun setUp() { db = open() }
    @After fun tearDown() { db.close() }

    /**
     * Rows come back newest updatedAt first: c=300, b=200, a=100 gives c, b, a, and raising a to
     * 400 moves it to the front.
     */
    @Test fun artworks() = runBlocking {
        val dao = db.artworkDao()
        dao.insertArtwork(ArtworkEntity("a", originalPath = "/a", thumbnailPath = "/ta", updatedAt = 100))
        dao.insertArtwork(ArtworkEntity("b", name = "B", originalPath = "/b", thumbnailPath = "/tb", width = 4, height = 3, updatedAt = 200))
        dao.insertArtwork(ArtworkEntity("c", originalPath = "/c", thumbnailPath = "/tc", updatedAt = 300))
        assertEquals(listOf("c", "b", "a"), dao.getAllArtworks().first().map { it.id })
        dao.updateTimestamp("a", 400)
        assertEquals(listOf("a", "c", "b"), dao.getAllArtworks().first().map { it.id })

        // Favourites sort by favoritedAt, newest first, so c at 20 comes before b at 10.
        dao.favoriteArtwork("b", 10)
        dao.favoriteArtwork("c", 20)
        assertEquals(listOf("c", "b"), dao.getFavoriteArtworks().first().map { it.id })
        // Unfavouriting clears both the flag and the timestamp, as the next check expects false
        // and null.
        dao.unfavoriteArtwork("c")
        val c = dao.getArtworkById("c")!!
        assertEquals(false to null, c.isFavorite to c.favoritedAt)
        // createdAt is read back from the stored row, so the comparison holds whatever value it
        // got by default; the positional fields show that favouriting left name, paths, size and
        // updatedAt 200 unchanged.
        assertEquals(ArtworkEntity("b", "B", "/b", "/tb", 4, 3, dao.getArtworkById("b")!!.createdAt, 200, true, 10), dao.getArtworkById("b"))

        dao.updateArtwork(c.copy(name = "renamed"))
        assertEquals("renamed", dao.getArtworkById("c")!!.name)
        dao.deleteArtwork(c)
        assertNull(dao.getArtworkById("c"))
        // Only a and b remain after c is deleted.
        assertEquals(2, dao.getArtworkCount())
    }

    @Test fun listsEmitAgainWhenTheTableChanges() = runBlocking {
        val dao = db.artworkDao()
        // An unlimited channel lets the collector send every emission without waiting for the test
        // to receive it.
        val seen = Channel<List<String>>(Channel.UNLIMITED)
        // The collector runs on Dispatchers.IO while runBlocking's thread inserts rows and waits
        // on the channel.
        val job = launch(Dispatchers.IO) { dao.getAllArtworks().collect { seen.send(it.map { a -> a.id }) } }
        // The first emission is the current, empty table; withTimeout turns a missing emission
        // into a failure instead of a hang.
        assertEquals(emptyList<String>(), withTimeout(5000) { seen.receive() })
        dao.insertArtwork(ArtworkEntity("a", originalPath = "/a", thumbnailPath = "/ta"))
        assertEquals(listOf("a"), withTimeout(5000) { seen.receive() })
        // The collected flow does not finish by itself and runBlocking waits for its children, so
        // the collector must be cancelled for the test to end.
        job.cancel()
    }

    @Test fun colors() = runBlocking {
        val dao = db.colorDao()
        dao.insertColors(listOf(
            ColorEntity("m2", ColorType.OUTER_MAT_COLOR, "#222222", createdAt = 2, colorCategory = ColorCategory.RED),
            ColorEntity("m1", ColorType.OUTER_MAT_COLOR, "#111111", createdAt = 1, colorCategory = ColorCategory.BLUE),
            ColorEntity("bg", ColorType.BACKGROUND_COLOR, "#000000", "#FFFFFF", name = "Night", isVIP = true, createdAt = 3),
        ))
        dao.insertColor(ColorEntity("m3", ColorType.OUTER_MAT_COLOR, createdAt = 4, colorCategory = ColorCategory.RED))
        val outer = ColorType.OUTER_MAT_COLOR.rawValue
        // Colours of one type sort by createdAt ascending: m1=1, m2=2, m3=4; bg is left out as a
        // background colour.
        assertEquals(listOf("m1", "m2", "m3"), dao.getColorsByType(outer).first().map { it.id })
        // Adding a category keeps only the red ones, m2 and m3, in the same order.
        assertEquals(listOf("m2", "m3"), dao.getColorsByTypeAndCategory(outer, ColorCategory.RED.rawValue).first().map { it.id })
        assertEquals(4, dao.getColorCount())
        // Fields not passed to the constructor come back as their defaults, ending in
        // ColorCategory.OTHER.
        assertEquals(ColorEntity("bg", ColorType.BACKGROUND_COLOR, "#000000", "#FFFFFF", "Night", true, 3, null, false, null, ColorCategory.OTHER),
            dao.getColorById("bg"))

        dao.updateFavoriteStatus("m1", true, 5)
        dao.updateFavoriteStatus("m3", true, 9)
        dao.updateFavoriteStatus("bg", true, 7)
        // Favourite colours of a type sort by favoritedAt, newest first: m3=9 then m1=5; bg,
        // favourited at 7, has another type.
        assertEquals(listOf("m3", "m1"), dao.getFavoriteColorsByType(outer).first().map { it.id })
        dao.updateFavoriteStatus("m3", false, null)
        assertEquals(listOf("m1"), dao.getFavoriteColorsByType(outer).first().map { it.id })

        dao.updateColor(dao.getColorById("m2")!!.copy(name = "Wine"))
        assertEquals("Wine", dao.getColorById("m2")!!.name)
        dao.deleteColor(dao.getColorById("m2")!!)
        // Across all types the order is still createdAt ascending: m1=1, bg=3, m3=4.
        assertEquals(listOf("m1", "bg", "m3"), dao.getAllColors().first().map { it.id })
    }

    @Test fun frames() = runBlocking {
        val dao = db.frameDao()
        // Sets every column, so the equality check below shows that the lists, insets and doubles
        // survive a round trip through the table.
        val full = FrameEntity(
            "o1", "7", 1, 100, FrameType.OUTER_FRAME, "frame_o1", "Oak", listOf(2, 101),
            FrameInsets(1f, 2f, 3f, 4f), FrameInsets(5f, 6f, 7f, 8f), 0.75, FrameInsets(0f, 1f, 0f, 1f),
            listOf(0, 2), true, false, true, true, true, 50, 60, false, null, true, 70
        )
        dao.insertFrames(listOf(full, FrameEntity("o2", frameUpdatedAt = 300, frameType = FrameType.OUTER_FRAME)))
        dao.insertFrame(FrameEntity("i1", frameUpdatedAt = 200, frameType = FrameType.INNER_FRAME))
        assertEquals(full, dao.getFrameById("o1"))
        assertNull(dao.getFrameById("missing"))
        // Frames of a type sort by frameUpdatedAt, newest first: o2=300, o1=100; i1 is an inner
        // frame and left out.
        assertEquals(listOf("o2", "o1"), dao.getFramesByType(FrameType.OUTER_FRAME).first().map { it.id })
        assertEquals(2, dao.getFrameCountByType(FrameType.OUTER_FRAME))
        assertEquals(1, dao.getFrameCountByType(FrameType.INNER_FRAME))

        // The two numbers set frameUpdatedAt to 400, which now puts o1 first, and updatedAt to
        // 401.
        dao.updateFrameTimestamp("o1", 400, 401)
        assertEquals(listOf("o1", "o2"), dao.getFramesByType(FrameType.OUTER_FRAME).first().map { it.id })
        assertEquals(401L, dao.getFrameById("o1")!!.updatedAt)

        dao.updateFavoriteStatus("o1", true, 10)
        dao.updateFavoriteStatus("o2", true, 20)
        // Favourite frames sort by favourite time, newest first: o2=20 before o1=10, until o1 is
        // moved to 30.
        assertEquals(listOf("o2", "o1"), dao.getFavoriteFramesByType(FrameType.OUTER_FRAME).first().map { it.id })
        dao.updateFavoriteTimestamp("o1", 30, 31)
        assertEquals(listOf("o1", "o2"), dao.getFavoriteFramesByType(FrameType.OUTER_FRAME).first().map { it.id })
        dao.updateFavoriteStatus("o2", false, null)
        assertEquals(listOf("o1"), dao.getFavoriteFramesByType(FrameType.OUTER_FRAME).first().map { it.id })

        dao.updateFrame(dao.getFrameById("i1")!!.copy(frameScale = 1.5))
        // A zero delta demands the exact stored double.
        assertEquals(1.5, dao.getFrameById("i1")!!.frameScale, 0.0)
    }

    @Test fun scenes() = runBlocking {
        val dao = db.sceneDao()
        val info = ArtworkInfo.DEFAULT.copy(artworkTargetWidth = 240f)
        dao.insertScene(SceneEntity("diy", sceneUpdatedAt = 300, sceneCategory = listOf(SceneCategory.DIY.rawValue), artworkInfo = info))
        dao.insertScene(SceneEntity("s1", sceneUpdatedAt = 100, sceneCategory = listOf(7, 12)))
        dao.insertScene(SceneEntity("s2", sceneUpdatedAt = 200, sceneCategory = listOf(12), artworkInfo = info, originArtworkInfo = ArtworkInfo.DEFAULT))
        // Scenes sort by sceneUpdatedAt, newest first: diy=300, s2=200, s1=100.
        assertEquals(listOf("diy", "s2", "s1"), dao.getAllScenes().first().map { it.id })
        // Category 12 matches scenes whose category list contains it: s1's [7, 12] as well as s2's
        // [12].
        assertEquals(listOf("s2", "s1"), dao.getScenesByCategory(12).first().map { it.id })
        assertEquals(2, dao.getSceneCountByCategory(12))

        dao.updateFavoriteStatus("s1", true, 5)
        dao.updateFavoriteStatus("s2", true, 6)
        // Favourites sort newest first (s2=6 before s1=5), and so do recommendations (s1=9 before
        // diy=3).
        assertEquals(listOf("s2", "s1"), dao.getFavoriteScenes().first().map { it.id })
        dao.updateRecommendedStatus("s1", true, 9)
        dao.updateRecommendedStatus("diy", true, 3)
        assertEquals(listOf("s1", "diy"), dao.getRecommendedScenes().first().map { it.id })
        dao.updateVIPStatus("s1", true)
        dao.updateSceneTimestamp("s1", 500, 501)
        val s1 = dao.getSceneById("s1")!!
        assertEquals(listOf(true, 500L, 501L), listOf(s1.isVIP, s1.sceneUpdatedAt, s1.updatedAt))
        // sceneUpdatedAt 500 now puts s1 ahead of diy at 300.
        assertEquals("s1", dao.getAllScenes().first().first().id)

        // Back-fill copies artworkInfo into a missing origin only, once.
        assertEquals(1, dao.backfillOriginArtworkInfoFromArtworkInfo())
        // A count of 1 means only diy was filled: s2 already had an origin and keeps DEFAULT, and
        // s1's origin stays null.
        assertEquals(info, dao.getSceneById("diy")!!.originArtworkInfo)
        assertEquals(ArtworkInfo.DEFAULT, dao.getSceneById("s2")!!.originArtworkInfo)
        assertNull(dao.getSceneById("s1")!!.originArtworkInfo)
        // A second run finds nothing left to fill.
        assertEquals(0, dao.backfillOriginArtworkInfoFromArtworkInfo())

        // updateArtworkInfo also sets updatedAt, here 777, while updateOriginArtworkInfo takes no
        // timestamp.
        dao.updateArtworkInfo("s1", info, 777)
        dao.updateOriginArtworkInfo("s2", info)
        assertEquals(info to 777L, dao.getSceneById("s1")!!.let { it.artworkInfo to it.updatedAt })
        assertEquals(info, dao.getSceneById("s2")!!.originArtworkInfo)

        // s1 is the snapshot read before the back-fill and the artwork updates; only displayName
        // is checked after writing it back.
        dao.updateScene(s1.copy(displayName = "Hall"))
        assertEquals("Hall", dao.getSceneById("s1")!!.displayName)
        dao.deleteScene(s1)
        assertNull(dao.getSceneById("s1"))
    }

    @Test fun reopenedDatabaseKeepsItsRows() = runBlocking {
        db.sceneDao().insertScene(SceneEntity("kept"))
        // Reassigning db lets tearDown close the reopened instance; the row has to come back from
        // the database stored under the name used in open().
        db.close()
        db = open()
        assertEquals(listOf("kept"), db.sceneDao().getAllScenes().first().map { it.id })
    }
}
