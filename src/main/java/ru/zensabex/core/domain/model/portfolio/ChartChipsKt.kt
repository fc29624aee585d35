@file:JvmName("ChartChipsKt")

package ru.zensabex.core.domain.model.portfolio

/**
 * The calendar chip always comes first; a null list yields only it.
 */
fun List<ChartChips.ChipsInterval>?.addCalendar(): List<ChartChips> = listOf(ChartChips.Calendar) + orEmpty()
