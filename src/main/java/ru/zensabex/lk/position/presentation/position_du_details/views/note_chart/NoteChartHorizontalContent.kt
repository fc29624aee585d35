/*
 * Lays out a full-size horizontal note chart, with a row of date controls above it and a row of
 * line filter chips below it. The chip rows are drawn over the chart box. Their measured pixel
 * heights are stored in remembered state and fed back into the chart's padding, so the graph stays
 * clear of both rows. The graph reports its visible zoom range as day offsets, and these turn into
 * the start and end dates shown in the header. Chip clicks, zoom changes and the collapse icon go
 * only to the caller's callbacks, and the state itself is never changed here.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.note_chart

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.note.lib.ChartStartParams
import ru.zensabex.lk.note.presentation.ChartDateViewContent
import ru.zensabex.lk.note.presentation.LineGraphMain
import ru.zensabex.lk.position.R
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.utils.asPxToDp

@Composable
internal fun NoteChartHorizontalContent(
    state: NoteChartState,
    onLineChipClicked: (id: Int) -> Unit,
    onDateChipClicked: (id: Int) -> Unit,
    onZoomChanged: (int: Int) -> Unit,
    onHideFullChartClicked: () -> Unit,
) {
    // The header dates are remembered without keys, so they survive recomposition and are replaced
    // only when the graph reports a new visible range.
    val viewedStartDate = remember { mutableStateOf(state.startDate) }
    val viewedEndDate = remember { mutableStateOf(state.startDate) }
    // Both heights start at 0, so the first frame pads the chart only by its fixed dp insets; once
    // the rows are measured, writing these values recomposes the chart with the larger padding.
    val dateChipsHeight = remember { mutableStateOf(0f) }
    val lineChipsHeight = remember { mutableStateOf(0f) }
    val context = LocalContext.current

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The chart is inset by the measured heights of the chip rows drawn over it
        Box(
            modifier = Modifier.padding(
                start = 44.dp,
                top = 16.dp + 8.dp + dateChipsHeight.value.asPxToDp(context).dp,
                end = 44.dp,
                bottom = 16.dp + lineChipsHeight.value.asPxToDp(context).dp
            ).fillMaxSize()
        ) {
            // currentVisiblePoints gives day offsets from startDate, so offsets 3 and 10 put
            // startDate plus 3 days and startDate plus 10 days in the header.
            LineGraphMain(
                description = state.data.toDataDescription(),
                specialDates = state.specialDates,
                params = ChartStartParams(
                    showPoints = state.showPoints,
                    skipPoints = state.skipPoints,
                    redraw = state.redraw
                ),
                startDate = state.startDate,
                onZoomChanged = onZoomChanged,
                currentVisiblePoints = { startZoom, endZoom ->
                    viewedStartDate.value = state.startDate.plusDays(startZoom)
                    viewedEndDate.value = state.startDate.plusDays(endZoom)
                }
            )
        }

        // The top row holds the visible date range, the date chips and the collapse icon, and its
        // measured height becomes part of the chart's top inset.
        Row(
            modifier = Modifier
                .padding(start = 44.dp, top = 16.dp, end = 44.dp)
                .fillMaxWidth().wrapContentSize()
                .onGloballyPositioned {
                    // The row height is stored in pixels and is converted by asPxToDp only where
                    // it is used as padding.
                    dateChipsHeight.value = it.size.height.toFloat()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            ChartDateViewContent(
                date = viewedStartDate.value,
                to = viewedEndDate.value
            )
            // The weighted spacer takes the free width, which pushes the chips and the icon to the
            // row's end.
            Spacer(Modifier.weight(1f))
            // A null selectedDateChip gives a null selectedItemId, so no date chip is marked as
            // selected.
            DenseFilterSingleSelectSimple(
                items = state.dateChips.toFilterItems(context),
                selectedItemId = state.selectedDateChip?.id,
                onClick = onDateChipClicked
            )
            Spacer(Modifier.width(24.dp))
            // The empty contentDescription gives the collapse icon no spoken label, and a tap only
            // calls onHideFullChartClicked.
            Image(
                painter = painterResource(R.drawable.ic_reduce_24),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
                    .iconClickable(onClick = onHideFullChartClicked),
                colorFilter = ColorFilter.tint(CC.elements.primary)
            )
        }

        // Aligned to the bottom of the outer box, this row's measured height sets the chart's
        // bottom inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomStart)
                .padding(start = 44.dp, bottom = 16.dp)
                .onGloballyPositioned {
                    lineChipsHeight.value = it.size.height.toFloat()
                }
        ) {
            // Selection is matched by chip id, so the selectedLinesChips ids mark which line chips
            // appear selected.
            FilterMultiSelect(
                items = state.linesChips.toFilterItems(context),
                selectedItems = state.selectedLinesChips.map { it.id },
                onClick = onLineChipClicked
            )
        }
    }
}
