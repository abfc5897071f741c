/*
 * An editable copy of a persistent hash map: get, put and remove go to the mutable operations of
 * the trie root taken from the map, while the size and a modification count are kept here. The
 * node calls receive the builder, and put and remove read the replaced value back from oldValue
 * afterwards.
 */
package collections.persistent

import immutable.PersistentMapBuilder
import ownership.MutationCounter
import ownership.OwnershipToken
import views.MapValueCollection
import java.util.AbstractMap

public open class PersistentHashMapBuilder(
    map: PersistentHashMap,
) : AbstractMap<Any?, Any?>(), PersistentMapBuilder, MutableMap<Any?, Any?> {
    @JvmField
    var map: PersistentHashMap

    /**
     * A fresh token is created each time build publishes a new map.
     */
    @JvmField
    var ownership: OwnershipToken = OwnershipToken()

    @JvmField
    var root: PersistentHashMapBuilderNode

    @JvmField
    var currentSize: Int

    /**
     * Raised by updateSize; iterators compare it with the value they last recorded.
     */
    @JvmField
    var modCount: Int = 0

    @JvmField
    var oldValue: Any? = null

    /** Stores the new size and counts the change for running iterators. */
    fun updateSize(newSize: Int) {
        this.currentSize = newSize
        this.modCount++
    }

    /**
     * When no edit replaced the root, the last built map is returned as it is, so repeated builds
     * with no edits between them yield the same instance.
     */
    override fun build(): PersistentHashMap {
        var newMap = this.map
        if (this.root !== newMap.root) {
            this.ownership = OwnershipToken()
            newMap = PersistentHashMap(this.root, this.currentSize)
        }
        this.map = newMap
        return newMap
    }

    final override fun clear() {
        this.root = PersistentHashMapBuilderNode.EMPTY
        this.updateSize(0)
    }

    override fun containsKey(key: Any?): Boolean =
        this.root.containsKey(if (key != null) key.hashCode() else 0, 0, key)

    override fun get(key: Any?): Any? =
        this.root.findValue((if (key != null) key.hashCode() else 0), 0, key)

    final override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = PersistentHashMapBuilderSet(0, this)

    final override val keys: MutableSet<Any?>
        get() = PersistentHashMapBuilderSet(1, this)

    final override val size: Int
        get() = this.currentSize

    final override val values: MutableCollection<Any?>
        get() = MapValueCollection(1, this)

    final override fun put(key: Any?, value: Any?): Any? {
        this.oldValue = null
        this.root = this.root.mutablePut((if (key != null) key.hashCode() else 0), key, value, 0, this)
        return this.oldValue
    }

    /**
     * A persistent source, or a builder that is first built into one, is merged trie to trie; any
     * other map goes entry by entry through the superclass.
     */
    final override fun putAll(from: Map<out Any?, Any?>) {
        val fromPersistentMap: PersistentHashMap? =
            from as? PersistentHashMap ?: (from as? PersistentHashMapBuilder)?.build()
        if (fromPersistentMap != null) {
            val mutationCounter = MutationCounter()
            mutationCounter.count = 0
            val oldSize = this.currentSize
            this.root = this.root.mutablePutAll(
                fromPersistentMap.root,
                0,
                mutationCounter,
                this,
            )
            // The merge count is subtracted as the keys that both maps hold: 3 entries plus 4
            // entries with 1 shared key give 6.
            val newSize = fromPersistentMap.entryCount + oldSize - mutationCounter.count
            if (oldSize != newSize) this.updateSize(newSize)
            return
        }
        super.putAll(from)
    }

    override fun remove(key: Any?): Any? {
        this.oldValue = null
        val newRoot = this.root.mutableRemove((if (key != null) key.hashCode() else 0), key, 0, this)
        // A null result means the trie emptied, and the root becomes the shared empty node.
        this.root = newRoot ?: PersistentHashMapBuilderNode.EMPTY
        return this.oldValue
    }

    final override fun remove(key: Any?, value: Any?): Boolean {
        val oldSize = this.currentSize
        val newRoot = this.root.mutableRemoveEntry((if (key != null) key.hashCode() else 0), key, value, 0, this)
        this.root = newRoot ?: PersistentHashMapBuilderNode.EMPTY
        // Removal is reported by comparing sizes, so this relies on the node call updating
        // currentSize.
        return oldSize != this.currentSize
    }

    init {
        this.map = map
        this.root = map.root
        this.currentSize = map.entryCount
    }
}
