/*
 * A read-only key/value pair that equals any Map.Entry with an equal key and value, and prints as
 * key=value.
 */
package collections.persistent

public open class ImmutableMapEntry(
    key: Any?,
    value: Any?,
) : Map.Entry<Any?, Any?> {
    final override val key: Any?

    override val value: Any?

    final override fun hashCode(): Int {
        val entryKey = this.key
        val keyHash = if (entryKey != null) entryKey.hashCode() else 0
        val entryValue = this.value
        // A null key or value hashes as 0, so key hash 5 with a null value gives 5 xor 0 = 5.
        return keyHash xor (if (entryValue != null) entryValue.hashCode() else 0)
    }

    final override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == this.key && other.value == this.value

    final override fun toString(): String = "${this.key}=${this.value}"

    init {
        this.key = key
        this.value = value
    }
}
