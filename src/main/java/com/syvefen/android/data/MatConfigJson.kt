/*
 * Nullable JSON view of a mat; toMatConfig fills a missing colour or missing insets with the same
 * values as MatConfig.DEFAULT.
 */
package com.syvefen.android.data

/** 解析用 DTO，对应 JSON 中的 MatConfig 结构 */
data class MatConfigJson(
    val colorHex: String? = null,
    val insets: FrameInsetsJson? = null
) {
    fun toMatConfig(): MatConfig = MatConfig(
        colorHex = colorHex ?: "FFFFFF",
        insets = insets?.toFrameInsets() ?: FrameInsets(60f, 60f, 60f, 60f)
    )
}
