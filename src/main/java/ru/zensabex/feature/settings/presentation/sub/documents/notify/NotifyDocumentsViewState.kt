/*
 * Holds the screen state for documents grouped under optional dates, plus picking, paging and
 * loading flags. Derived values turn the selected period option into a concrete date range and
 * decide whether downloading is shown and enabled.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.notify

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.data.settings.domain.model.NotifyDocument
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod

data class NotifyDocumentsViewState(
    val maxPeriod: DatePeriod,
    val periods: List<NewDaysPeriod>,
    val selectedPeriod: NewDaysPeriod,
    val documents: Map<LocalDate?, List<NotifyDocument>>,
    val pickedDocuments: List<NotifyDocument>,
    val fieldLoading: Boolean,
    val pageNumber: Int,
    val isLast: Boolean,
    val bottomLoading: Boolean,
    val paginateEnable: Boolean,
) {

    /**
     * today is the upper bound of maxPeriod; the Days and Interval options are resolved against
     * this value.
     */
    val today: LocalDate = maxPeriod.to

    val selectedDatePeriod: DatePeriod
        get() = when (val period = selectedPeriod) {
            is NewDaysPeriod.ALL -> period.datePeriod
            is NewDaysPeriod.Calendar -> period.selectedDatePeriod ?: error("hasn't selectedDatePeriod")
            is NewDaysPeriod.Days -> period.getDatePeriod(today)
            is NewDaysPeriod.Interval -> period.getDatePeriod(today)
            is NewDaysPeriod.Years -> {
                // For year 2023 this gives 2023-01-01 to 2023-12-31; taking one day off the next
                // January 1 handles leap years with no special case.
                val first = LocalDate(period.year, 1, 1)
                val second = LocalDate(period.year + 1, 1, 1).minusDays(1)

                DatePeriod(from = first, to = second)
            }
        }

    val downloadEnable: Boolean = pickedDocuments.isNotEmpty()

    val downloadIsVisible: Boolean = documents.isNotEmpty()
}
