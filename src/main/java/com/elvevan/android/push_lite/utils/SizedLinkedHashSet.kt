package com.elvevan.android.push_lite.utils

import java.util.LinkedHashSet

/**
 * Iteration follows insertion order, so eviction drops the oldest entry. Re-adding a present
 * element keeps its original position.
 */
class SizedLinkedHashSet<T>(private val maxSize: Int) : LinkedHashSet<T>() {

    override val size: Int
        get() {
            return super.size
        }

    override fun add(element: T): Boolean {
        // Evict the oldest elements until there is room for the new one
        while (this.size >= this.maxSize) {
            val iterator = this.iterator()
            iterator.next()
            iterator.remove()
        }

        return super.add(element)
    }
}
