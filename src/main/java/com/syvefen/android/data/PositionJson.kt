/*
 * Holds an x/y coordinate pair, each defaulting to 0.5 when omitted.
 */
package com.syvefen.android.data

data class PositionJson(
    val x: Double = 0.5,
    val y: Double = 0.5
)
