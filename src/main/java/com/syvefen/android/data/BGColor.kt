/*
 * Gradient background colour: start and end hex strings plus a direction, all reassignable.
 */
package com.syvefen.android.data

data class BGColor(
    var startHex: String,
    var endHex: String,
    var direction: GradientDirection
)
