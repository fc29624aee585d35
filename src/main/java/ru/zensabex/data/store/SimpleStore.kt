/*
 * Defines a key-value store with optional per-entry expiry, plus typed read helpers and property
 * delegates built on its untyped get. The delegates read through a callback and write through set
 * or clear.
 */
package ru.zensabex.data.store

import kotlin.properties.ReadWriteProperty

interface SimpleStore : Store {

    fun getKey(
        vararg keys: Any?,
    ): String

    /**
     * @param lifetimeSeconds time to live in seconds.
     * default = -1 (or any value <= 0), store forever or until clear(key) called
     * >0, ttl in seconds
     */
    fun set(key: String, value: Any, lifetimeSeconds: Long = -1)

    operator fun get(key: String): Any?

    fun clear(key: String)

}

/**
 * Keeps only the elements that are T, so a mixed list yields just the matching items; a value that
 * is not a list yields null.
 */
inline fun <reified T> SimpleStore.getList(key: String): List<T>? {
    return (get(key) as? List<*>)?.filterIsInstance<T>()
}

inline fun <reified T> SimpleStore.getData(key: String): T? {
    return get(key) as? T
}

/**
 * The lifetime given here applies to every write through the delegate.
 */
inline fun <reified T> SimpleStore.delegate(
    key: String,
    lifetimeSeconds: Long = -1
): ReadWriteProperty<Any, T?> =
    StoreReadWriteProperty(
        store = this,
        key = key,
        lifetimeSeconds = lifetimeSeconds,
        getValueCallback = { _ -> get(key) as? T }
    )

inline fun <reified T> SimpleStore.delegateList(
    key: String,
    lifetimeSeconds: Long = -1,
): ReadWriteProperty<Any, List<T>?> =
    StoreReadWriteProperty(
        store = this,
        key = key,
        lifetimeSeconds = lifetimeSeconds,
        getValueCallback = { _ ->
            getList(key)
        }
    )
