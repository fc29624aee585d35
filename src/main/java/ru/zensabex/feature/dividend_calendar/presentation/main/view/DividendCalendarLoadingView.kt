/*
 * Draws the loading state of the dividend calendar: a year filter row, a grid of month tiles, a
 * title with the selected year, and three placeholder list rows. LoadingCalendar is the only
 * public entry, and each private composable draws one of these parts. LoadingCalendar emits its
 * parts straight into the caller's layout without a container of its own, so the caller decides
 * how they stack. The year filter shown here ignores clicks.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.feature.dividend_calendar.R
import ru.zensabex.ui.compose.components.filter.DenseFilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun LoadingCalendar(
    scrollDenseFilter: ScrollState,
    selectedYear: Int,
    availableYears: List<Int>?
) {
    // A null list means the years are not known yet, so shimmer chips stand in for them. An empty
    // list still goes to DenseFilterYears.
    if (availableYears != null)
        DenseFilterYears(
            state = scrollDenseFilter,
            selectedYear = selectedYear,
            availableYears = availableYears,
        ) else DenseFilterYearsPlaceholder()
    CalendarShimmer()
    // The title is filled with selectedYear even while the data is loading.
    BodyTitle(
        text = stringResource(id = R.string.calendar_body_title, selectedYear),
        textAlign = TextAlign.Left,
    )
    CalendarCellShimmer()
    CalendarCellShimmer()
    CalendarCellShimmer()
}

@Composable
private fun DenseFilterYears(
    state: ScrollState,
    selectedYear: Int,
    availableYears: List<Int>,
){
    // The years are reversed, so a list given in ascending order shows the newest first: [2022,
    // 2023, 2024] gives chips 2024, 2023, 2022. selectedItem is compared against the ids, which
    // are the years themselves. The empty onClick keeps the selection from changing during
    // loading.
    DenseFilterSingleSelect(
        items = availableYears
            .reversed()
            .map { year ->
                FiltersItem(
                    id = year,
                    displayText = year.toString())
            },
        selectedItem = selectedYear,
        parentScrollState = state,
        onClick = {}
    )
}

@Composable
private fun DenseFilterYearsPlaceholder() {
    Row(
        modifier = Modifier
            .padding(bottom = 16.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Space(size = 16.dp)

        // 0..9 is inclusive, so ten chips are drawn. Each chip is followed by 8dp of space,
        // including the last one.
        for (i in 0..9){
            ShimmerItem(
                width = 55.dp,
                height = 24.dp,
                roundBorder = 16.dp,
            )
            Space(size = 8.dp)
        }
    }
}
@Composable
private fun CalendarShimmer() {
    Column(
        modifier = Modifier
            .padding(bottom = 14.dp)
            .padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Four rows of three tiles give twelve month tiles. The loop indices are never read.
        for (i in 0..3) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // This index shadows the outer i. Neither index is used.
                for (i in 0..2) {
                    MonthShimmer()
                }
            }
        }
    }
}

/**
 * The RowScope receiver is needed for weight(1f), which splits each row's width equally among its
 * three tiles.
 */
@Composable
private fun RowScope.MonthShimmer() {
    Box(
        modifier = Modifier
            .padding(2.dp)
            .weight(1f)
            .height(120.dp)
            .shimmerAlfa()
            .background(
                color = CC.background.surface,
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // A small bar, inset 10dp from the top-left corner, stands in for a tile label.
        Box(
            modifier = Modifier
                .padding(10.dp)
                .size(39.dp, 12.dp)
                .background(
                    color = CC.background.primary,
                    shape = RoundedCornerShape(5.dp)
                ),
        )
    }
}

@Composable
private fun CalendarCellShimmer() {
    // Each cell is 72dp tall. Its children are placed by align on the Box rather than laid out in
    // sequence.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(72.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // A single bar on the left faces a two-line column on the right. The divider sits on the
        // cell's bottom edge.
        Box(
            Modifier.align(Alignment.CenterStart)
        ) { ShimmerItem(width = 106.dp, height = 16.dp) }
        Column(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            ShimmerItem(
                width = 71.dp,
                height = 16.dp,
            )
            ShimmerItem(
                width = 118.dp,
                height = 12.dp,
            )
        }
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = CC.elements.divider
        )
    }
}
