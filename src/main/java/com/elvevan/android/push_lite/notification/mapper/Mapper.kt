package com.elvevan.android.push_lite.notification.mapper

/**
 * Maps an incoming push of type I to the library's notification model O.
 */
interface Mapper<I, O> {
    suspend fun map(input: I): O
}
