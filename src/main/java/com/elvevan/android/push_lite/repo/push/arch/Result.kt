package com.elvevan.android.push_lite.repo.push.arch

/**
 * Fail is a Result<Nothing>, so covariance lets it stand in for any Result<T>.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Fail(val cause: Throwable) : Result<Nothing>()
}
