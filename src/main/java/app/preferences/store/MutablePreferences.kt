/*
 * Wraps a LinkedHashMap of preference values with an AtomicBoolean lock. While the lock is set,
 * set throws IllegalStateException. get, equals, hashCode and toString read the map at any time.
 */
package app.preferences.store

import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preferences map that can be changed until it is frozen.
 */
class MutablePreferences(val data: LinkedHashMap<PreferenceKey<Any>, Any?>, locked: Boolean) {
    val locked = AtomicBoolean(locked)

    constructor(locked: Boolean) : this(LinkedHashMap(), locked)

    
    fun get(key: PreferenceKey<Any>): Any? { return data[key] }

    
    fun set(key: PreferenceKey<Any>, value: Any?) {
        check(!locked.get()) { "Do mutate preferences once returned to DataStore." }
        // A null value removes the key instead of storing null.
        if (value == null) {
            check(!locked.get()) { "Do mutate preferences once returned to DataStore." }
            data.remove(key)
        } else {
            // Sets are stored as unmodifiable copies
            val stored = if (value is Set<*>) {
                // Copying into an unmodifiable set means later changes to the caller's set never
                // reach the stored value.
                Collections.unmodifiableSet(value.toSet()) as Any
            } else {
                value
            }
            data[key] = stored
        }
    }

    // Equality based on inner map
    
    override fun equals(other: Any?): Boolean {
        return if (other is MutablePreferences) {
            // Only the maps are compared, so lock state has no effect on equality.
            data == other.data
        } else {
            false
        }
    }

    
    override fun hashCode(): Int { return data.hashCode() }

    override fun toString(): String {
        return data.entries.joinToString(",\n", "{\n", "\n}", transform = PreferenceEntryFormatter.FORMATTER)
    }
}
