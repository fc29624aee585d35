/*
 * Turns a NewDaysPeriod filter choice into text for the user. getDisplayText makes the short chip
 * label, and getDate makes a longer period phrase that falls back to getDisplayText. Both read
 * string resources from the given Context and format calendar dates through AlfaFormatter.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import android.content.Context

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.utils.upperFirst
import ru.zensabex.lk.charts_common.R

fun NewDaysPeriod.getDisplayText(context: Context): String {
    return when (this) {
        is NewDaysPeriod.Days -> when (this.days) {
            // Only the counts 30, 60, 90, 180 and 365 get month or year wording, so Days(90) shows
            // a three-month label. Any other count, such as 45, falls through to the days-count
            // string.
            30 -> context.getString(R.string.product_details_filter_month_count, 1)
            60 -> context.getString(R.string.product_details_filter_month_count, 2)
            90 -> context.getString(R.string.product_details_filter_month_count, 3)
            180 -> context.getString(R.string.product_details_filter_month_count, 6)
            365 -> context.getString(R.string.product_details_filter_years_count, 1)
            else -> context.resources.getString(R.string.product_details_filter_days_count, this.days)
        }

        is NewDaysPeriod.ALL -> context.getString(R.string.all).upperFirst()

        is NewDaysPeriod.Calendar -> this.selectedDatePeriod?.getDateText() ?: ""

        is NewDaysPeriod.Years -> context.getString(R.string.product_details_filter_years_count, this.year)

        is NewDaysPeriod.Interval -> this.interval.displayText
    }
}

fun NewDaysPeriod.getDate(context: Context): String {
    return when (this) {
        is NewDaysPeriod.ALL -> {
            context.getString(R.string.za_days, this.datePeriod.daysBetween.toString())
        }

        is NewDaysPeriod.Calendar -> {
            // Here a Calendar period without a selected range throws IllegalStateException, while
            // getDisplayText returns an empty label for that same state.
            checkNotNull(this.selectedDatePeriod) { "illegal state" }
                .let { datePeriod ->
                    context.getString(
                        R.string.from_to,
                        AlfaFormatter.formatDate(datePeriod.from),
                        AlfaFormatter.formatDate(datePeriod.to)
                    )
                }
        }

        else -> {
            // Days, Years and Interval periods put their chip label inside the za string.
            context.getString(R.string.za, this.getDisplayText(context))
        }
    }
}

private fun DatePeriod.getDateText(): String {
    val shortFormat = DatePattern.DEFAULT_SHORT_YEAR
    val fromStr = AlfaFormatter.formatDate(from, shortFormat)
    val toStr = AlfaFormatter.formatDate(to, shortFormat)
    // The two short-year dates are joined by a plain hyphen with no spaces.
    return "$fromStr-$toStr"
}
