/*
 * Iterates the entries of a hash trie depth first, keeping one iteration state per level in nodes
 * and the level of the current entry in index. Each state holds a node buffer, its data size and a
 * position. Positions below the data size are entries, and the slots after them hold child nodes.
 */
package collections.persistent

import java.util.NoSuchElementException

public abstract class TrieNodeBaseIterator(
    root: PersistentHashMapBuilderNode,
    nodes: Array<TrieNodeIterationState?>,
) : Iterator<Any?> {
    @JvmField
    val nodes: Array<TrieNodeIterationState?>

    @JvmField
    var hasNext: Boolean = true

    @JvmField
    var index: Int = 0

    /** Moves [index] to the next level that still holds an entry, or clears [hasNext]. */
    fun advance() {
        var i = this.index
        val array = this.nodes
        val current = array[i]!!
        // The current level still has an entry, so nothing moves.
        if (current.index < current.dataSize) return
        while (-1 < i) {
            var leafLevel = this.findLeafLevel(i)
            if (leafLevel == -1) {
                val state = array[i]!!
                if (state.index < state.buffer.size) {
                    state.index = state.index + 1
                    leafLevel = this.findLeafLevel(i)
                }
            }
            if (leafLevel != -1) {
                this.index = leafLevel
                return
            }
            // This level is spent: the parent steps past the child just finished, and this level
            // is cleared before the loop goes up.
            if (i > 0) {
                val parent = array[i - 1]!!
                parent.index = parent.index + 1
            }
            array[i]!!.reset(PersistentHashMapBuilderNode.EMPTY.buffer, 0, 0)
            i -= 1
        }
        // Reached only after level 0 is exhausted.
        this.hasNext = false
    }

    /** Descends from [level] to the first level holding an entry; returns -1 when none is reachable. */
    fun findLeafLevel(level: Int): Int {
        val nodes = this.nodes
        val state = nodes[level]!!
        val position = state.index
        if (position < state.dataSize) return level
        val buffer = state.buffer
        if (position < buffer.size) {
            val node = buffer[position] as PersistentHashMapBuilderNode
            // Level 6 uses shift 30, so its children sit at level 7, where the whole buffer is
            // entries.
            if (level == 6) {
                nodes[level + 1]!!.reset(node.buffer, node.buffer.size, 0)
            } else {
                nodes[level + 1]!!.reset(node.buffer, Integer.bitCount(node.dataMap) * 2, 0)
            }
            return this.findLeafLevel(level + 1)
        }
        return -1
    }

    final override fun hasNext(): Boolean = this.hasNext

    override fun next(): Any? {
        if (!this.hasNext) throw NoSuchElementException()
        val result = this.nodes[this.index]!!.next()
        this.advance()
        return result
    }

    init {
        this.nodes = nodes
        // The root's data size is twice its dataMap bit count; for example, 3 set bits give 6
        // entry slots.
        this.nodes[0]!!.reset(root.buffer, Integer.bitCount(root.dataMap) * 2, 0)
        this.index = 0
        this.advance()
    }
}
