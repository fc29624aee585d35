/*
 * Counts taps against a window that opens at construction and reopens on each reset; click()
 * returns true once tapsLimit taps fall strictly within millisLimit ms of the window start.
 */
package ru.zensabex.core.utils

import org.joda.time.DateTime
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock

/**
 * Executes action if user tapped [tapsLimit] times within [millisLimit] milliseconds
 */
class TapsCounter(
    private val millisLimit: Int = 1000,
    private val tapsLimit: Int = 2,
    private val clock: Clock = RealtimeClock()
) {
    private var taps = 0
    private var startTime: DateTime = clock.nowDateTime()

    fun click(action: () -> Unit) {
        if (click()) action()
    }

    fun click(): Boolean {
        val currentTime = clock.nowDateTime()
        // A reset leaves taps at 1, so a late or a firing tap begins the next series; a tap
        // exactly at the limit neither resets nor fires.
        if (currentTime > startTime.plusMillis(millisLimit)) {
            clear()
            return false
        }
        taps++

        if (taps >= tapsLimit && currentTime < startTime.plusMillis(millisLimit)) {
            clear()
            return true
        }

        return false
    }

    private fun clear() {
        taps = 1
        startTime = clock.nowDateTime()
    }
}
