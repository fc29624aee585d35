@file:JvmName("ApiErrorKt")

package ru.zensabex.data.network

/**
 * Null unless the throwable implements HumanMessageError; a blank message such as "  " also gives
 * null.
 */
val Throwable.humanErrorMessage: String?
    get() = (this as? ApiError.HumanMessageError)
        ?.message
        ?.takeIf { it.isNotBlank() }
