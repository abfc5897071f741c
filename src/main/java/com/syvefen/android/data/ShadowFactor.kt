/*
 * Mutable pair of shadow opacity and radius factors, with a shared default instance.
 */
package com.syvefen.android.data

data class ShadowFactor(
    var opacityFactor: Float,
    var radiusFactor: Float
) {
    companion object {
        val DEFAULT = ShadowFactor(0.4f, 10f)
    }
}
