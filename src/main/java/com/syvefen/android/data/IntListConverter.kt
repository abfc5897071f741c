/*
 * Converts lists of integers to comma-joined text and back; parsing tolerates surrounding brackets
 * and whitespace, silently drops empty tokens, and logs then drops tokens that are not integers.
 */
package com.syvefen.android.data

import android.util.Log

/**
 * Converter for List<Int> to String (CSV format) and back
 */
class IntListConverter {
    companion object {
        private const val TAG = "IntListConverter"
    }

    fun fromIntList(value: List<Int>): String {
        return value.joinToString(",")
    }

    fun toIntList(value: String): List<Int> {
        if (value.isEmpty()) {
            return emptyList()
        }
        
        // 尝试清理可能的格式问题（如方括号）
        val cleanedValue = value.trim().removePrefix("[").removeSuffix("]")
        if (cleanedValue.isEmpty()) {
            return emptyList()
        }
        
        // Example: "[1, x,,3]" becomes "1, x,,3", splits into "1", " x", "", "3", and yields [1,
        // 3] with a warning about x.
        return cleanedValue.split(',').mapNotNull { token ->
            if (token.isEmpty()) {
                // 静默跳过空值
                null
            } else {
                val trimmed = token.trim()
                trimmed.toIntOrNull() ?: run {
                    Log.w(TAG, "Skip invalid int token: $trimmed")
                    null
                }
            }
        }
    }
}
