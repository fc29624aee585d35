/*
 * Tuple helpers that build a pair only when both values are non-null and spread a Quadruple,
 * Triple or Pair into a function's arguments.
 */
package ru.zensabex.lk.util

/** Returns a Pair if both values are non-null, otherwise null */
fun <A, B> createNonNullPair(first: A?, second: B?): kotlin.Pair<A, B>? {
    return if (first != null && second != null) kotlin.Pair(first, second)
    else null
}

/**
 * Calls method once with the four fields in order.
 */
infix fun <A, B, C, D> Quadruple<out A, out B, out C, out D>.callMethod(method: (A, B, C, D) -> Unit) {
    method(first, second, third, this.forth)
}

infix fun <A, B, C> Triple<out A, out B, out C>.callMethod(method: (A, B, C) -> Unit) {
    method(first, second, third)
}

infix fun <A, B> Pair<out A, out B>.callMethod(method: (A, B) -> Unit) {
    method(first, second)
}
