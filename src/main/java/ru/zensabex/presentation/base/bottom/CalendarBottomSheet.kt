/*
 * A bottom sheet that lets the user pick either one date or a date range inside a valid period,
 * then hands the choice to a callback. One of the two companion factories builds the sheet, sets
 * its options through FragmentArgumentsDelegate properties and stores the matching callback.
 * onViewCreated seeds four LiveData holders from those options. Content observes the holders and
 * redraws the calendar, whose click handlers write back into the same holders. Done reads the
 * start and end holders, invokes the callback and dismisses the sheet, while Close only dismisses.
 */
package ru.zensabex.presentation.base.bottom

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import org.joda.time.LocalDate
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.ui.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderButton
import ru.zensabex.ui.compose.components.calendar.CalendarDates
import ru.zensabex.ui.compose.components.calendar.CalendarYearsWithBar
import ru.zensabex.ui.compose.components.calendar.MonthData
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class CalendarBottomSheet : BaseBottomSheet() {

    private var singleDateSelection by FragmentArgumentsDelegate<Boolean>()

    private var validPeriod by FragmentArgumentsDelegate<DatePeriod>()

    private var selectedPeriod by FragmentArgumentsDelegate<DatePeriod?>()

    private var selectedDate by FragmentArgumentsDelegate<LocalDate?>()

    private var onlinePositionDate by FragmentArgumentsDelegate<LocalDate?>()

    private var onDatePeriodSelected: ((DatePeriod) -> Unit)? = null

    private var onSingleSelected: ((LocalDate) -> Unit)? = null

    private val clock: Clock = RealtimeClock()

    /**
     * Read once when the sheet is constructed, so it stays fixed for the sheet's lifetime.
     */
    private val today = clock.nowLocalDate()

    private val startSelectDate = MutableLiveData<LocalDate?>()
    private val endSelectDate = MutableLiveData<LocalDate?>()
    private val activeDay = MutableLiveData(today)
    private val activeYear = MutableLiveData(today.year)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When onlinePositionDate is given, it decides which day and year the calendar opens on;
        // otherwise the calendar opens on today.
        activeDay.value = onlinePositionDate ?: today
        activeYear.value = (onlinePositionDate ?: today).year

        if (singleDateSelection) {
            // In single mode only the start holder is used, and the end holder stays null.
            startSelectDate.postValue(selectedDate)
        } else {
            startSelectDate.postValue(selectedPeriod?.from)
            endSelectDate.postValue(selectedPeriod?.to)
        }
    }

    @Composable
    override fun Content() {
        // Reading the holders through observeAsState makes Compose redraw this content whenever
        // any of them changes.
        val start = startSelectDate.observeAsState().value
        val end = endSelectDate.observeAsState().value
        val calendarDay = activeDay.observeAsState().value
        val calendarYear = activeYear.observeAsState().value

        Column(
            modifier = Modifier.background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Header()
            CalendarDates(start, end, singleDateSelection)
            CalendarYearsWithBar(
                activePeriod = validPeriod,
                onlinePositionDate = onlinePositionDate,
                activeDay = calendarDay ?: today,
                activeYear = calendarYear ?: today.year,
                selectedFrom = start,
                selectedTo = end,
                onMonthChanged = ::onMonthChanged,
                onClick = ::onDateClicked,
                onYearClicked = ::onYearClicked,
            )
        }
    }

    @Composable
    private fun ColumnScope.Header() {
        HeaderButton(
            title = stringResource(R.string.pick_period),
            leftAction = stringResource(R.string.close),
            rightAction = stringResource(R.string.done),
            divider = false,
            onLeftClick = ::onCloseClicked,
            onRightClick = ::onDoneClicked
        )
        Space(8.dp)
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onDoneClicked() {
        val from = startSelectDate.value
        val to = endSelectDate.value

        // With no date picked, the callback is skipped, but the sheet still closes.
        if (singleDateSelection) {
            if (from != null) {
                onSingleSelected?.invoke(from)
            }
        } else {
            // DatePeriod.from gets both ends, either of which may be null; when it returns null,
            // no callback fires.
            DatePeriod.from(from, to)?.let { onDatePeriodSelected?.invoke(it) }
        }
        dismiss()
    }

    /**
     * Clicks act as toggles. In range mode with nothing picked, clicking the 10th sets start to
     * 10. Clicking the 5th sets end to 5, and swapIfNeeded turns this into 5..10. Clicking the 5th
     * again clears start, and swapIfNeeded moves 10 into start. Clicking a third date while both
     * ends are set clears both ends without selecting that date.
     */
    private fun onDateClicked(selected: LocalDate) {

        val from = startSelectDate.value
        val to = endSelectDate.value

        if (from == null) {
            startSelectDate.value = selected
        } else if (from == selected) {
            startSelectDate.value = null
        } else if (singleDateSelection) {
            startSelectDate.value = selected
        } else {
            if (to == null) {
                endSelectDate.value = selected
            } else if (to == selected) {
                endSelectDate.value = null
            } else {
                startSelectDate.value = null
                endSelectDate.value = null
            }
        }

        // Runs after every click, so the holders are normalized before Compose reads them again.
        swapIfNeeded()
    }

    // Keeps the start date set and not after the end date
    private fun swapIfNeeded() {
        val from = startSelectDate.value
        val to = endSelectDate.value

        // This case arises when start is cleared while end is kept; the end date then becomes the
        // start.
        if (from == null && to != null) {
            swapFromTo()
        } else if (from != null && to != null) {
            if (from.isAfter(to)) {
                swapFromTo()
            }
        }
    }

    private fun swapFromTo() {
        // The old start value is held in a local because the first assignment overwrites it.
        val from = startSelectDate.value
        startSelectDate.value = endSelectDate.value
        endSelectDate.value = from
    }

    private fun onYearClicked(item: Int) {
        activeYear.value = item
        // Picking a year moves the active day to 1 January of that year.
        activeDay.value = LocalDate(item, 1, 1)
    }

    private fun onMonthChanged(item: MonthData) {
        // Only the year follows a month change; activeDay keeps its value.
        activeYear.value = item.year
    }

    companion object {

        /**
         * Builds a range-picking sheet; onDatePicked receives the period only when Done is pressed
         * with a period that DatePeriod.from accepts.
         */
        fun datePeriodSelect(
            validPeriod: DatePeriod,
            onlinePositionDate: LocalDate? = null,
            selectedPeriod: DatePeriod? = null,
            onDatePicked: (selectedDays: DatePeriod) -> Unit = {}
        ) = CalendarBottomSheet().also {
            it.validPeriod = validPeriod
            it.onlinePositionDate = onlinePositionDate
            it.selectedPeriod = selectedPeriod
            it.onDatePeriodSelected = onDatePicked
            it.singleDateSelection = false
        }

        /**
         * Builds a single-date sheet; onDatePicked receives the date only when Done is pressed
         * with a date picked.
         */
        fun singleSelect(
            validPeriod: DatePeriod,
            onlinePositionDate: LocalDate? = null,
            selectedDate: LocalDate? = null,
            onDatePicked: (selectedDays: LocalDate) -> Unit = {}
        ) = CalendarBottomSheet().also {
            it.validPeriod = validPeriod
            it.onlinePositionDate = onlinePositionDate
            it.selectedDate = selectedDate
            it.onSingleSelected = onDatePicked
            it.singleDateSelection = true
        }
    }
}
