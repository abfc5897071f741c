package app.home.actions

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import app.support.ShadowController
import com.syvefen.android.data.ArtworkInfo
import com.syvefen.android.data.BackgroundStyle
import com.syvefen.android.data.CodablePoint
import com.syvefen.android.data.CodableSize
import com.syvefen.android.data.ColorModel
import com.syvefen.android.data.ColorType
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.SceneSetting
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.ui.awaitMain
import com.syvefen.android.ui.home.home.HomeViewModel
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The editor's edits: HomeFrameUpdateLambda and HomeStyleUpdateLambda on the editor's view model. */
@RunWith(RobolectricTestRunner::class)
class EditorEditsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val shadow = ShadowController(context)
    private val vm = HomeViewModel(context, shadow).also { vm -> awaitMain { vm.uiState.value.framingStyles.isNotEmpty() } }
    private val style get() = vm.uiState.value.framingStyles[0]

    private fun edit(kind: Int, a: Any?, b: Any?) {
        HomeFrameUpdateLambda(vm, kind)(a, b)
        awaitMain { true }
    }

    @Test
    fun frameUpdatesSetMatWidthsFramesScaleAndMatColours() {
        edit(0, IconVariant.LEFT, 33f)
        assertEquals(33f, style.outerMat!!.insets.left)
        edit(1, IconVariant.ALL_SIDES, 12f)
        assertEquals(FrameInsets(12f, 12f, 12f, 12f), style.innerMat!!.insets)
        val frame = style.outerFrame!!.copy(localId = "picked")
        edit(2, frame, FrameType.INNER_FRAME)
        assertEquals("picked", style.innerFrame!!.localId)
        edit(3, 1.5f, FrameType.INNER_FRAME)
        assertEquals(1.5f, style.innerFrame!!.frameScale)
        val green = ColorModel("g", ColorType.OUTER_MAT_COLOR, "00FF00", "00FF00", null, false, Date(), null, false, null, com.syvefen.android.data.ColorCategory.allCases[0])
        edit(4, green, MatType.OUTER_MAT)
        assertEquals("00FF00", style.outerMat!!.colorHex)
        // a typed hex on a mat without insets gives it 60 on every side
        vm.emit { it.copy(framingStyles = listOf(style.copy(innerMat = null))) }
        edit(5, "123456", MatType.INNER_MAT)
        assertEquals("123456", style.innerMat!!.colorHex)
        assertEquals(FrameInsets(60f, 60f, 60f, 60f), style.innerMat!!.insets)
    }

    @Test
    fun styleUpdatesRemoveFramesColourTheBackgroundAndReset() {
        HomeStyleUpdateLambda(vm, 1)()
        awaitMain { style.outerFrame == null }
        assertEquals(listOf(null, null, null, null), listOf(style.outerFrame, style.innerFrame, style.outerMat, style.innerMat))

        // on a scene, reset puts the artwork and its shadow back to the scene's own placement
        val origin = ArtworkInfo(CodablePoint(0.3f, 0.7f), 100f, 0.4f, CodableSize(5f, 6f), 0f, ShadowFactor(0.2f, 3f))
        val scene = SceneSetting("s", false, "s", 0L, 0L, "wall", "Wall", null, null, emptyList(), origin.copy(artworkPosition = CodablePoint(0.9f, 0.1f)), origin)
        vm.emit { it.copy(framingStyles = listOf(style.copy(backgroundStyle = BackgroundStyle.WITH_SCENE, scene = scene))) }
        HomeStyleUpdateLambda(vm, 3)()
        awaitMain { style.scene?.artworkInfo == origin }
        assertEquals(Offset(5f, 6f), shadow.shadowOffset.value)
        assertEquals(ShadowFactor(0.2f, 3f), shadow.shadowFactor.value)

        HomeStyleUpdateLambda(vm, 2)()
        awaitMain { style.backgroundStyle == BackgroundStyle.WITH_COLOR }
        assertNull(style.scene)
        // off a scene, reset gives the default placement
        vm.emit { it.copy(framingStyles = listOf(style.copy(artworkInfo = origin))) }
        HomeStyleUpdateLambda(vm, 3)()
        awaitMain { style.artworkInfo == ArtworkInfo.DEFAULT }

        vm.scaleMutable.value = 3f
        HomeStyleUpdateLambda(vm, 4)()
        assertEquals(1f, vm.scale.value)
    }
}
