/*
 * Holds a float width and height and converts them to a Compose Size.
 */
package com.syvefen.android.data

data class CodableSize(
    val width: Float,
    val height: Float
) {
    fun toSize(): androidx.compose.ui.geometry.Size {
        return androidx.compose.ui.geometry.Size(width, height)
    }
}
