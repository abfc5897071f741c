/*
 * JSON form of shadow factors, as Doubles; its defaults differ from ShadowFactor.DEFAULT.
 */
package com.syvefen.android.data

data class ShadowFactorJson(
    val opacityFactor: Double = 0.3,
    val radiusFactor: Double = 5.0
)
