/*
 * Null is treated as 0.0, and 0.0 counts as positive, not negative.
 */
package ru.zensabex.core.utils

fun Double?.isPositive() = (this ?: 0.0) >= 0.0
fun Double?.isNegative() = !isPositive()
