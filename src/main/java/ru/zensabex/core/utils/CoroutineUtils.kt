package ru.zensabex.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Starts [block] in [coroutineScope] without waiting for it; a failure of the block is dropped and
 * does not cancel the scope.
 */
fun launchAndForget(coroutineScope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    coroutineScope.launch { runCatching { block() } }

/**
 * Runs [block] for every element concurrently and returns the results in the elements' order. The
 * first failure cancels the rest and is thrown.
 */
suspend fun <T, R> Iterable<T>.asyncAll(block: suspend (T) -> R): List<R> = coroutineScope {
    map { async { block(it) } }.awaitAll()
}

/**
 * As [asyncAll], with the null results left out.
 */
suspend fun <T, R : Any> Iterable<T>.asyncAllNotNull(block: suspend (T) -> R?): List<R> =
    asyncAll(block).filterNotNull()

/**
 * As [asyncAll], but a failing element does not stop the others: only the successful results are
 * returned.
 */
suspend fun <T, R> Iterable<T>.asyncAllSuccessful(block: suspend (T) -> R): List<R> =
    asyncAll { runCatching { block(it) } }.mapNotNull { it.getOrNull() }
