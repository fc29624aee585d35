/*
 * Success-or-failure wrapper for call outcomes. map transforms only a success value and passes a
 * failure's cause through unchanged.
 */
package com.elvevan.android.push_lite.repo.push.arch

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Fail(val cause: Throwable) : Result<Nothing>()
}

inline fun <T, R> Result<T>.map(block: (T) -> R): Result<R> = when (this) {
    is Result.Success -> Result.Success(block(this.value))
    is Result.Fail -> Result.Fail(this.cause)
}
