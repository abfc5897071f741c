package hash

import kotlin.math.roundToInt

object HashUtils {
    /** The value [fraction] of the way from [start] to [stop], rounded to a whole pixel. */
    fun linearEase(start: Float, stop: Float, fraction: Float): Int = (start + (stop - start) * fraction).roundToInt()
}
