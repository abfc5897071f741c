package app.artwork

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.MatConfig
import com.syvefen.android.data.ZenmeNia
import org.junit.Assert.assertEquals
import org.junit.Test
import tallazo.MountingStyle

class ArtworkLayoutTest {
    private fun frame(inset: Float, cutout: Float) =
        FrameConfig.DEFAULT.copy(targetFrameInsets = FrameInsets(inset, inset, inset, inset), cutout = FrameInsets(cutout, cutout, cutout, cutout))

    @Test
    fun nestsArtworkMatsAndFramesFromInsideOut() {
        val style = ZenmeNia(
            targetWidth = 230f,
            outerFrame = frame(40f, 0f),
            outerMat = MatConfig("FFFFFF", FrameInsets(30f, 30f, 10f, 10f)),
            innerFrame = frame(20f, 5f),
            innerMat = MatConfig("FFFFFF", FrameInsets(20f, 0f, 20f, 0f)),
            mountingStyle = MountingStyle.INSET,
        )
        val layout = ArtworkLayout(Size(1000f, 500f), style)

        assertEquals(Size(500f, 250f), layout.fitSize())
        // inner mat 20 + inset gap 10 + inner cutout 5; no border where the mat has no inset
        assertEquals(FrameInsets(35f, 0f, 35f, 0f), layout.innerBorderInsets())
        assertEquals(Size(570f, 250f), layout.totalInnerSize())
        // the inner frame adds its insets without the cutout (20 - 5) around the inner mat
        assertEquals(Size(600f, 280f), layout.innerFrameSize())
        // the outer border is 10 + the outer mat on each side
        assertEquals(FrameInsets(40f, 40f, 20f, 20f), layout.outerBorderInsets())
        assertEquals(Size(660f, 340f), layout.totalOuterSize())
        assertEquals(Size(740f, 420f), layout.outerSize())
        assertEquals(740f / 420f, layout.aspectRatio(), 0.0001f)
        // centres sit right of and below the outer centre (370, 210) by the uneven outer mat
        assertEquals(Offset(380f, 220f), layout.frameCenter())
        assertEquals(Offset(380f, 220f), layout.contentCenter())
        assertEquals(Offset(380f, 220f), layout.artworkCenter())
    }
}
