/*
 * Holds the default gradient and the preset palette, and reads the saved DIY gradient from private
 * SharedPreferences. loadGradient rebuilds a BGColor from the stored hexes and direction, or
 * returns the default.
 */
package app.colorpanel

import android.content.Context
import com.syvefen.android.data.BGColor
import com.syvefen.android.data.GradientDirection

object GradientPreferences {
    val defaultColor = BGColor("FCFCFC", "01A0D8", GradientDirection.TOP_TO_BOTTOM)

    /**
     * 39 six-digit uppercase hex strings without "#", the form toUpperHex produces.
     */
    val presetHexes = listOf(
        *arrayOf(
            "FCFCFC", "C9C9C9", "666666",
            "01A0D8", "0061FE", "4E22B1", "982ABB", "B82D5D",
            "FE4017", "FF6B02", "FEAB06", "FCC800", "FDFB43", "D9ED38", "77BB42",
            "CCF0FF", "D3E2FF", "D9C9FE", "EFCBFF", "F9D4DF", "FEB5AE", "FEC5AB", "FFD9A8", "FFF3D5", "FDFBB9", "F2F6B6",
            "CDE9B5",
            "00374B", "001D56", "11043C", "2D063C", "3B071A", "5C0702",
            "5A1D01", "573300", "573D00",
            "666100", "4F5402", "263E10"
        )
    )

    fun loadGradient(context: Context): BGColor {
        val prefs = context.getSharedPreferences("diy_gradient_prefs", Context.MODE_PRIVATE)
        val startHex = prefs.getString("DIYGradient_BGColor.start_hex", null)
        val endHex = prefs.getString("DIYGradient_BGColor.end_hex", null)
        // A missing direction uses defaultColor's rawValue. A stored value matching no entry falls
        // back to TOP_TO_BOTTOM below.
        val dirRaw = prefs.getInt("DIYGradient_BGColor.direction", defaultColor.direction.rawValue)
        // A missing or blank hex returns the whole default and ignores any stored direction.
        if (startHex == null || startHex.isBlank() || endHex == null || endHex.isBlank()) {
            return defaultColor
        }
        var direction: GradientDirection? = null
        for (d in GradientDirection.entries) {
            if (d.rawValue == dirRaw) {
                direction = d
                break
            }
        }
        if (direction == null) {
            direction = GradientDirection.TOP_TO_BOTTOM
        }
        return BGColor(startHex, endHex, direction)
    }
}
