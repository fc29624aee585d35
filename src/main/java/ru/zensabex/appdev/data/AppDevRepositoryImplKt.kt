@file:JvmName("AppDevRepositoryImplKt")

package ru.zensabex.appdev.data

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal fun SharedPreferences.string(key: String? = null, defaultValue: String? = null) =
    delegate(key, defaultValue, SharedPreferences::getString, SharedPreferences.Editor::putString)

fun SharedPreferences.bool(key: String? = null, defaultValue: Boolean = false) =
    delegate(key, defaultValue, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)

// Preference-backed property; the property name is used as key when none is given, null removes the entry.
private fun <T> SharedPreferences.delegate(
    key: String?,
    defaultValue: T,
    getter: SharedPreferences.(key: String, default: T) -> T,
    setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor,
): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
    // getString and getBoolean return defaultValue while the key is absent.
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        getter(key ?: property.name, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        val name = key ?: property.name
        with(edit()) {
            // Removing the key makes the next read return defaultValue again.
            if (value != null) {
                setter(name, value) ?: remove(name)
            } else {
                remove(name)
            }
        }.apply()
    }
}
