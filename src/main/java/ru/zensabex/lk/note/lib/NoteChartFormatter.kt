/*
 * Formats Joda LocalDate values as Russian-locale strings: numeric day.month.year, month name with
 * short year, or day, month name and full year.
 */
package ru.zensabex.lk.note.lib

import java.text.SimpleDateFormat
import java.util.Locale

import org.joda.time.LocalDate

internal object NoteChartFormatter {
    private val locale = Locale("ru", "RU")
    private val formatterMonthYear = SimpleDateFormat("LLLL ‘yy", locale)

    fun formatDate(date: LocalDate): String = date.toString("dd.MM.yyyy", locale)

    /**
     * SimpleDateFormat accepts java.util.Date, so the LocalDate is converted with toDate first.
     */
    fun formatDateMonth(date: LocalDate): String = formatterMonthYear.format(date.toDate())

    fun formatPresentDateDayMonthYear(date: LocalDate): String = date.toString("d MMMM yyyy", locale)
}
