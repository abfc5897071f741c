/*
 * Presents a ShortArray as a read-only Collection of UShort by reading each stored short's bits as
 * unsigned, so size, emptiness and iteration come straight from the backing array.
 */
package app.collections

class ReadOnlyUShortList(val storage: ShortArray) : Collection<UShort> {
    override val size: Int
        get() = storage.size

    /**
     * This compares bit patterns, so 65535u becomes -1 and matches a stored -1.
     */
    override fun contains(element: UShort): Boolean = element.toShort() in storage

    override fun containsAll(elements: Collection<UShort>): Boolean =
        (elements as Collection<*>).all { it is UShort && contains(it) }

    override fun isEmpty(): Boolean = storage.isEmpty()

    @OptIn(ExperimentalUnsignedTypes::class)
    override fun iterator(): Iterator<UShort> = storage.asUShortArray().iterator()

    override fun equals(other: Any?): Boolean = when (other) {
        is ReadOnlyUShortList -> storage == other.storage
        else -> false
    }

    override fun hashCode(): Int {
        return storage.contentHashCode()
    }

    override fun toString(): String {
        return "UShortArray(storage=${storage.contentToString()})"
    }
}
