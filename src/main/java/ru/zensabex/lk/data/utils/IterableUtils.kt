/*
 * Joins elements with bare commas and no spaces, so [a, b] gives "a,b".
 */
package ru.zensabex.lk.data.utils

internal fun <T> Iterable<T>.commaSeparated() = joinToString(",")
