package app.frame.util

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.util.packFloats
import androidx.test.core.app.ApplicationProvider
import app.purchase.PurchaseManager
import app.support.ShadowController
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.CodableSize
import com.syvefen.android.data.ResourceManager
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.display.DisplayViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.runBlocking
import onboarding.DisposableEffectAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 14: the shadow panel, the controller following the screens, and the shadow reset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w800dp-h600dp")
class ShadowPanelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    init { shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java)) }
    @get:Rule val compose = createComposeRule()
    private val controller = ShadowController(context)
    private val home = HomeViewModel(context, controller).also { vm -> awaitMain { vm.uiState.value.framingStyles.isNotEmpty() } }

    /** The framing's ArtworkInfo the edits are kept in: the scene's in scene mode, the style's own otherwise. */
    private fun storedInfo(): ArtworkInfo = home.uiState.value.framingStyles.first().let {
        if (it.backgroundStyle == BackgroundStyle.WITH_SCENE) it.scene!!.artworkInfo!! else it.artworkInfo!!
    }
    private fun events(name: String) = FirebaseAnalytics.getInstance(context).loggedEvents.count { it.first == name }
    private fun slider(index: Int) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))[index]

    @Test fun slidersAndPadChangeTheDrawnShadowAndKeepItInTheFraming() {
        controller.updateShadowFactor(ShadowFactor(0.4f, 10f))
        controller.updateShadowOffset(Offset(-20f, -20f))
        compose.setContent { FrameUtils.shadowAdjustPanel(home, Modifier) }
        listOf("Shadow", "Opacity", "Blur", "60", "10").forEach { compose.onNodeWithText(it).assertExists() }
        assertEquals(1, events("fx_shadowadjustpanel_loaded"))

        // Opacity slider shows 100 minus the opacity percent: 75 means opacity 0.25.
        slider(0).performSemanticsAction(SemanticsActions.SetProgress) { it(75f) }
        slider(1).performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        compose.onNodeWithText("75").assertExists()
        assertEquals(ShadowFactor(0.25f, 30f), home.shadowFactorFlow.value)
        assertEquals(ShadowFactor(0.25f, 30f), storedInfo().shadowFactor)
        assertEquals(1, events("fx_shadowadjustpanel_opacity_change"))

        // The pad moves the offset with the finger, each axis held to -50..50.
        compose.onNodeWithTag("shadow_offset_pad").performTouchInput { swipe(center, center + Offset(300f, 0f)) }
        assertEquals(Offset(50f, -20f), home.shadowOffsetFlow.value)
        assertEquals(CodableSize(50f, -20f), storedInfo().shadowOffset)
        assertEquals(ShadowFactor(0.25f, 30f), storedInfo().shadowFactor)
    }

    @Test fun controllerFollowsDisplayAndOnboardingPages_itsValuesReachHomeViewModel() {
        val display = DisplayViewModel(context, controller, PurchaseManager(context as Application))
        display.setActive(true)
        assertTrue(controller.shadowState.value)
        display.setActive(false)
        assertFalse(controller.shadowState.value)

        val page = mutableIntStateOf(0)
        val shown = mutableStateOf(true)
        compose.setContent { if (shown.value) DisposableEffect(page.intValue, DisposableEffectAction(page.intValue, controller)) }
        compose.waitForIdle()
        assertTrue(controller.shadowState.value)
        page.intValue = 2
        compose.waitForIdle()
        assertFalse(controller.shadowState.value)
        page.intValue = 1
        compose.waitForIdle()
        assertTrue(controller.shadowState.value)
        shown.value = false
        compose.waitForIdle()
        assertFalse(controller.shadowState.value)

        controller.setShadowOffset(packFloats(7f, -3f))
        controller.setShadowFactor(ShadowFactor(0.6f, 4f))
        assertEquals(Offset(7f, -3f), home.shadowOffsetFlow.value)
        assertEquals(ShadowFactor(0.6f, 4f), home.shadowFactorFlow.value)
    }

    @Test fun resetRestoresTheSceneOrDefaultShadow() {
        val scene = runBlocking { ResourceManager.loadFramingStyles(context) }.firstNotNullOf { it.scene }
        val origin = ArtworkInfo.DEFAULT.copy(shadowOffset = CodableSize(12f, 8f), shadowFactor = ShadowFactor(0.7f, 22f))
        home.setScene(scene.copy(artworkInfo = origin, originArtworkInfo = null))
        assertEquals(Offset(12f, 8f), home.shadowOffsetFlow.value)
        controller.updateShadowOffset(Offset(1f, 1f))
        controller.updateShadowFactor(ShadowFactor(0.1f, 1f))

        // What the editor's reset calls: the scene's origin shadow, or the default one.
        val kept = home.getCurrentSceneSetting()!!.originArtworkInfo!!
        home.shadowController.setShadowOffset(packFloats(kept.shadowOffset.width, kept.shadowOffset.height))
        home.shadowController.setShadowFactor(kept.shadowFactor)
        assertEquals(Offset(12f, 8f), home.shadowOffsetFlow.value)
        assertEquals(ShadowFactor(0.7f, 22f), home.shadowFactorFlow.value)
        home.shadowController.resetShadow()
        assertEquals(Offset(-20f, -20f), home.shadowOffsetFlow.value)
        assertEquals(ShadowFactor.DEFAULT, home.shadowFactorFlow.value)
    }
}
