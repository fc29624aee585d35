/*
 * Lists the period filter choices, each tagged with an Int key; Custom uses 5, while
 * CustomSelected uses 6.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

sealed class FullFilterPeriods(val key: Int) : Serializable {
    object AllTime : FullFilterPeriods(7)
    object Days30 : FullFilterPeriods(1)
    object Days90 : FullFilterPeriods(2)
    object Days180 : FullFilterPeriods(3)
    object Days365 : FullFilterPeriods(4)
    object Custom : FullFilterPeriods(5)
    /**
     * This is the only case that carries data, so it is a class, and every instance shares key 6.
     */
    class CustomSelected(val period: DatePeriod) : FullFilterPeriods(CUSTOM_SELECTED_KEY)
    object FromBeginOfYear : FullFilterPeriods(8)
}

const val CUSTOM_SELECTED_KEY = 6
