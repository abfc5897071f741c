package app.zenmenia

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.support.ShadowController
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.DownloadState
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.ZenmeNiaCategory
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.framingstylefunc.ZenmeNiaFuncViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The framing-style panel (issue 12) set as content, wired to the editor's view model as the editor wires it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1000dp-h600dp")
class FramingStylesPanelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val rule = createComposeRule()

    /** The rule's host activity is no part of the app's manifest: make it known first. */
    @get:Rule val host: RuleChain = RuleChain.outerRule { base, _ ->
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        base
    }.around(rule)
    private val prefs = context.getSharedPreferences("frame_data", Context.MODE_PRIVATE)
    private val home = HomeViewModel(context, ShadowController(context))
    private val vmState = mutableStateOf(ZenmeNiaFuncViewModel(context))
    private val vm get() = vmState.value

    private fun showPanel() {
        rule.setContent {
            val homeState by home.uiState.collectAsState()
            val vm by vmState
            val ui by vm.uiState.collectAsState()
            ZenmeNiaFuncContent(
                style = homeState.framingStyles.firstOrNull(),
                onSelect = StyleSelectLambda(context, home::selectZenmeNia, false, {}, remember { mutableStateOf(0) }, ui.categories),
                onSelectNone = home::clearZenmeNia,
                searchLauncher = {},
                categoryLauncher = {},
                showNewBadge = ui.hasUnseenDiyBadge,
                onNewBadgeConsumed = { PrefsOrBadgeLambda(vm, 1).invoke() },
                viewModel = vm,
            )
        }
        awaitMain { !vm.state.value.isLoading && home.uiState.value.framingStyles.isNotEmpty() }
    }

    private fun restart() {
        vmState.value = ZenmeNiaFuncViewModel(context)
        awaitMain { !vm.state.value.isLoading }
    }

    private fun saveDiyStyle() {
        val preview = Bitmap.createBitmap(8, 10, Bitmap.Config.ARGB_8888)
        vm.launch { vm.saveDiyStyle(home.getCurrentZenmeNia(), null, null, preview) }
        awaitMain { prefs.getString("diy_styles", null)?.let { JSONArray(it).length() } == 1 }
    }

    /** The status's button is the one clickable node without a label. */
    private val unlabelled = SemanticsMatcher("unlabelled") { SemanticsProperties.ContentDescription !in it.config && SemanticsProperties.Text !in it.config }

    private fun downloadButton(status: String) =
        rule.onNode(hasClickAction() and unlabelled and hasAnySibling(hasText(status, substring = true)))

    @Test fun panelShowsTheTabsTheNoneCardTheStyleRowAndACategoryDownloadToRetry() {
        showPanel()
        listOf("All", "Favorite", "History", "Painting", "Kids").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithContentDescription("None").assertExists()
        rule.onNodeWithText("All").performClick()
        listOf("Oak Single Mat", "Gilt Double Mat", "Black Floating").forEach { rule.onNodeWithText(it).assertExists() }

        // Kids has no asset pack: the download fails and offers a retry.
        rule.onNodeWithText("Kids").performClick()
        downloadButton("Kids styles: tap to download").performClick()
        awaitMain { vm.state.value.downloadStates[ZenmeNiaCategory.KIDS] is DownloadState.Failed }
        downloadButton("Download failed").assertExists()
    }

    @Test fun selectingAStyleAppliesItsFramingAndCountsTowardTheRatePrompt_noneClearsIt() {
        showPanel()
        rule.onNodeWithText("All").performClick()
        rule.onNodeWithText("Gilt Double Mat").performClick()
        rule.waitForIdle()
        val applied = home.getCurrentZenmeNia()
        assertEquals("outer_gilt", applied.outerFrame?.frameId)
        assertEquals("inner_white", applied.innerFrame?.frameId)
        assertEquals(listOf("FFFFFF", "333333"), listOf(applied.outerMat?.colorHex, applied.innerMat?.colorHex))
        assertEquals(BackgroundStyle.WITH_SCENE, applied.backgroundStyle)
        assertEquals("scene_living", applied.scene?.sceneId)
        assertEquals(1, context.getSharedPreferences("fx_score_prefs", 0).getInt("fx_scene_and_frame_click_count", 0))

        rule.onNodeWithContentDescription("None").performClick()
        rule.waitForIdle()
        val cleared = home.getCurrentZenmeNia()
        assertEquals("none", cleared.zenmeNiaId)
        assertEquals(listOf(null, null, null, null), listOf(cleared.outerFrame, cleared.outerMat, cleared.innerFrame, cleared.innerMat))
        assertEquals("scene_living", cleared.scene?.sceneId)
    }

    @Test fun favouriteIsKeptAcrossARestartWithTheStylesFraming() {
        showPanel()
        rule.onNodeWithText("All").performClick()
        rule.onAllNodesWithContentDescription("Favorite")[1].performClick() // Gilt Double Mat
        awaitMain { File(context.filesDir, "framing_styles.json").exists() }
        rule.onNodeWithText("Favorite").performClick()
        rule.onNodeWithText("Gilt Double Mat").assertExists()

        restart()
        val gilt = vm.state.value.favoriteStyles.single()
        assertEquals("style_gilt", gilt.zenmeNiaId)
        assertEquals(BackgroundStyle.WITH_SCENE, gilt.backgroundStyle)
        assertEquals("scene_living", gilt.scene?.sceneId)

        vm.toggleFavorite(gilt)
        awaitMain { !File(context.filesDir, "framing_styles.json").readText().contains("\"isFavorite\":true") }
        restart()
        assertTrue(vm.state.value.favoriteStyles.isEmpty())
    }

    @Test fun savedDiyStyleHasAThumbnailAndIsListed_deleteRemovesTheThumbnail() {
        showPanel()
        saveDiyStyle()
        val saved = JSONArray(prefs.getString("diy_styles", null)).getJSONObject(0)
        val thumbnail = File(saved.getString("thumbnailPath"))
        assertTrue(thumbnail.isFile && thumbnail.parentFile!!.name == "diy_thumbnails")
        assertEquals("outer_oak", saved.getJSONObject("outerFrame").getString("frameId"))
        assertEquals("[${ZenmeNiaCategory.DIY.rawValue}]", saved.getJSONArray("zenmeNiaCategories").toString())

        restart()
        rule.onNodeWithText("History").performClick()
        rule.onNodeWithText("Oak Single Mat").performTouchInput { longClick() }
        rule.onNodeWithText("OK").performClick()
        awaitMain { prefs.getString("diy_styles", null) == "[]" }
        assertFalse(thumbnail.exists())
        assertTrue(vm.state.value.diyStyles.isEmpty())
    }

    @Test fun newDiyStyleMarksItsTabUntilOneOfItsStylesIsPicked() {
        showPanel()
        rule.onNodeWithContentDescription("New").assertDoesNotExist()
        saveDiyStyle()
        rule.onNodeWithContentDescription("New").assertExists()

        restart()
        rule.onNodeWithContentDescription("New").assertExists()
        rule.onNodeWithText("History").performClick()
        rule.onNodeWithText("Oak Single Mat").performClick()
        rule.waitForIdle()
        rule.onNodeWithContentDescription("New").assertDoesNotExist()
        assertFalse(prefs.getBoolean("has_unseen_diy_framing_style_badge", true))
    }

    @Test fun categoryDownloadFetchesItsPackThenShowsItsStyles() {
        showPanel()
        rule.onNodeWithText("Painting").performClick()
        rule.onNodeWithText("Oak Single Mat").assertDoesNotExist()
        downloadButton("Painting styles: tap to download").performClick()
        awaitMain { vm.state.value.downloadStates[ZenmeNiaCategory.PAINTING] == DownloadState.Success }
        rule.onNodeWithText("Oak Single Mat").assertExists()
        assertEquals(listOf("framingStyles"), PADResourceManager.getInstance(context).listPackFiles("odr_zenmenia_painting"))

        restart()
        assertEquals(DownloadState.Success, vm.state.value.downloadStates[ZenmeNiaCategory.PAINTING])
        assertNull(vm.state.value.errorMessage)
        assertNotNull(vm.state.value.styles.firstOrNull { ZenmeNiaCategory.PAINTING in it.zenmeNiaCategories })
    }
}
