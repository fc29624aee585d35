/*
 * Formats a Joda date as day plus declined month name, and puts a capitalised now, yesterday or
 * tomorrow word in front when the date is one of those days.
 */
package ru.zensabex.ui.utils

import android.content.Context
import org.joda.time.LocalDate
import ru.zensabex.core.utils.upperFirst
import ru.zensabex.ui.R

fun LocalDate.fullReadableDate(isShort: Boolean = false, context: Context): String {
    val months = context.resources.getStringArray(R.array.months_declension)
    val now = context.resources.getString(R.string.now).upperFirst()
    val yesterday = context.resources.getString(R.string.yesterday).upperFirst()
    val tomorrow = context.resources.getString(R.string.tomorrow).upperFirst()

    val today = LocalDate.now()
    // monthOfYear is 1-based, hence the -1. For example, day 5 of month 3 gives "5 " plus
    // months[2], with " 2023" appended only when today falls in another year.
    var readable = if (year == today.year) "$dayOfMonth ${months[monthOfYear - 1]}"
    else "$dayOfMonth ${months[monthOfYear - 1]} $year"

    when {
        compareTo(today) == 0 -> readable = now + (if (isShort) "" else ", $readable")
        // A date that becomes today after adding a day is yesterday. isShort keeps only the word
        // and drops the date.
        plusDays(1).compareTo(today) == 0 -> readable =
            yesterday + (if (isShort) "" else ", $readable")

        minusDays(1).compareTo(today) == 0 -> readable =
            tomorrow + (if (isShort) "" else ", $readable")
    }
    return readable
}
