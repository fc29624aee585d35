/*
 * Builds property delegates that back class fields with SharedPreferences entries, so reading a
 * field reads a stored value and assigning it writes one. The int, long, float, bool, string and
 * string-set delegates all go through internalDelegate, which pairs the matching getter with the
 * matching editor put function. The JSON, enum, product id and custom set delegates turn values
 * into strings, ints or string sets themselves. Every write uses edit() followed by apply(), so it
 * is queued asynchronously rather than committed synchronously.
 */
package ru.zensabex.data.pref

import android.content.SharedPreferences

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.utils.digitsOnly

/**JSON generic property.*/
internal inline fun <reified T : Any?> SharedPreferences.jsonProperty(
    key: String,
    json: Json,
): ReadWriteProperty<Any, T?> = object : ReadWriteProperty<Any, T?> {

        override fun getValue(thisRef: Any, property: KProperty<*>): T? {
            // A missing key returns null before any decoding is attempted.
            val value = getString(key, null) ?: return null

            // A decoding failure, such as stored JSON that no longer fits T, yields null instead
            // of throwing.
            return runCatching {
                json.decodeFromString<T>(value)
            }.getOrNull()
        }

        // Assigning null removes the key, so the next read takes the missing-key path and returns
        // null.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) =
            if (value == null) edit().remove(key).apply()
            else edit().putString(key, json.encodeToString(value)).apply()
    }

/**Possible to store enum values.*/
fun <T> SharedPreferences.enums(
    key: String,
    valuesMap: Map<Int, T>,
    default: T,
) = object : ReadWriteProperty<Any, T> {
    // -1 is read for an absent key, which gives default unless valuesMap itself has -1 as a key.
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        valuesMap[getInt(key, -1)] ?: default

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // Reverse lookup by value: if several keys share a value, the first in map iteration order
        // is stored, and a value not in the map throws.
        val index = valuesMap.toList().find { it.second == value }?.first
            ?: throw NoSuchElementException("Collection contains no element matching the predicate.")

        edit().putInt(key, index).apply()
    }
}

/*** Stores ProductId by strategy or fund.*/
internal fun SharedPreferences.productId(key: String? = null) = object : ReadWriteProperty<Any, ProductId?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): ProductId? =
        getString(key, null)?.let(::convertId)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: ProductId?) {
        // The numeric id gets the prefix "f" for a fund and "s" for a strategy, so a fund with id
        // 42 is stored as "f42".
        val strId = when {
            value == null -> null
            value.isFund -> "f${value.id}"
            else -> "s${value.id}"
        }
        edit().putString(key, strId).apply()
    }

    // The prefix chooses strategy or fund and the digitsOnly result is parsed as a Long, so "s17"
    // becomes strategy 17; any other prefix or an unparsable number gives null.
    private fun convertId(strId: String): ProductId? = when {
        strId.startsWith("s") -> strId.digitsOnly().toLongOrNull()?.let { ProductId.strategy(StrategyId(it)) }
        strId.startsWith("f") -> strId.digitsOnly().toLongOrNull()?.let { ProductId.fund(FundId(it)) }
        else -> null
    }
}

/** SharedPreferences Int property. */
fun SharedPreferences.int(
    key: String? = null,
    defaultValue: Int = 0,
) = internalDelegate(key, defaultValue, SharedPreferences::getInt, SharedPreferences.Editor::putInt)

/** SharedPreferences Long property. */
fun SharedPreferences.long(
    key: String? = null,
    defaultValue: Long = 0L,
) = internalDelegate(key, defaultValue, SharedPreferences::getLong, SharedPreferences.Editor::putLong)

/** SharedPreferences Float property. */
fun SharedPreferences.float(
    key: String? = null,
    defaultValue: Float = 0f,
) = internalDelegate(key, defaultValue, SharedPreferences::getFloat, SharedPreferences.Editor::putFloat)

/** SharedPreferences Boolean property. */
fun SharedPreferences.bool(
    key: String? = null,
    defaultValue: Boolean = false,
) = internalDelegate(key, defaultValue, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)

/** SharedPreferences String nullable property. */
fun SharedPreferences.string(
    key: String? = null,
    defaultValue: String? = null,
) = internalDelegate(key, defaultValue, SharedPreferences::getString, SharedPreferences.Editor::putString)

/** SharedPreferences Set of Strings property. */
fun SharedPreferences.stringsSet(
    key: String? = null,
    default: Set<String> = emptySet(),
) = internalDelegate(key, default, SharedPreferences::getStringSet, SharedPreferences.Editor::putStringSet)

/** SharedPreferences Set of arbitrary type property, stored as strings through the mappers. */
fun <T : Any> SharedPreferences.customSet(
    key: String,
    default: Set<T> = emptySet(),
    toStrMapper: (Set<T>) -> Set<String>,
    fromStrMapper: (Set<String>) -> Set<T>,
): ReadWriteProperty<Any, Set<T>> = object : ReadWriteProperty<Any, Set<T>> {

    // The default is mapped to strings so it can serve as getStringSet's fallback and is then
    // mapped back; a null result becomes an empty set and null elements are dropped.
    override fun getValue(thisRef: Any, property: KProperty<*>): Set<T> =
        fromStrMapper((getStringSet(key, toStrMapper(default)) ?: emptySet()).filterNotNull().toSet())

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<T>) {
        val set = toStrMapper(value)
        edit().putStringSet(key, set).apply()
    }
}

/**
 * The getter and setter are crossinline because they are called from inside the anonymous delegate
 * object rather than directly in the inlined body.
 */
private inline fun <T : Any?> SharedPreferences.internalDelegate(
    key: String?,
    defaultValue: T,
    crossinline getter: SharedPreferences.(key: String, defaultValue: T) -> T,
    crossinline setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor?,
) = object : ReadWriteProperty<Any, T> {

        // With no explicit key, the property name is the key, so a property named token is stored
        // under "token".
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            getter(key ?: property.name, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            // A non-null value is written through setter, and the key is removed if setter returns
            // null; assigning null also removes the key.
            edit().apply { if (value != null) setter(key ?: property.name, value) ?: remove(key ?: property.name) else remove(key ?: property.name) }.apply()
        }
    }
