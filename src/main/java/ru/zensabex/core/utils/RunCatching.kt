/*
 * Helpers that run a receiver block and turn any thrown exception into null or false.
 */
package ru.zensabex.core.utils

inline fun <T, R> T.runCatchingOrNull(block: T.() -> R): R? = runCatching(block).getOrNull()

inline fun <T> T.runCatchingOrFalse(block: T.() -> Boolean): Boolean =
    runCatching(block).getOrDefault(false)
