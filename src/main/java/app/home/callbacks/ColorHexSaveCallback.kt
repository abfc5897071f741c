/*
 * Saves a chosen hex string and updates the on-screen color. Both kinds write the string to prefs
 * under prefKey, set hexColor to its parsed value and pass the string to onToggle. They differ
 * only in how they change showOpacity: kind 0 sets it to false, and any other kind increments it
 * as a number.
 */
package app.home.callbacks

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.colors.hexToColor

class ColorHexSaveCallback(
    private val prefs: SharedPreferences,
    private val prefKey: String,
    private val onToggle: (String) -> Any?,
    private val hexColor: MutableState<Any?>,
    private val showOpacity: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val q = p1 as String
                // apply() writes asynchronously, but the in-memory prefs already hold the new
                // string before onToggle runs.
                prefs.edit().putString(prefKey, q).apply()
                hexColor.value = hexToColor(q)
                onToggle.invoke(q)
                showOpacity.value = false
                return Unit
            }
            else -> {
                val q = p1 as String
                prefs.edit().putString(prefKey, q).apply()
                hexColor.value = hexToColor(q)
                onToggle.invoke(q)
                // This kind expects showOpacity to hold a Number, so a value of 2 becomes 3; a
                // Boolean left there by kind 0 would fail this cast.
                showOpacity.value = (showOpacity.value as Number).toInt() + 1
                return Unit
            }
        }
    }
}
