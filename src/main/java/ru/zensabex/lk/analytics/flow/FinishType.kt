/*
 * Close reasons with explicit Int codes. The codes do not follow declaration order, so rely on
 * value, not ordinal.
 */
package ru.zensabex.lk.analytics.flow

enum class FinishType(val value: Int) {
    CLOSE_FROM_EXIT(1),
    CLOSE_FROM_TIME(2),
    CLOSE_FROM_PREVIOUS_TAP(3),
    CLOSE_FROM_PREVIOUS_SWIPE(6),
    CLOSE_FROM_NEXT_TAP(5),
    CLOSE_FROM_NEXT_SWIPE(4),
    CLOSE_FROM_ACTION(7)
}
