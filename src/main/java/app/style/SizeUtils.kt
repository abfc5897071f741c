package app.style

import androidx.compose.ui.geometry.Size

/** Reads a [Size] the way the renderer's files were written against it (compiled b0.f_2 members). */
object SizeUtils {
    fun width(size: Size): Float = size.width

    fun height(size: Size): Float = size.height

    fun format(size: Size): String = size.toString()

    fun isEqual(first: Size, second: Size): Boolean = first == second
}

/** Builds a [Size] from its two sides. */
object SizeFactory {
    fun packSize(width: Float, height: Float): Size = Size(width, height)
}
