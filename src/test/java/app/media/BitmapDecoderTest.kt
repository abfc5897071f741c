/*
 * Checks that BitmapDecoder.decodeFile returns small images at their full size and shrinks
 * oversized ones by one power-of-two sample on both sides, using blank PNGs written on the fly to
 * the Robolectric application's cache directory.
 */
package app.media

import android.app.Application
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BitmapDecoderTest {
    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG named by its dimensions, then
     * returns the absolute path that decodeFile expects.
     */
    private fun pngFile(width: Int, height: Int): String {
        val file = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "${width}x$height.png")
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    @Test
    fun decodesLargeImagesDownSampledByAPowerOfTwo() {
        val small = BitmapDecoder.decodeFile(pngFile(300, 200))!!
        assertEquals(300, small.width)

        // 9000 px is 2.2 times the 4096 px limit: sample 3, rounded up to 4
        val large = BitmapDecoder.decodeFile(pngFile(9000, 40))!!
        // Both sides share the sample: 9000 / 4 = 2250 and 40 / 4 = 10.
        assertEquals(2250, large.width)
        assertEquals(10, large.height)
    }
}
