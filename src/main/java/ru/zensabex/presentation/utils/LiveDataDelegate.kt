package ru.zensabex.presentation.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that reads the live data's current value and publishes every write to it
 * (`private var state by _viewState.delegate()`). Writes go through setValue, so on the main thread.
 */
@JvmName("liveDataDelegate")
fun <T : Any> MutableLiveData<T>.delegate(): ReadWriteProperty<Any, T> = delegate(this)

/** As [delegate], passing every written value through [onSet] before it is published. */
fun <T : Any> MutableLiveData<T>.delegate(onSet: (T) -> T): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            requireNotNull(value) { "${property.name} read before its live data has a value" }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            this@delegate.value = onSet(value)
        }
    }

fun <T : Any> delegate(liveData: MutableLiveData<T>): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            requireNotNull(liveData.value) { "${property.name} read before its live data has a value" }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            liveData.value = value
        }
    }

/** As [delegate], for live data whose value may be null. */
fun <T> delegateNullable(liveData: MutableLiveData<T?>): ReadWriteProperty<Any, T?> =
    object : ReadWriteProperty<Any, T?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T? = liveData.value

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            liveData.value = value
        }
    }

/**
 * Maps every value with [transform] and passes a result on only when it differs from the last one passed.
 */
fun <T, R> LiveData<T>.mapDistinct(transform: (T) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    var hasValue = false
    result.addSource(this) { value ->
        val mapped = transform(value)
        if (!hasValue || mapped != result.value) {
            hasValue = true
            result.value = mapped
        }
    }
    return result
}
