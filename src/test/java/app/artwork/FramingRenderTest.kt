/*
 * Renders framings in a Robolectric activity with native graphics and reads pixels back to check
 * the nesting of frames, mats and artwork, the drop and inner shadows, frame mirroring, and pan
 * reporting. Each test builds its views through show(), which sets the shared frame loader,
 * composes the content and idles the main looper, then reads pixels with pixels(). The qualifiers
 * give a 400 dp screen at xhdpi, so one dp is two pixels.
 */
package app.artwork

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.render.LocalRenderFlag
import com.syvefen.android.ui.awaitMain
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import com.syvefen.android.data.FrameConfig
import com.syvefen.android.data.FrameInsets
import com.syvefen.android.data.MatConfig
import com.syvefen.android.data.PADResourceManager
import com.syvefen.android.data.PadAwareFrameImageLoader
import com.syvefen.android.data.ShadowFactor
import com.syvefen.android.data.ZenmeNia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tallazo.MountingStyle

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h400dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FramingRenderTest {
    private val brown = Color.rgb(139, 90, 43) // the placeholder frame images: a 16 px border of 64 px
    /**
     * Opacity and radius factors are both zero, so the shadow paint is fully transparent and
     * unblurred and no shadow changes a sampled colour.
     */
    private val noShadow = ShadowFactor(0f, 0f)

    /**
     * Every side gets the same target inset and cutout; the 16-unit original insets match the
     * placeholder image's border, and the inner shadow starts off so only the shadow test turns it
     * on.
     */
    private fun frame(inset: Float, cutout: Float, mirrors: Boolean = false) = FrameConfig.DEFAULT.copy(
        frameImageName = "oak_modern", originalFrameInsets = FrameInsets(16f, 16f, 16f, 16f),
        targetFrameInsets = FrameInsets(inset, inset, inset, inset), cutout = FrameInsets(cutout, cutout, cutout, cutout),
        allowsHMirroring = mirrors, showInnerShadow = false,
    )

    private fun show(content: @Composable () -> Unit): View {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // frameLoader is shared state on FramingEngine, so it is set before setContent for the
        // frames to load their images through this activity.
        FramingEngine.frameLoader = PadAwareFrameImageLoader(activity, PADResourceManager.getInstance(activity))
        activity.setContent(content = content)
        // Idling runs the pending composition, layout and drawing, so the view has its size before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
    }

    /**
     * Draws the view at its laid-out size into an ARGB bitmap that getPixel can sample.
     */
    private fun pixels(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun drawsSlicedFramesMatsAndArtworkNested() {
        val style = ZenmeNia(
            targetWidth = 230f, mountingStyle = MountingStyle.INSET,
            outerFrame = frame(40f, 4f), outerMat = MatConfig("0000FF", FrameInsets(30f, 30f, 30f, 30f)),
            innerFrame = frame(20f, 0f), innerMat = MatConfig("FF0000", FrameInsets(20f, 20f, 20f, 20f)),
        )
        val artwork = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // The layout is 760 x 510 units; 760 px at density 2 draws one unit per pixel.
        val view = show { FramingLayout(artwork, style, 760f, Offset.Zero, noShadow, isPreview = false, enabled = false) }
        val image = pixels(view)
        // x counts units from the framing's left edge: 380 is half of the 760-unit width, taken
        // from the view's centre row.
        fun at(x: Float) = image.getPixel((view.width / 2 + x - 380f).toInt(), view.height / 2)

        assertEquals(brown, at(20f)) // outer frame: 0..40
        assertEquals(Color.BLUE, at(60f)) // outer mat: 40..80
        assertEquals(brown, at(90f)) // inner frame, drawn at its own size: 80..100
        // The inset gap between 120 and 130 is left out of the checks, only the mat before it is
        // sampled.
        assertEquals(Color.RED, at(110f)) // inner mat: 100..120, then the inset gap to 130
        assertEquals(Color.GREEN, at(380f)) // artwork: 130..630
        assertEquals(brown, at(750f)) // outer frame's right side: 720..760
    }

    @Test
    fun castsTheFrameShadowsOnTheWallAndIntoTheOpening() {
        val style = ZenmeNia(
            targetWidth = 230f,
            outerFrame = frame(40f, 0f).copy(showInnerShadow = true), outerMat = MatConfig("0000FF", FrameInsets(30f, 30f, 30f, 30f)),
        )
        val artwork = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // 660 x 410 units, one per pixel; as an export renders it, so the shadows are blurred in bitmaps
        val view = show {
            CompositionLocalProvider(LocalRenderFlag provides true) {
                // The shadow offset of (5, 5) is used by both checks below: the drop shadow is
                // shifted by 6 times it, 30 units.
                FramingLayout(artwork, style, 660f, Offset(5f, 5f), ShadowFactor.DEFAULT, isPreview = false, enabled = false)
            }
        }
        fun at(x: Float) = pixels(view).getPixel((view.width / 2 + x - 330f).toInt(), view.height / 2)
        // the frame's shadow falls 6 x 5 units to the right of it, nothing to its left
        assertEquals(0, Color.alpha(at(-15f)))
        // 675 lies 15 units past the frame's right edge at 660, inside the 30-unit shift of the
        // drop shadow.
        assertTrue(Color.alpha(at(675f)) > 40)
        // the inner shadow (made off the main thread) darkens the mat just inside the frame's left side,
        // more than inside its right side, away from which it falls
        awaitMain { Color.blue(at(42f)) < 200 }
        // awaitMain waits until the left inner shadow is drawn; only then is it compared with the
        // lighter right side.
        assertTrue(Color.blue(at(618f)) > Color.blue(at(42f)) + 30)
    }

    @Test
    fun mirrorsAFrameOnlyWhereItAllowsAndTheShadowFallsLeft() {
        // a 100 px frame image whose left side only is red
        val image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
            // Only the leftmost 20 columns are red, so a mirrored image puts its red band on the
            // right.
            for (y in 0 until 100) for (x in 0 until 20) setPixel(x, y, Color.RED)
        }
        fun leftEdge(config: FrameConfig, shadow: Offset): Int {
            val view = show { drawFrame(image, Size(100f, 100f), Offset(50f, 50f), Offset(50f, 50f), config, shadow, noShadow) }
            shadowOf(Looper.getMainLooper()).idle()
            // 90 px left of the view's centre lies in the frame's left band, where the red columns
            // land unless the image is mirrored.
            return pixels(view).getPixel(view.width / 2 - 90, view.height / 2)
        }
        // A shadow to the right keeps the image as it is even when mirroring is allowed.
        assertEquals(Color.RED, leftEdge(frame(20f, 0f, mirrors = true), Offset(5f, 0f)))
        // Without mirroring allowed, a shadow to the left still leaves the red side on the left.
        assertEquals(Color.RED, leftEdge(frame(20f, 0f, mirrors = false), Offset(-5f, 0f)))
        // Only allowed mirroring together with a shadow falling left flips the image, so the
        // sampled left pixel is not red.
        assertEquals(0, leftEdge(frame(20f, 0f, mirrors = true), Offset(-5f, 0f)))
    }

    @Test
    fun panReportsTheMoveBetweenTwoEvents() {
        val pans = mutableListOf<Offset>()
        val artwork = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val style = ZenmeNia(targetWidth = 230f)
        val view = show {
            FramingLayout(artwork, style, 500f, Offset.Zero, noShadow, clip = true, isPreview = false, enabled = true, onColorChange = { pans += it })
        }
        fun touch(action: Int, x: Float, y: Float, time: Long) {
            // obtain takes down time, event time, action, x, y and meta state; the down time stays
            // 0 for the whole gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(0L, time, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(MotionEvent.ACTION_DOWN, 100f, 100f, 0L)
        touch(MotionEvent.ACTION_MOVE, 110f, 105f, 16L)
        touch(MotionEvent.ACTION_UP, 110f, 105f, 32L)
        // The move goes from (100, 100) to (110, 105), so the first reported pan is the (10, 5)
        // difference between the two events.
        assertEquals(Offset(10f, 5f), pans.first())
    }
}
