package com.syvefen.android.data

/**
 * BGColor 的 JSON 序列化数据类
 *
 * startHex/endHex 存储 Hex 字符串，direction 存储 Int rawValue
 */
data class BGColorJson(
    val startHex: String? = null,
    val endHex: String? = null,
    val direction: Int? = null
) {
    /**
     * Missing hex values fall back to "FFFFFF"; a null or unmatched direction becomes
     * TOP_TO_BOTTOM.
     */
    fun toBGColor(): BGColor {
        return BGColor(
            startHex = startHex ?: "FFFFFF",
            endHex = endHex ?: "FFFFFF",
            direction = direction?.let { id ->
                GradientDirection.values().find { it.rawValue == id }
            } ?: GradientDirection.TOP_TO_BOTTOM
        )
    }
}
