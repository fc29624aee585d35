/*
 * Defines a one-way conversion of an F value into a T value.
 */
package ru.zensabex.lk.core

interface Mapper<F, T> {
    fun map(from: F): T
}
