/*
 * Declares keyed runners for suspend blocks; calls that omit the key all share the literal key
 * "key".
 */
package ru.zensabex.data

interface SuspendCallCache<T> {

    suspend fun joinPreviousOrRun(
        key: String = "key",
        block: suspend () -> T
    ): T

    suspend fun cancelPreviousThenRun(
        key: String = "key",
        block: suspend () -> T
    ): T
}
