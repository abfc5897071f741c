/*
 * Formats one map entry as an indented "name = value" line.
 */
package app.preferences.store

object PreferenceEntryFormatter {
    val FORMATTER =
        { entry: MutableMap.MutableEntry<PreferenceKey<Any>, Any?> ->
            "  ${entry.key.name} = ${entry.value}"
        }
}
