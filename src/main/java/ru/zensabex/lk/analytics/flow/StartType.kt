package ru.zensabex.lk.analytics.flow

/**
 * value, not ordinal, is what gets sent, and the codes don't follow declaration order.
 */
enum class StartType(val value: Int) {
    FROM_LIST(0),
    FROM_FAVORITES(1),
    FROM_TIME(2), // Открылась после переключения по времени
    FROM_NEXT_TAP(3),
    FROM_NEXT_SWIPE(6),
    FROM_PREVIOUS_TAP(5), // Открылась с помощью тапа назад
    FROM_PREVIOUS_SWIPE(4) // Открылась с помощью свайпа назад
}
