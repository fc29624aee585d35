@file:JvmName("ResultKt")

package com.elvevan.android.push_lite.repo.push.arch

/**
 * Only Success is transformed. A Fail keeps its original cause, and exceptions thrown by block
 * propagate.
 */
inline fun <T, R> Result<T>.map(block: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(block(this.value))
    is Result.Fail -> Result.Fail(this.cause)
}
