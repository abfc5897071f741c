/*
 * A removing iterator over a hash map builder's trie that walks it like its base class but fails
 * when the builder's modification count moves away from the one it recorded. After a removal it
 * seeks again to the key it was about to return, starting from the builder's new root, since the
 * per-level states still point at the old node buffers.
 */
package collections.persistent

import resources.StringResolver
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

public open class PersistentHashMapBuilderIterator(
    map: PersistentHashMapBuilder,
    nodes: Array<TrieNodeIterationState?>,
) : TrieNodeBaseIterator(map.root, nodes), MutableIterator<Any?> {
    @JvmField
    val map: PersistentHashMapBuilder = map

    @JvmField
    var lastKey: Any? = null

    @JvmField
    var canRemove: Boolean = false

    @JvmField
    var expectedModCount: Int = map.modCount

    /** Points the iterator at [key] again after the trie below it changed. */
    fun seekToKey(keyHash: Int, node: PersistentHashMapBuilderNode, key: Any?, level: Int) {
        val shift = level * 5
        val nodes = this.nodes
        // Past shift 30, at level 7 and deeper, the node's whole buffer holds key/value pairs, so
        // the key is found by scanning every second slot.
        if (shift > 30) {
            nodes[level]!!.reset(node.buffer, node.buffer.size, 0)
            while (true) {
                val state = nodes[level]!!
                if (state.buffer[state.index] == key) {
                    break
                }
                nodes[level]!!.index += 2
            }
            this.index = level
            return
        }
        val bitpos = 1 shl StringResolver.indexSegment(keyHash, shift)
        if (node.hasEntryAt(bitpos)) {
            val keyIndex = node.entryKeyIndex(bitpos)
            // Entries fill the first bitCount(dataMap)*2 slots as key/value pairs, so that count
            // is the data size at this level.
            nodes[level]!!.reset(node.buffer, Integer.bitCount(node.dataMap) * 2, keyIndex)
            this.index = level
            return
        }
        val nodeIndex = node.nodeIndex(bitpos)
        val child = node.nodeAtIndex(nodeIndex)
        nodes[level]!!.reset(node.buffer, Integer.bitCount(node.dataMap) * 2, nodeIndex)
        this.seekToKey(keyHash, child, key, level + 1)
    }

    final override fun next(): Any? {
        if (this.map.modCount != this.expectedModCount) {
            throw ConcurrentModificationException()
        }
        if (!this.hasNext) {
            throw NoSuchElementException()
        }
        val state = this.nodes[this.index]!!
        this.lastKey = state.buffer[state.index]
        this.canRemove = true
        return super.next()
    }

    final override fun remove() {
        if (!this.canRemove) {
            throw IllegalStateException()
        }
        val map = this.map
        if (this.hasNext) {
            val state = this.nodes[this.index]!!
            val currentKey = state.buffer[state.index]
            // The next key is read before the removal, because the removal may reshape the trie.
            map.remove(this.lastKey)
            this.seekToKey(if (currentKey != null) currentKey.hashCode() else 0, map.root, currentKey, 0)
        } else {
            map.remove(this.lastKey)
        }
        this.lastKey = null
        this.canRemove = false
        // Only this iterator's own removal is accepted; any other edit still makes next throw
        // ConcurrentModificationException.
        this.expectedModCount = map.modCount
    }
}
