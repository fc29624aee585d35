package ru.zensabex.presentation.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that reads the live data's current value and publishes every write to it
 * (`private var state by _viewState.delegate()`). A write may come from any thread (see [LiveDataWriter]).
 */
@JvmName("liveDataDelegate")
fun <T : Any> MutableLiveData<T>.delegate(): ReadWriteProperty<Any, T> = delegate(this)

/** As [delegate], passing every written value through [onSet] before it is published. */
fun <T : Any> MutableLiveData<T>.delegate(onSet: (T) -> T): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        private val writer = LiveDataWriter(this@delegate)

        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            requireNotNull(writer.read()) { "${property.name} read before its live data has a value" }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = writer.write(onSet(value))
    }

fun <T : Any> delegate(liveData: MutableLiveData<T>): ReadWriteProperty<Any, T> = liveData.delegate { it }

/** As [delegate], for live data whose value may be null. */
fun <T> delegateNullable(liveData: MutableLiveData<T?>): ReadWriteProperty<Any, T?> =
    object : ReadWriteProperty<Any, T?> {
        private val writer = LiveDataWriter(liveData)

        override fun getValue(thisRef: Any, property: KProperty<*>): T? = writer.read()

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) = writer.write(value)
    }

/**
 * Writes to [liveData] from any thread: on the main thread at once, from another posted to the main thread. Until a
 * posted value is published, a read returns it, so a read after a write gives what was written; a later write
 * supersedes a posted value not yet published.
 */
private class LiveDataWriter<T>(private val liveData: MutableLiveData<T>) {
    private class Posted<T>(val value: T)

    private val posted = AtomicReference<Posted<T>?>()

    fun read(): T? = posted.get().let { if (it != null) it.value else liveData.value }

    fun write(value: T) {
        if (Looper.getMainLooper().isCurrentThread) {
            posted.set(null)
            liveData.value = value
        } else {
            val post = Posted(value).also { posted.set(it) }
            Handler(Looper.getMainLooper()).post { if (posted.compareAndSet(post, null)) liveData.value = value }
        }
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
