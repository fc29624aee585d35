/*
 * Pairs the latest values of two flows, emitting whenever either emits once both have emitted.
 */
package ru.zensabex.core.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Kotlin coroutines utilities
 */

fun <T1, T2> Flow<T1>.combineToPair(flow: Flow<T2>): Flow<Pair<T1, T2>> {
    return combine(flow) { first, second -> Pair(first, second) }
}
