/*
 * Keys compare and hash by name alone, so two keys with the same name address one map entry
 * whatever their type parameter.
 */
package app.preferences.store

/**
 * Preference key identified by its name.
 */
class PreferenceKey<T>(val name: String) {
    
    override fun equals(other: Any?): Boolean {
        return if (other is PreferenceKey<*>) {
            name == other.name
        } else {
            false
        }
    }

    
    override fun hashCode(): Int { return name.hashCode() }

    
    override fun toString(): String { return name }
}
