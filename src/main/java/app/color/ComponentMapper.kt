package app.color

import util.ItemGrid

/**
 * Any mode other than 0 encodes. An argument that is not a Number throws ClassCastException.
 */
class ComponentMapper(val colorSpace: RgbSpace, private val mode: Int) : (Any?) -> Any {
    override fun invoke(param1: Any?): Any {
        return when (mode) {
            // Clamp the input to the range, then decode
            0 -> colorSpace.eotfOrig.apply(
                ItemGrid.clamp(
                    (param1 as Number).toDouble(),
                    colorSpace.min,
                    colorSpace.max
                )
            )
            // Encode, then clamp the output to the range
            else -> ItemGrid.clamp(
                colorSpace.oetfOrig
                    .apply((param1 as Number).toDouble()),
                colorSpace.min,
                colorSpace.max
            )
        }
    }
}
