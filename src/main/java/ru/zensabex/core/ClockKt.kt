@file:JvmName("ClockKt")

package ru.zensabex.core

import org.joda.time.LocalDate

import ru.zensabex.core.utils.daysBetween

fun Clock.getDaysTo(date: LocalDate): Int {
    return nowLocalDate().daysBetween(date)
}
