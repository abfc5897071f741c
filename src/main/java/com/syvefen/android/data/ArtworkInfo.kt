/*
 * Holds an artwork's position, target width, border ratio, shadow offset and shadow factor; four
 * of its six fields are reassignable.
 */
package com.syvefen.android.data

data class ArtworkInfo(
    var artworkPosition: CodablePoint,
    val artworkTargetWidth: Float,
    var longBorderRatio: Float,
    var shadowOffset: CodableSize,
    val sceneXOffset: Float,
    var shadowFactor: ShadowFactor
) {
    companion object {
        /**
         * One shared instance, so writes to its var fields reach every holder.
         */
        val DEFAULT = ArtworkInfo(
            artworkPosition = CodablePoint(0.5f, 0.5f),
            artworkTargetWidth = 160f,
            longBorderRatio = 0.5f,
            shadowOffset = CodableSize(-20f, -20f),
            sceneXOffset = 0f,
            shadowFactor = ShadowFactor.DEFAULT
        )
    }
}
