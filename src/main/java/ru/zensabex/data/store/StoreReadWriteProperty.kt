/*
 * Turns one SimpleStore key into a Kotlin property delegate. Reads go through the supplied
 * callback, and writes store the value with a fixed lifetime.
 */
package ru.zensabex.data.store

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StoreReadWriteProperty<T>(
    private val store: SimpleStore,
    private val key: String,
    private val lifetimeSeconds: Long = -1,
    private val getValueCallback: SimpleStore.(key: String) -> T?,
) : ReadWriteProperty<Any, T?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return store.getValueCallback(key)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
        // Assigning null removes the key and its deadline.
        if (value == null) {
            store.clear(key)
        } else {
            store.set(key, value, lifetimeSeconds)
        }
    }
}
