package ru.zensabex.lk.position.presentation.position_du_details.submodels

import org.joda.time.Days
import org.joda.time.LocalDate
import kotlin.math.abs

/**
 * Возвращает по модулю число дней между этой датой и датой [other]
 */
internal fun LocalDate.daysBetween(other: LocalDate): Int {
    // Argument order doesn't matter: day 3 and day 10 give 7.
    return abs(Days.daysBetween(this, other).days)
}
