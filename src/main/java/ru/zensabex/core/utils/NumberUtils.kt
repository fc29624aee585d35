/*
 * Replaces a null Int or Double with zero.
 */
package ru.zensabex.core.utils

fun Int?.orZero(): Int = this ?: 0
fun Double?.orZero(): Double = this ?: 0.0
