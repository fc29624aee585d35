/*
 * Generic helpers over lists, sets and maps. They cover toggling and replacing elements, safe
 * slicing, builders for fresh collections, and smoothing of numeric series. Functions on read-only
 * receivers return new collections and leave the receiver unchanged, while those on
 * MutableCollection or MutableMap change the receiver in place.
 */
package ru.zensabex.core.utils

/**
 * [Iterable.firstInstanceOrNull] return first element of [R] type or null
 */
inline fun <reified R> Iterable<*>.firstInstanceOrNull(): R? {
    return filterIsInstance<R>().firstOrNull()
}

infix fun <T> Iterable<T>.toggle(item: T): List<T> {
    // The minus operator drops only the first equal element, so [a,a].toggle(a) gives [a].
    return if (this.contains(item)) this - item else this + item
}

fun <T> MutableCollection<T>.insertOrUpdate(items: Iterable<T>) {
    // Equal elements are removed before adding, so each item ends up once, at the end; the lock is
    // the collection itself.
    synchronized(this) {
        items.forEach { item ->
            this.removeAll { it == item }
        }
        this.addAll(items)
    }
}

/**
 * [List.updateAt] applies [action] on item at [position] and returns resulting list
 */
inline fun <T> List<T>.updateAt(position: Int, action: T.() -> T): List<T> {
    val mutableItems = mutableListOf<T>()
    forEachIndexed { index, item ->
        val updatedItem = if (index == position) {
            item.action()
        } else item
        mutableItems.add(updatedItem)
    }
    return mutableItems
}

fun <T> List<T>.headTo(action: (T) -> Boolean): List<T> {
    val indexTo = indexOfFirst(action)
    return if (indexTo != -1) {
        // Copies the elements before the first match, e.g. [1,2,3].headTo { it == 3 } gives [1,2];
        // with no match the receiver itself is returned.
        this.subList(0, indexTo).toList()
    } else this
}

/**
 * Replaces all the items in this [MutableCollection] with the provided [items]
 */
fun <T> MutableCollection<T>.replaceAllItems(items: List<T>) {
    clear()
    addAll(items)
}

/**
 * Replaces all the items in this [MutableMap] with the provided [items]
 */
fun <T, R> MutableMap<T, R>.replaceAllItems(items: Map<T, R>) {
    clear()
    putAll(items)
}

fun <T> List<T>.placeFirst(item: T): List<T> {
    val newList = mutableListOf(item)
    // Every equal occurrence is dropped, e.g. [1,2,1].placeFirst(1) gives [1,2].
    newList.addAll(this.filter { it != item })
    return newList
}

fun <T> makeList(fill: MutableList<T>.() -> Unit): List<T> {
    val list = ArrayList<T>()
    fill(list)
    return list
}

fun <K, V> makeMap(fill: MutableMap<K, V>.() -> Unit): Map<K, V> {
    val hashMap = HashMap<K, V>()
    fill(hashMap)
    return hashMap
}

fun <K> makeSet(fill: MutableSet<K>.() -> Unit): Set<K> {
    val set = mutableSetOf<K>()
    fill(set)
    return set
}

inline fun <T> Iterable<T>.findOrFirst(predicate: (T) -> Boolean): T {
    return this.find(predicate) ?: this.first()
}

inline fun <T> Iterable<T>.findOrFirstOrNull(predicate: (T) -> Boolean): T? {
    return this.find(predicate) ?: this.firstOrNull()
}

inline fun <T> Iterable<T>.sumByLong(selector: (T) -> Long): Long {
    return fold(0) { acc, e -> acc + selector(e) }
}

fun <T> List<T>.safeSubList(fromIndex: Int, toIndex: Int): List<T>{
    // Out-of-range indices return the whole list rather than throwing, e.g.
    // [a,b,c].safeSubList(0,5) gives [a,b,c].
    return if (toIndex >= 0 && toIndex <= this.size && fromIndex>=0 && fromIndex <= this.lastIndex)
        this.subList(fromIndex, toIndex).toList()
    else this
}

fun <T> List<T>.safeSubList(toIndex: Int) : List<T> = safeSubList(0, toIndex)

fun <T> List<T>.filterFirst() : List<T> = if (this.size > 1) this.drop(1) else listOf()

fun <T> List<T>.replace(newValue: T, block: (T) -> Boolean): List<T> {
    return map { if (block(it)) newValue else it }
}

fun <T> Iterable<T>.indexOrNull(condition: (T) -> Boolean): Int? {
    val result = indexOfFirst(condition)
    return if(result == -1) null else result
}

// basically, replace with previous
// if it has less than 4 values, don't do it
fun List<Double>.removeOutliers(): List<Double> {
    if (size < 4) return this
    val isDivisibleBy4 = size % 4 == 0
    // Values outside 0 to q2 + 3·(q2 − q1) are replaced by the previous output value, if any.
    val index = this.size / 4
    val sorted = this.sorted()
    // Example with 8 values [1,2,3,4,5,6,7,100]: index is 2, q1 is (2+3)/2 = 2.5, q2 is (6+7)/2 =
    // 6.5, and the bounds are 0..18.5, so 100 becomes 7.
    val q1 = if (isDivisibleBy4) (sorted[index - 1] + sorted[index]) / 2 else sorted[index]
    val q2 = if (isDivisibleBy4) (sorted[size - index - 1] + sorted[size - index]) / 2 else sorted[size - index]
    val bounds = 0.0..q2 + 3 * (q2 - q1)
    return this.fold(mutableListOf()) { acc, double ->
        val result = if (double in bounds) double  else  acc.lastOrNull() ?: double
        acc += result
        acc
    }
}

fun <E> Set<E>?.addOrRemove(elem: E, singleSelect: Boolean = false): Set<E> {
    // A null set becomes a singleton. With singleSelect and one element, picking that element
    // clears the set and picking another replaces it. Otherwise the element is toggled, including
    // for singleSelect sets that hold two or more elements.
    return if (this == null) {
        setOf(elem)
    } else {
        val newSet = this.toMutableSet()
        when {
            this.size == 1 && singleSelect && this.contains(elem) -> newSet.clear()
            this.size == 1 && singleSelect -> {
                newSet.clear()
                newSet.add(elem)
            }
            this.isEmpty() && singleSelect -> newSet.add(elem)
            this.contains(elem) -> newSet.remove(elem)
            else -> newSet.add(elem)
        }
        newSet
    }
}

fun <T> List<T>.getDuplicatedElements(): Set<T> {
    val duplicates = mutableSetOf<T>()
    // Each value seen again after its first appearance goes into the result once, e.g. [1,2,1,1]
    // gives {1}.
    this.fold(mutableSetOf<T>()) { acc, item ->
        if (acc.contains(item))
            duplicates += item
         else
            acc += item
        acc
    }
    return duplicates
}
