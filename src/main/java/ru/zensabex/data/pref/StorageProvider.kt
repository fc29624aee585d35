package ru.zensabex.data.pref

/**
 * Loads and saves an object of type T.
 */
interface StorageProvider<T> {
    fun save(obj: T)
    /**
     * The nullable result means callers must handle having no loaded object.
     */
    fun load(): T?
}

/**
 * 1 maps to true, 2 to false; any other value, including 0, maps to null.
 */
fun Int.toBool() = when (this) {
    INT_TRUE -> true
    INT_FALSE -> false
    else -> null
}

/**
 * Writes the same 1/2 codes that toBool reads back.
 */
fun Boolean.toInt() = if (this) INT_TRUE else INT_FALSE

private const val INT_TRUE = 1
private const val INT_FALSE = 2
