/*
 * Chart chips: interval chips carry a date period and a label, and one Calendar chip has the fixed
 * id "calendar".
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

sealed class ChartChips(val id: String) : Serializable {
    class ChipsInterval(
        id: String,
        val period: DatePeriod,
        val displayText: String,
    ) : ChartChips(id)
    
    object Calendar : ChartChips("calendar")
}

/**
 * Calendar always comes first; a null list yields just [Calendar].
 */
fun List<ChartChips.ChipsInterval>?.addCalendar(): List<ChartChips> = listOf(ChartChips.Calendar) + orEmpty()
