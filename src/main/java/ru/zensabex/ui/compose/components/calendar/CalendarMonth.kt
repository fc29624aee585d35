/*
 * Draws calendar months as grids of day cells. CalendarMonthsSimple builds month data for the
 * active period with one selected day and stacks a CalendarMonth for each month. CalendarMonth
 * shows the month title, then lays out the day cells in rows of seven using CalendarDay. A tap on
 * a cell comes back as DayData and is turned into a LocalDate before it reaches the caller.
 */
package ru.zensabex.ui.compose.components.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.joda.time.LocalDate

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.utils.upperFirst
import ru.zensabex.ui.compose.components.text.BodyTitle

@Composable
internal fun CalendarMonthsSimple(
    activePeriod: DatePeriod,
    disabledDays: Set<LocalDate> = emptySet(),
    selected: LocalDate?,
    onClick: (LocalDate) -> Unit,
) {
    // Only the start of the selection is passed and selectedTo is null, so this view marks a
    // single day rather than a range.
    val months = computeYears(
        activePeriod = activePeriod,
        disabledDays = disabledDays,
        selectedFrom = selected,
        selectedTo = null
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (data in months) {
            // The month data goes in with the tapped cell, because the full date is built from
            // both.
            CalendarMonth(data) { date ->
                onClick(date.toLocalDate(data))
            }
        }
    }
}

/**
 * Функция отрисовки календаря
 *
 * Верстаем строку и добовляем в нее 7 ячеек
 * */
@Composable
internal fun CalendarMonth(data: MonthData, onClick: (DayData) -> Unit = {}) {
    // отображение название месяца
    BodyTitle(
        text = AlfaFormatter.formatDate(data.firstMonthDate, DatePattern.MONTH_YEAR).upperFirst(),
        textAlign = TextAlign.Start,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The cells are read seven at a time, one row per week, so the list size must be a
        // multiple of seven. For example, 35 cells give rows starting at 0, 7, 14, 21 and 28, and
        // a leftover cell would make the inner loop read past the end.
        for (i in data.dates.indices step 7) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        horizontal = 8.dp,
                        vertical = 2.dp
                    )
                    .clip(RoundedCornerShape(8.dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                for (j in 0 until 7) {
                    CalendarDay(data.dates[i + j], onClick)
                }
            }
        }
    }
}
