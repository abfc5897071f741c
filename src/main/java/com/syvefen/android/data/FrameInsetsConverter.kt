/*
 * Converts FrameInsets to and from text of four comma-separated floats in left, top, right, bottom
 * order; malformed input yields null rather than an exception.
 */
package com.syvefen.android.data

import android.util.Log

class FrameInsetsConverter {

    fun fromFrameInsets(insets: FrameInsets?): String? {
        return insets?.let {
            "${it.left},${it.top},${it.right},${it.bottom}"
        }
    }

    fun toFrameInsets(value: String?): FrameInsets? {
        if (value.isNullOrBlank()) return null
        val trimmed = value.trim()
        if (trimmed.isEmpty()) return null
        // Over-long input is logged and rejected before any scanning.
        if (trimmed.length > MAX_STORED_INSETS_CHARS) {
            Log.w(TAG, "Rejecting frame insets string (length=${trimmed.length} > $MAX_STORED_INSETS_CHARS)")
            return null
        }
        val parts = FloatArray(4)
        var idx = 0
        var fieldStart = 0
        val len = trimmed.length
        // Runs one past the last index so the final field is closed at i == len; e.g. "1,2,,4"
        // yields 1, 2, 0 and 4.
        for (i in 0..len) {
            val atSep = i < len && trimmed[i] == ','
            val atEnd = i == len
            if (atSep || atEnd) {
                // A fifth field is rejected here, before it would overflow the four-slot array.
                if (idx >= parts.size) {
                    Log.w(TAG, "Frame insets has more than four comma-separated fields; rejecting")
                    return null
                }
                val fieldStr = trimmed.substring(fieldStart, i)
                parts[idx++] = parseFloatWithoutRegex(fieldStr.trim())
                fieldStart = i + 1
            }
        }
        // Too few fields, e.g. "1,2,3" leaving idx at 3, also yield null.
        if (idx != 4) {
            Log.w(TAG, "Frame insets expected 4 fields, got $idx")
            return null
        }
        return FrameInsets(parts[0], parts[1], parts[2], parts[3])
    }

    private fun parseFloatWithoutRegex(value: String): Float {
        // Empty or unparsable fields read as 0f instead of failing the whole string.
        if (value.isEmpty()) return 0f
        return try {
            value.toFloat()
        } catch (e: NumberFormatException) {
            0f
        }
    }

    companion object {
        private const val TAG = "FrameInsetsConverter"
        private const val MAX_STORED_INSETS_CHARS = 256
    }
}
