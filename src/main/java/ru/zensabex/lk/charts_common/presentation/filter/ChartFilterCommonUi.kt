/*
 * Renders the chart's period filter row. The visible periods from NewHistoryDays lose the calendar
 * entry when there is no calendar handler, are sorted by weight, are mapped to string-keyed
 * FiltersItem entries, and can be preceded by a full-screen item. A click comes back as a key
 * string. onItemClick sends it to the calendar handler or the full-screen handler, or matches it
 * against key() of visiblePeriods and passes that period to onClick. The selected id is built the
 * same way from selectedPeriod, so key() and toFilterItem must yield matching ids for the
 * selection to show.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import ru.zensabex.lk.charts_common.R
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem

private const val itemCalendarKey = "calendar"
private const val itemFullScreenKey = "fullScreen"

/**
 * The full-screen entry has an empty label and shows only an icon; it is put at the front of the
 * row when showFullChart is true.
 */
private val itemFullScreen = FiltersItem<String>(
    itemFullScreenKey,
    "",
    iconRes = R.drawable.ic_expand_16
)

@Composable
fun ChartBottomInfo(
    filter: NewHistoryDays,
    showFullChart: Boolean = true,
    parentScrollState: ScrollState = remember(filter.keyForScroll()) { ScrollState(0) },
    onClick: (NewDaysPeriod) -> Unit,
    onCalendarClicked: (() -> Unit)? = null,
    onFullChartClick: () -> Unit
) {
    fun onItemClick(s: String) {
        // Calendar items carry itemCalendarKey rather than key(), so their clicks reach the
        // handler. Any other key must match one of visiblePeriods, or first() throws
        // NoSuchElementException.
        when (s) {
            itemCalendarKey -> onCalendarClicked?.invoke()
            itemFullScreenKey -> onFullChartClick()
            else -> onClick(s.toNewDays(filter.visiblePeriods))
        }
    }

    val context = LocalContext.current
    // Sorting puts Interval (-11), Calendar (-10) and ALL (-9) first, then Days by day count, then
    // Years at year*1000; for example Days(365) comes before Years(1) at 1000.
    val items = filter.visiblePeriods
        .filterItems(showCalendar = onCalendarClicked != null)
        .sortedBy { it.weight() }
        .map { it.toFilterItem(context, filter.selectedPeriod) }
    // A selected calendar period gets the id itemCalendarKey, matching the calendar item; any
    // other period gets its key().
    val selectedId = filter.selectedPeriod.toFilterItem(context, filter.selectedPeriod).id

    val itemsToShow = mutableListOf<FiltersItem<String>>().apply {
        if (showFullChart) {
            add(itemFullScreen)
        }
        addAll(items.toMutableList())
    }
    DenseFilterSingleSelect(
        items = itemsToShow,
        selectedItem = selectedId,
        parentScrollState = parentScrollState,
        onClick = ::onItemClick
    )
}

// The calendar period is only shown when there is a handler for it
private fun List<NewDaysPeriod>.filterItems(showCalendar: Boolean): List<NewDaysPeriod> =
    filter { !(it is NewDaysPeriod.Calendar && !showCalendar) }

// Key for remembering the scroll state of the visible periods
private fun NewHistoryDays.keyForScroll(): String {
    return visiblePeriods.joinToString {
        it.key()
    }
}

@Composable
private fun NewDaysPeriod.toFilterItem(
    context: Context, selectedDate: NewDaysPeriod
): FiltersItem<String> {
    return when {
        // When the calendar is also the selected period, the label comes from selectedDate, which
        // holds the chosen range, instead of this visible entry.
        this is NewDaysPeriod.Calendar && selectedDate is NewDaysPeriod.Calendar -> {
            FiltersItem(
                itemCalendarKey,
                selectedDate.getDisplayText(context),
                iconRes = R.drawable.ic_calendar_16
            )
        }

        this is NewDaysPeriod.Calendar -> {
            FiltersItem(
                itemCalendarKey,
                getDisplayText(context),
                iconRes = R.drawable.ic_calendar_16
            )
        }

        else -> FiltersItem(
            key(),
            getDisplayText(context),
            iconRes = null
        )
    }
}

/**
 * Calendar keys include both date periods, so keyForScroll changes when either of them changes.
 */
private fun NewDaysPeriod.key(): String = when (this) {
    is NewDaysPeriod.ALL -> "all"
    is NewDaysPeriod.Calendar -> "calendar${this.maxDatePeriod}${this.selectedDatePeriod}"
    is NewDaysPeriod.Days -> "d${days}"
    is NewDaysPeriod.Years -> "y${this.year}"
    is NewDaysPeriod.Interval -> this.interval.id
}


private fun String.toNewDays(list: List<NewDaysPeriod>) =
    list.first { it.key() == this }

// Sort order of the periods in the filter row
private fun NewDaysPeriod.weight() = when (this) {
    is NewDaysPeriod.Interval -> -11
    is NewDaysPeriod.Calendar -> -10
    is NewDaysPeriod.ALL -> -9
    is NewDaysPeriod.Days -> days
    is NewDaysPeriod.Years -> year * 1000
}
