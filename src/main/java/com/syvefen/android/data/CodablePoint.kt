/*
 * Holds a float x/y pair and converts it to a Compose Offset.
 */
package com.syvefen.android.data

import androidx.compose.ui.geometry.Offset

data class CodablePoint(val x: Float, val y: Float) {
    
    fun toOffset(): Offset = Offset(x, y)
}
