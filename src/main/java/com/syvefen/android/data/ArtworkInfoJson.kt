package com.syvefen.android.data

/**
 * ArtworkInfo 的 JSON 序列化数据类
 */
data class ArtworkInfoJson(
    val artworkPosition: PositionJson? = null,
    val artworkTargetWidth: Double = 0.0,
    val longBorderRatio: Double = 0.0,
    val sceneXOffset: Double = 0.0,
    val shadowFactor: ShadowFactorJson? = null,
    val shadowOffset: OffsetJson? = null
)
