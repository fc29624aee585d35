/*
 * Keeps entries in an in-memory map and their expiry deadlines, in clock seconds, in a second map.
 * Expiry is lazy: an entry is removed only when get reads it at or after its deadline.
 */
package ru.zensabex.data.store

import android.util.Log

import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock

class SimpleStoreImpl(
    private val clock: Clock = RealtimeClock()
) : SimpleStore {
    private val storage = mutableMapOf<String, Any>()
    private val lifeTime = mutableMapOf<String, Long>()

    override fun clear(key: String) {
        storage.remove(key)
        lifeTime.remove(key)
    }

    override fun clear() {
        storage.clear()
        lifeTime.clear()
    }

    override fun set(
        key: String,
        value: Any,
        lifetimeSeconds: Long,
    ) {
        Log.d("SimpleStore", "set[$key]=${value.getLimitedValue()}, $lifetimeSeconds")

        // A lifetime of zero or less drops any earlier deadline, so setting a key again this way
        // makes it permanent.
        if (lifetimeSeconds > 0) {
            lifeTime[key] = clock.nowSeconds() + lifetimeSeconds
        } else {
            lifeTime.remove(key)
        }

        storage[key] = value
    }

    override fun get(key: String): Any? {
        val expired =
            lifeTime[key]
                ?.let { timeout -> clock.nowSeconds() - timeout >= 0 }
                ?: false
        if (expired) {
            storage.remove(key)
            lifeTime.remove(key)
        }

        val value = storage[key]
        Log.d("SimpleStore", "get[$key]=${value.getLimitedValue()}, expired=$expired")

        return value
    }

    override fun getKey(vararg keys: Any?): String {
        // For example, ("a", 1, null) gives "a_1_null".
        return keys.toList().joinToString("_") { it.toString() }
    }

    // Shortens long values for log output
    private fun Any?.getLimitedValue(): String {
        val text = this.toString()
        return if (text.length > 50) text.substring(0, 49) else text
    }
}
