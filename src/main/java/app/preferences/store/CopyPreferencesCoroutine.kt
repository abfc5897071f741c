/*
 * Copies a MutablePreferences into a new unlocked instance with its own map, then runs transform
 * on the copy and returns it. Entries that transform adds or removes never reach the input's map.
 */
package app.preferences.store

import java.util.Collections
import java.util.LinkedHashMap

class CopyPreferencesCoroutine(private val transform: suspend (MutablePreferences) -> Unit) {
    suspend operator fun invoke(value: MutablePreferences): MutablePreferences {
        // Create a mutable copy of the existing preferences
        val newMutablePrefs = MutablePreferences(LinkedHashMap(Collections.unmodifiableMap(value.data)), false)
        transform(newMutablePrefs)
        return newMutablePrefs
    }
}
