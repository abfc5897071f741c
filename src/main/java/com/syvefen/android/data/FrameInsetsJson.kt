/*
 * Holds insets as doubles defaulting to zero and narrows each side to Float, possibly losing
 * precision, when building FrameInsets.
 */
package com.syvefen.android.data

data class FrameInsetsJson(
    val left: Double = 0.0,
    val top: Double = 0.0,
    val right: Double = 0.0,
    val bottom: Double = 0.0
)
{
    fun toFrameInsets(): FrameInsets {
        return FrameInsets(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat()
        )
    }
}
