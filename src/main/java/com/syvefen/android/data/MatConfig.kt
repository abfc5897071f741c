/*
 * Holds a mat colour hex plus frame insets; DEFAULT is one shared instance with "FFFFFF" and 60 on
 * every side.
 */
package com.syvefen.android.data

/**
 * Mat configuration
 */
data class MatConfig(
    var colorHex: String,
    var insets: FrameInsets
) {
    companion object {
        val DEFAULT = MatConfig(
            colorHex = "FFFFFF",
            insets = FrameInsets(60f, 60f, 60f, 60f)
        )
    }
}
