/*
 * Composable that draws one date as a full-width secondary caption on the primary background. The
 * year is left out when the date falls in the same year as currentDate.
 */
package ru.zensabex.ui.compose.candidates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun OperationalDate(date: LocalDate, currentDate: LocalDate) {
    // Only the years are compared. A date later in the current year still uses DAY_TEXT_MONTH,
    // while any date from another year, earlier or later, gets DAY_TEXT_MONTH_YEAR.
    val pattern = if (date.year == currentDate.year) {
        DatePattern.DAY_TEXT_MONTH
    } else {
        DatePattern.DAY_TEXT_MONTH_YEAR
    }

    val dateText = AlfaFormatter.formatDate(date, pattern)

    // The padding leaves the top at zero and applies after the background, so the colour covers
    // the padded area.
    Text(
        text = dateText,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(cc.background.primary)
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        color = cc.text.secondary,
        style = Styles.bodySecondary,
    )
}
