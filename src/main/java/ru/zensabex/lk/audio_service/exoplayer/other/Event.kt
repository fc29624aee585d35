/*
 * Wraps a value for one-time delivery: the first getContentIfNotHandled call returns it, and every
 * later call returns null.
 */
package ru.zensabex.lk.audio_service.exoplayer.other

open class Event<out T>(private val data: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) null
        else {
            hasBeenHandled = true
            data
        }
    }
}
