/*
 * A serializable period choice that resolves to a concrete DatePeriod relative to a supplied date.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod

interface Period : Serializable {
    fun getDatePeriod(now: LocalDate): DatePeriod
}
