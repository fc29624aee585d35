/*
 * Supplies the current time as a Long, so callers can swap implementations.
 */
package ru.zensabex.lk.note.lib

interface Clock {
    fun now(): Long
}
