package app.colorpanel

import android.app.Application
import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.home.actions.MatType
import app.home.callbacks.ColorFavoriteCallback
import app.home.callbacks.ColorHexSaveCallback
import app.support.ShadowController
import colors.colorTabRow
import com.syvefen.android.data.AppDatabase
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.ColorCategory
import com.syvefen.android.data.ColorType
import com.syvefen.android.data.GradientDirection
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.funcviews.matfunc.ColorViewModel
import com.syvefen.android.ui.home.home.HomeViewModel
import kotlinx.coroutines.runBlocking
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

/** Issue 10 jobs through the colour panels' composables, ColorViewModel and HomeViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColourPanelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    init { shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java)) }
    @get:Rule val compose = createComposeRule()
    private lateinit var db: AppDatabase
    private lateinit var colors: ColorViewModel
    private lateinit var home: HomeViewModel

    @Before fun setUp() {
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        colors = ColorViewModel(db.colorDao(), context)
        home = HomeViewModel(context, ShadowController(context))
        awaitMain { colors.uiState.value.outerMatColors.size == 4 && colors.uiState.value.backgroundColors.isNotEmpty() && style() != null }
    }

    // The database stays open: a view model's query still running on Room's executor would fail against a closed one.

    private fun style() = home.uiState.value.framingStyles.firstOrNull()
    private fun outerMat(name: String) = colors.uiState.value.outerMatColors.first { it.name == name }
    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test fun categoryTabLoadsItsColours_tapAppliesToMatAndBackground() {
        val selected = mutableIntStateOf(0)
        compose.setContent {
            colorTabRow(listOf("Favorites", "Presets", "Gradients", "Custom"), selected.intValue, { selected.intValue = it }, null,
                remember { mutableStateOf(3) }, {}, Modifier)
        }
        compose.onNodeWithText("Gradients").performClick()
        assertEquals(2, selected.intValue)
        assertEquals(listOf("Sunset", "Ocean", "Forest"), runBlocking { colors.gradientColors() }.map { it.name })
        compose.onNodeWithContentDescription("BROWN").performClick()
        assertEquals(5, selected.intValue)
        val category = ColorCategory.allCases[selected.intValue - 4]
        val brown = runBlocking { colors.colorsForCategory(category, ColorType.BACKGROUND_COLOR) }
        assertEquals(listOf("Sand"), brown.map { it.name })

        home.applyColor(null, brown.single())
        home.applyColor(MatType.OUTER_MAT, outerMat("Walnut"))
        compose.waitForIdle()
        assertEquals(BGColor("#C2B280", "#C2B280", GradientDirection.TOP_TO_BOTTOM), style()!!.bgColor)
        assertEquals(BackgroundStyle.WITH_COLOR, style()!!.backgroundStyle)
        assertEquals("#855D31", style()!!.outerMat!!.colorHex)
    }

    @Test fun favouritesOfPresetsInTheTable_ofDiyColoursInThePrefs() {
        val tick = mutableStateOf(0)
        val heart = ColorFavoriteCallback(emptyMap(), colors, MatType.OUTER_MAT, tick, 1)
        heart(outerMat("Charcoal"))
        awaitMain { colors.uiState.value.favoriteOuterMatColors.map { it.name } == listOf("Charcoal") && outerMat("Charcoal").isFavorite }
        heart(outerMat("Charcoal"))
        awaitMain { colors.uiState.value.favoriteOuterMatColors.isEmpty() }

        // A DIY background colour: on through the background panel's heart, off through the grid's toggle.
        ColorPickCallback(colors, tick, 0)("#12ab34")
        assertEquals(setOf("12AB34"), prefs("color_preferences").getStringSet("DIYFavoriteColors_background", null))
        val diy = colors.customColors(null).single()
        assertEquals("DIY_12AB34", diy.id)
        assertTrue(colors.customColors(MatType.OUTER_MAT).isEmpty())
        colors.toggleFavorite(diy, null)
        assertTrue(colors.customColors(null).isEmpty())
        assertEquals(1, tick.value)
    }

    @Test fun typedHexIsChecked_savedAndApplied() {
        val swatch: MutableState<Any?> = mutableStateOf(null)
        val open: MutableState<Any?> = mutableStateOf(true)
        val save = ColorHexSaveCallback(prefs("custom_hex"), "last_hex", { hex ->
            colors.favoriteDiyColor(hex, MatType.OUTER_MAT)
            home.applyColor(MatType.OUTER_MAT, colors.customColors(MatType.OUTER_MAT).first { it.colorStart == hex })
        }, swatch, open, 0)
        compose.setContent { if (open.value == true) ColorPickerDialog(Color.White, { open.value = false }, save, {}) }
        compose.onNode(hasSetTextAction()).performTextReplacement("12ab3z")
        compose.onNodeWithText("OK").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement("12ab34")
        compose.onNodeWithText("OK").assertIsEnabled().performClick()
        compose.waitForIdle()

        assertEquals("12AB34", prefs("custom_hex").getString("last_hex", null))
        assertEquals(Color(0xFF12AB34), swatch.value)
        assertEquals(listOf("DIY_12AB34"), colors.customColors(MatType.OUTER_MAT).map { it.id })
        assertEquals("12AB34", style()!!.outerMat!!.colorHex)
        compose.onNodeWithText("OK").assertDoesNotExist()
    }

    @Test fun gradientEditorEditsTheBackground_keepsTheDiyGradient_resetCloses() {
        val open = mutableStateOf(true)
        val type = mutableStateOf<PanelType?>(PanelType.GRADIENT)
        val saves = mutableIntStateOf(0)
        val onChange = GradientCallback(context, home, mutableStateOf(true), saves)
        compose.setContent {
            if (open.value && type.value == PanelType.GRADIENT) {
                GradientEditor.editPanel(GradientPreferences.loadGradient(context), onChange, home::setColorProgress,
                    { home.setColorProgress(1f) }, Modifier)
            }
        }
        compose.waitForIdle()
        assertEquals(BGColor("FCFCFC", "01A0D8", GradientDirection.TOP_TO_BOTTOM), style()!!.bgColor)

        // The start colour through the picker (the first swatch opens it).
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("ff0000")
        compose.onNodeWithText("OK").performClick()
        val sliders = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(90f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        compose.waitForIdle()
        compose.onNodeWithText("90\u00b0").assertExists()
        compose.onNodeWithText("0.50").assertExists()
        val edited = BGColor("FF0000", "01A0D8", GradientDirection.TRAILING_TO_LEADING)
        assertEquals(edited, style()!!.bgColor)
        assertEquals(BackgroundStyle.WITH_COLOR, style()!!.backgroundStyle)
        assertEquals(0.5f, home.colorProgress.value)
        assertEquals(edited, GradientPreferences.loadGradient(context))
        assertTrue(saves.intValue >= 3)

        ResetPanelLambda(mutableStateOf(null), open, type, 1)()
        compose.waitForIdle()
        compose.onNodeWithText("90\u00b0").assertDoesNotExist()
        assertEquals(null, type.value)
        assertEquals(1f, home.colorProgress.value)
    }
}
