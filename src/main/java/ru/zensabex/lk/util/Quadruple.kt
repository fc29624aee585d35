/*
 * Immutable holder of four values with generated equals and copy.
 */
package ru.zensabex.lk.util

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val forth: D
)
