package com.syvefen.android.data

/** 解析用 DTO */
data class OffsetJson(
    val width: Double = 0.0,
    val height: Double = 3.3
)
