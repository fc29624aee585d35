/*
 * Draws the portrait layout of a note chart from a NoteChartState: a title, a row of multi-select
 * line chips, a date-range label, the line graph, and a row holding the date chip filter and an
 * expand icon. Every user action goes out through a callback. The only local state is the visible
 * date range, which the graph updates as its visible point indices change. The extension functions
 * below turn note filter items and structure items into chip items and graph series, placing each
 * value at its list index on the x axis.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.note_chart

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.lk.charts_common.presentation.filter.ChartFilterSingleSelect
import ru.zensabex.lk.note.lib.ChartStartParams
import ru.zensabex.lk.note.lib.DataDescription
import ru.zensabex.lk.note.lib.DataPoint
import ru.zensabex.lk.note.presentation.ChartDateView
import ru.zensabex.lk.note.presentation.LineGraphMain
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.NoteFilterItem
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.NoteStructureItem
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
internal fun NoteChartVerticalContent(
    state: NoteChartState,
    onLineChipClicked: (Int) -> Unit,
    onDateChipClicked: (Int) -> Unit,
    onZoomChanged: (Int) -> Unit,
    onDateClicked: () -> Unit,
    onFullChartClicked: () -> Unit,
) {
    // Both ends start at state.startDate, so the label shows a single day until the graph first
    // reports its visible range. The remember calls take no key, so a later change to
    // state.startDate does not reset these values.
    val fromDate = remember { mutableStateOf(state.startDate) }
    val toDate = remember { mutableStateOf(state.startDate) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Space(16.dp)
        BodyTitle(
            text = stringResource(R.string.position_details_indicators_text_title),
            textAlign = TextAlign.Start
        )
        // Selection is passed as chip ids, so chips are matched by id. A click passes the chip's
        // id on to onLineChipClicked.
        FilterMultiSelect(
            items = state.linesChips.toFilterItems(LocalContext.current),
            selectedItems = state.selectedLinesChips.map { it.id },
            onClick = { onLineChipClicked(it) },
        )
        ChartDateView(
            date = fromDate.value,
            to = toDate.value,
            onClick = onDateClicked
        )
        // The callback turns visible point indices into dates by adding that many days to
        // startDate. This works because toDataPoints uses the list index as x. For example, with
        // visible indices 3 and 10 and a start date of the 1st, the label reads the 4th to the
        // 11th.
        LineGraphMain(
            modifier = Modifier
                .fillMaxWidth()
                .height(275.dp),
            description = state.data.toDataDescription(),
            specialDates = state.specialDates,
            params = ChartStartParams(
                showPoints = state.showPoints,
                skipPoints = state.skipPoints,
                redraw = state.redraw,
            ),
            startDate = state.startDate,
            onZoomChanged = onZoomChanged,
            currentVisiblePoints = { firstVisibleIndex: Int, lastVisibleIndex: Int ->
                fromDate.value = state.startDate.plusDays(firstVisibleIndex)
                toDate.value = state.startDate.plusDays(lastVisibleIndex)
            },
        )
        // A Box stacks its children, so the date filter and the expand icon are both placed at the
        // vertical centre of the end edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            ChartFilterSingleSelect(
                items = state.dateChips.toFilterItems(LocalContext.current),
                selectedItem = state.selectedDateChip?.id,
                onClick = onDateChipClicked,
            )
            // The icon takes the primary element colour from the theme, and tapping it calls
            // onFullChartClicked.
            Image(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
                    .iconClickable(onClick = onFullChartClicked),
                painter = painterResource(id = R.drawable.ic_expand_24),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color = cc.elements.primary),
            )
        }
    }
}

/**
 * Maps each item in order, so the chip order matches the order of the source list.
 */
fun List<NoteFilterItem>.toFilterItems(context: Context): List<FiltersItem<Int>> {
    return map { it.toFilterItems(context) }
}

/**
 * The display text is resolved against the given context. The item's color becomes the badge
 * colour of the chip.
 */
fun NoteFilterItem.toFilterItems(context: Context): FiltersItem<Int> {
    return FiltersItem(
        id = id,
        displayText = displayText.getString(context = context),
        badgeColor = color,
    )
}

fun List<NoteStructureItem>.toDataDescription(): List<DataDescription> {
    return map { it.toDataDescription() }
}

/**
 * Copies the series fields one to one. Only the points are converted, through toDataPoints.
 */
fun NoteStructureItem.toDataDescription(): DataDescription {
    return DataDescription(
        key = key,
        title = title,
        isPrimary = isPrimary,
        color = color,
        points = points.toDataPoints()
    )
}

/**
 * A null list gives an empty series, so a graph line with no data still gets a description.
 */
fun List<Float>?.toDataPoints(): List<DataPoint> {
    if (this == null) return listOf()
    // Each value's position becomes its x coordinate, so [1.5, 2.0] becomes (0, 1.5) and (1, 2.0).
    return mapIndexed { index: Int, value: Float ->
        DataPoint(x = index.toFloat(), y = value)
    }
}
