package app.scene

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.support.RateAlertHelper
import app.support.ShadowController
import com.syvefen.android.R
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.CodablePoint
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.SceneCategory
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.scenefunc.SceneViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The jobs of the editor's scene tab, through the scene panel (SceneScreen) on a seeded SceneViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScenesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    // The compose rule's host activity comes from ui-test-manifest, whose manifest is not merged into the app's.
    init { shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java)) }
    @get:Rule val compose = createComposeRule()
    private lateinit var db: AppDatabase
    private lateinit var vm: SceneViewModel
    private var sceneActions = 0

    @Before fun setUp() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        vm = SceneViewModel(db.sceneDao(), context)
        awaitMain { rows().size == 4 && vm.uiState.value.recommendedScenes.isNotEmpty() }
    }

    // The database stays open: a view model's query still running on Room's executor would fail against a closed one.

    private fun rows() = runBlocking { db.sceneDao().getAllScenes().first() }
    private fun row(image: String) = rows().single { it.sceneImageName == image }
    private fun setting(image: String) = row(image).toSceneSetting()
    private fun await(done: () -> Boolean) = awaitMain(10_000, done)
    private val longClickable = SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)

    private fun showPanel(onSelect: (com.syvefen.android.data.SceneSetting) -> Unit = {}) = compose.setContent {
        SceneScreen({}, {}, {}, vm, onSelect, {}, { sceneActions++ }, null)
    }

    @Test fun panelShowsFixedAndCategoryTabsThumbnailsAndCreateTile() {
        showPanel()
        listOf("Favorites", "Recommended", "DIY", "Create").forEach { compose.onNodeWithText(it).assertExists() }
        SceneCategory.visibleDisplayOrder.forEach { compose.onNodeWithText(context.getString(it.titleResId)).assertExists() }
        // The recommended tab is open: its one scene, with its bundled thumbnail.
        compose.onNodeWithContentDescription("Living Room").assertExists()
        assertEquals("asset:///asset_packs/living_room_01_list.png", vm.getThumbnailUri(setting("living_room_01")))
        compose.onNodeWithText("DIY").performClick()
        compose.onNodeWithText("Create your own scene").assertExists()
    }

    @Test fun selectingASceneSetsTheBackgroundAndPlacementAndCountsForTheRatePrompt() {
        val home = HomeViewModel(context, ShadowController(context))
        awaitMain { home.uiState.value.framingStyles.isNotEmpty() }
        showPanel(SceneSelectHandler(context, home::selectScene, emptyMap()))
        compose.onNodeWithContentDescription("Living Room").performClick()
        compose.waitForIdle()

        val placed = home.getCurrentSceneSetting()!!
        assertEquals(row("living_room_01").id, placed.localId)
        assertEquals(CodablePoint(0.5f, 0.4f), placed.artworkInfo!!.artworkPosition)
        assertEquals(160f, placed.artworkInfo!!.artworkTargetWidth)
        assertEquals(Offset(-20f, -20f), home.shadowOffsetFlow.value)
        assertEquals(1, context.getSharedPreferences("fx_score_prefs", 0).getInt("fx_scene_and_frame_click_count", 0))
    }

    // The panel's selection path with the activity as context, as in the editor: the 20th selection asks for a rating.
    @Test fun twentiethSelectionShowsTheRatePromptAndLaterWaits() {
        RateAlertHelper.rateAlertShown.set(false)
        val prefs = context.getSharedPreferences("fx_score_prefs", 0)
        prefs.edit().putInt("fx_scene_and_frame_click_count", 18).commit()
        lateinit var activity: Activity
        compose.setContent {
            activity = LocalContext.current as Activity
            SceneScreen({}, {}, {}, vm, SceneSelectHandler(activity, {}, emptyMap()), {}, {}, null)
        }
        val scene = compose.onNodeWithContentDescription("Living Room")
        scene.performClick()
        assertNull(ShadowDialog.getLatestDialog())
        scene.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.feed_rate_alert_message), shadowOf(dialog).message)

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(prefs.getBoolean("fx_did_rate_us", false))
        scene.performClick()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test fun favouriteRecommendedSetTopAndVipToggles() {
        showPanel()
        compose.onNodeWithContentDescription("Favourite").performClick()
        await { row("living_room_01").isFavorite && vm.uiState.value.favoriteScenes.size == 1 }
        assertNotNull(row("living_room_01").favoritedAt)

        val bedroom = setting("bedroom_01")
        SceneActionHandler(emptyMap(), vm, 0).invoke(bedroom)
        SceneActionHandler(emptyMap(), vm, 1).invoke(bedroom)
        await { row("bedroom_01").isVIP && row("bedroom_01").isRecommended }
        val recommendedAt = row("bedroom_01").recommendedAt!!
        Thread.sleep(5)
        SceneActionHandler(emptyMap(), vm, 4).invoke(bedroom)
        await { row("bedroom_01").recommendedAt!! > recommendedAt }
        SceneActionHandler(emptyMap(), vm, 1).invoke(bedroom)
        await { !row("bedroom_01").isRecommended && row("bedroom_01").recommendedAt == null }
    }

    @Test fun categoryPackDownloadShowsProgressThenItsScenes_failureOffersRetry() {
        val states = mutableListOf<DownloadState?>()
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect { states += it.downloadStates[SceneCategory.HOTEL] } }
        showPanel()
        compose.onNodeWithText("Hotel").performScrollTo().performClick()
        val prompt = "1 Hotel scenes: tap to download"
        compose.onNodeWithText(prompt).assertExists()
        // The download / retry button: the one button next to the message that has no description.
        val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        compose.onNode(button and hasAnySibling(hasText(prompt))).performClick()

        await { vm.uiState.value.downloadStates[SceneCategory.HOTEL] == DownloadState.Success }
        watch.cancel()
        assertTrue(states.any { it is DownloadState.Loading })
        compose.onNodeWithContentDescription("Hotel").assertExists()
        val uri = vm.getThumbnailUri(setting("hotel_01"))
        assertEquals("pad:///odr_space_hotel/hotel_01_list.jpg", uri)
        assertTrue(File(PADResourceManager.getInstance(context).getAssetPath("odr_space_hotel", "hotel_01_list.jpg")!!).isFile)

        // No pack holds the walls scenes: the download fails and the panel offers a retry.
        compose.onNodeWithText("Walls").performScrollTo().performClick()
        compose.onNode(button and hasAnySibling(hasText("Walls scenes", substring = true))).performClick()
        await { vm.uiState.value.downloadStates[SceneCategory.WALLS] is DownloadState.Failed }
        compose.onNodeWithText("Download failed: PACK_UNAVAILABLE").assertExists()
    }

    @Test fun diyScenesFromOneOrSeveralPhotos_andDeletingOne() {
        fun diy() = rows().filter { it.sceneCategory == listOf(SceneCategory.DIY.rawValue) }
        SceneStateUpdater(1, vm).invoke(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888))
        await { diy().size == 1 }
        val one = diy().single()
        assertTrue(File(one.originalPath!!).isFile && File(one.thumbnailPath!!).isFile)
        assertEquals(File(context.filesDir, one.id + "_scene_thumb.jpg").path, one.thumbnailPath)
        assertEquals(300, android.graphics.BitmapFactory.decodeFile(one.thumbnailPath).width)

        SceneStateUpdater(2, vm).invoke(List(2) { Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888) })
        await { diy().size == 3 }

        showPanel()
        compose.onNodeWithText("DIY").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(longClickable).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(longClickable)[0].performTouchInput { longClick() }
        compose.onNodeWithText("Delete").performClick()
        await { diy().size == 2 }
    }

    @Test fun sceneListActions_applyShareRenameEdit_resetAndRestorePlacement() {
        showPanel()
        val living = row("living_room_01")
        fun menu(item: String) {
            compose.onNodeWithContentDescription("Living Room").performTouchInput { longClick() }
            compose.onNodeWithText(item).performClick()
            compose.waitForIdle()
        }
        Thread.sleep(5)
        menu("Apply")
        await { row("living_room_01").updatedAt!! > living.updatedAt!! }
        menu("Share")
        val chooser = shadowOf(context as Application).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))
        menu("Edit")
        await { sceneActions == 1 && vm.selectedScene.value?.localId == living.id }
        vm.renameScene(living.toSceneSetting().copy(displayName = "Lounge"))
        await { row("living_room_01").displayName == "Lounge" }

        // The artwork moved and widened on this scene: reset puts back only the position, restore everything.
        val moved = living.artworkInfo!!.copy(artworkPosition = CodablePoint(0.1f, 0.9f), artworkTargetWidth = 99f)
        vm.launch(UpdateArtworkInfoAction(vm, living.id, moved))
        await { row("living_room_01").artworkInfo == moved }
        vm.launch(ResetArtworkInfo(vm, living.id))
        await { row("living_room_01").artworkInfo == moved.copy(artworkPosition = living.originArtworkInfo!!.artworkPosition) }
        SceneResetHandler(emptyMap(), null, vm).invoke(living.toSceneSetting())
        await { row("living_room_01").artworkInfo == living.originArtworkInfo }
    }
}
