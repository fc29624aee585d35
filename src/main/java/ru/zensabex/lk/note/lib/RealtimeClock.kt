/*
 * Clock backed by System.currentTimeMillis, giving milliseconds since the Unix epoch.
 */
package ru.zensabex.lk.note.lib

class RealtimeClock : Clock {
    override fun now(): Long = System.currentTimeMillis()
}
