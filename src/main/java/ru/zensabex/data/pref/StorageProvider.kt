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
