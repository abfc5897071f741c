package grid

/** Numeric helpers of the grids and panels. */
object ItemGrid {
    fun clampScale(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
