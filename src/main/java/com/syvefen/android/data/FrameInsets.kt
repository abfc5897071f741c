/*
 * Mutable per-side float insets with a debug string, a zero test and a largest-side helper.
 */
package com.syvefen.android.data

data class FrameInsets(
    var left: Float,
    var top: Float,
    var right: Float,
    var bottom: Float
)
{
    override fun toString(): String {
        return "L$left-T$top-R$right-B$bottom"
    }

    fun isZero(): Boolean {
        return left == 0f && top == 0f && right == 0f && bottom == 0f
    }

    /**
     * JvmName keeps this getter from clashing with the isZero() function on the JVM.
     */
    @get:JvmName("isZeroValue")
    val isZero: Boolean
        get() = isZero()

    fun maxInset(): Float {
        return maxOf(maxOf(left, top), maxOf(right, bottom))
    }

    companion object {
        val ZERO = FrameInsets(0f, 0f, 0f, 0f)
    }
}
