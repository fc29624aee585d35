/*
 * The block runs only when the condition holds; otherwise the result is null or an empty list.
 */
package ru.zensabex.core.utils

/**
 * Sugar functions
 */

fun <T> ifOrNull(condition: Boolean, value: () -> T?): T? =
    if (condition) {
        value()
    } else {
        null
    }

fun <T> ifOrEmpty(condition: Boolean, value: () -> List<T>): List<T> =
    if (condition) {
        value()
    } else {
        listOf()
    }
