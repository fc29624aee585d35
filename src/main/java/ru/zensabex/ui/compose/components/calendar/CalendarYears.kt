/*
 * Renders a scrollable calendar of months with a year tab bar and a weekday header above it.
 * CalendarYearsWithBar extends the active period to an optional online position date and marks the
 * gap days as disabled. It then builds one month list through computeYears, which the tab bar and
 * the list share. CalendarYears lays the months out lazily, scrolls to today's month whenever
 * today changes, and reports the top visible month through onMonthChanged.
 */
package ru.zensabex.ui.compose.components.calendar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.ui.compose.utils.Space

@Composable
fun CalendarYearsWithBar(
    activePeriod: DatePeriod,
    onlinePositionDate: LocalDate?,
    activeDay: LocalDate,
    activeYear: Int,
    selectedFrom: LocalDate?,
    selectedTo: LocalDate?,
    onMonthChanged: (monthData: MonthData) -> Unit,
    onClick: (date: LocalDate) -> Unit,
    onYearClicked: (year: Int) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When a position date is given, it replaces the period's end, so a period ending 10 Mar
        // with position 14 Mar becomes one ending 14 Mar.
        val usedActivePeriod = if (onlinePositionDate != null) {
            activePeriod.copy(to = onlinePositionDate)
        } else {
            activePeriod
        }
        // Days strictly between the end of the active period and the online position date
        val usedBookedDays = if (onlinePositionDate != null) {
            // With those dates, from is 11 Mar and to is 13 Mar.
            val from = activePeriod.to.plusDays(1)
            val to = onlinePositionDate.minusDays(1)
            DatePeriod(from, to).getInterval().toSet()
        } else {
            emptySet()
        }
        val months = computeYears(
            activePeriod = usedActivePeriod,
            disabledDays = usedBookedDays,
            selectedFrom = selectedFrom,
            selectedTo = selectedTo,
        )
        CalendarTabBar(months = months, activeYear = activeYear, onYearClicked = onYearClicked)
        Space(16.dp)
        CalendarWeekDays()
        CalendarYears(months = months, today = activeDay, onMonthChanged = onMonthChanged, onClick = onClick)
    }
}

@Composable
internal fun CalendarYears(
    months: List<MonthData>,
    today: LocalDate,
    onMonthChanged: (monthData: MonthData) -> Unit,
    onClick: (date: LocalDate) -> Unit,
) {
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = listState,
    ) {
        // The inner it is the value that CalendarMonth passes to onClick, converted to a date
        // using this row's month.
        items(months.size) {
            val monthData = months[it]
            CalendarMonth(
                data = monthData,
                onClick = {
                    onClick(it.toLocalDate(monthData))
                }
            )
        }
    }
    // Scroll to the month containing today, or to the first month if it isn't listed
    LaunchedEffect(today) {
        val indexOfCurrentDate = months.indexOfFirst { it.firstMonthDate.theSameMonth(today) }
        // This effect is keyed only on today, so a new months list alone does not trigger a
        // rescroll.
        listState.scrollToItem(if (indexOfCurrentDate < 0) 0 else indexOfCurrentDate)
    }
    // These let the long-running collector below read the latest months and callback without
    // restarting.
    val currentMonths = rememberUpdatedState(months)
    val currentOnMonthChanged = rememberUpdatedState(onMonthChanged)
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect {
                // getOrNull ignores an index past the end of the current list, and snapshotFlow
                // emits only when the index changes.
                currentMonths.value.getOrNull(it)?.let(currentOnMonthChanged.value)
            }
    }
}
