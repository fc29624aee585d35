/*
 * Shows a demo screen that plots hard-coded series on a line chart, drawn with Compose inside a
 * fragment. Four LiveData fields hold the screen state: the selected series, the selected period
 * and the visible date range. GetContent observes them, so every filter or chart callback writes a
 * LiveData value and the UI recomposes. The multi-select filter decides which series reach
 * LineGraphMain, the single-select period sets how many points it shows, and the chart reports
 * zoom and scrolling back to clear the period and move the dates. Property initializers run top to
 * bottom at construction, so colours, series and filter lists exist before the LiveData that wrap
 * them.
 */
package ru.zensabex.lk.note.sample

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import org.joda.time.LocalDate
import ru.zensabex.lk.note.R
import ru.zensabex.lk.note.lib.ChartStartParams
import ru.zensabex.lk.note.lib.DataDescription
import ru.zensabex.lk.note.presentation.ChartDateView
import ru.zensabex.lk.note.presentation.LineGraphMain
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FilterSingleSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.setThemedContent

/**
 * Демонстрационный экран графика на моковых данных.
 */

internal class NoteChartDemoFragment : Fragment() {

    /**
     * Builds the whole screen from the observed state; every value it reads comes from the four
     * LiveData fields, so any write to them redraws the filters, date header and chart together.
     */
    @Composable
    private fun GetContent() {

        // observeAsState turns each LiveData into Compose State, so reading .value below
        // subscribes this composable to later changes.
        val selectedItems = selectedFilterItemsMock.observeAsState()
        val selectedPeriod = selectedDenseFilterItemsMock.observeAsState()
        val dateFrom = fromDate.observeAsState()
        val dateTo = toDate.observeAsState()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed empty space that pushes the content down inside the scrolling column.
            Box(modifier = Modifier.height(200.dp))

            // The non-null assertion relies on selectedFilterItemsMock starting as filterItems and
            // only ever being assigned non-null lists in the click handler below.
            val selectedValues = selectedItems.value!!.map { it.id }

            FilterMultiSelect(
                items = filterItems,
                selectedItems = selectedValues,
                onClick = { value ->
                    if (selectedItems.value?.map { it.id }?.contains(value) == true) {
                        // Clicking an already selected id removes it; for example, with ids
                        // "2","3","4" selected, clicking "3" leaves "2","4".
                        selectedFilterItemsMock.value =
                            selectedItems.value!!.filter { it.id != value }
                    } else {
                        // Clicking an unselected id appends its FiltersItem to the end of the
                        // current list, so the selection list keeps click order rather than
                        // mockData order.
                        selectedFilterItemsMock.value =
                            selectedFilterItemsMock.value!!.plus(listOf(filterItems.first { it.id == value }))
                    }
                }
            )

            // Filtering mockData instead of mapping the selection keeps series in mockData order
            // and keeps their fixed colours, whatever order they were toggled in.
            val chartData = mockData.filter {
                selectedItems.value!!.map { item -> item.id }.contains(it.key)
            }

            // Period ids are numeric strings such as "180"; the value is null once a zoom has
            // cleared the period selection.
            val days =
                selectedPeriod.value?.id?.toInt()

            ChartDateView(
                date = dateFrom.value!!,
                to = dateTo.value!!
            )

            // With no period selected the chart falls back to 30 points. Zooming clears the
            // period, and each change of the visible range stores from and to as day offsets added
            // to startDate, which updates ChartDateView above.
            LineGraphMain(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(300.dp),
                description = chartData,
                specialDates = DataPoints.specialDatesMock,
                params = ChartStartParams(
                    showPoints = days ?: 30,
                    skipPoints = 0
                ),
                startDate = startDate,
                onZoomChanged = {
                    selectedDenseFilterItemsMock.value = null
                },
                currentVisiblePoints = { from, to ->
                    fromDate.value = startDate.plusDays(from)
                    toDate.value = startDate.plusDays(to)
                }
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // A null period leaves FilterSingleSelect with no highlighted item, which is the
                // state after a zoom.
                val selectedDensePeriod = selectedPeriod.value
                FilterSingleSelect(
                    items = mockDenseData,
                    selectedItemId = selectedDensePeriod?.id,
                    onClick = { value ->
                        selectedDenseFilterItemsMock.value =
                            mockDenseData.first {it.id == value }
                    }
                )

                Image(
                    painter = painterResource(R.drawable.ic_expand_24),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(24.dp)
                        .iconClickable { },
                    colorFilter = ColorFilter.tint(CC.elements.primary)
                )
            }

            // Extra space at the bottom so the column has room to scroll past the chart.
            Box(modifier = Modifier.height(500.dp))
        }
    }

    /**
     * Each next() call hands out the following colour, so colours are bound in the declaration
     * order of mockData below.
     */
    private val colorProvider = ColorProvider(StaticColors.chart.distinct.all)
    /**
     * Colours are assigned before sorting. sortedBy puts isPrimary == false first, and because it
     * is stable the barrier series keep their relative order ahead of the three primary series.
     */
    private val mockData = listOf(
        DataDescription(key = "2", points = DataPoints.data2, color = colorProvider.next(), title = "MSFR", isPrimary = true),
        DataDescription(key = "3", points = DataPoints.data3, color = colorProvider.next(), title = "FB", isPrimary = true),
        DataDescription(key = "4", points = DataPoints.data4, color = colorProvider.next(), title = "GOOGLE", isPrimary = true),
        DataDescription(key = "5", points = DataPoints.data5, color = colorProvider.next(), title = "Купонный барьер", isPrimary = false),
        DataDescription(key = "6", points = DataPoints.data6, color = colorProvider.next(), title = "Защитный барьер", isPrimary = false),
        DataDescription(key = "7", points = DataPoints.data7, color = colorProvider.next(), title = "Барьер отзыва", isPrimary = false),
        DataDescription(key = "55", points = DataPoints.barr1, color = colorProvider.next(), title = "barr1", isPrimary = false),
        DataDescription(key = "65", points = DataPoints.barr2, color = colorProvider.next(), title = "barr2", isPrimary = false),
        DataDescription(key = "75", points = DataPoints.barr3, color = colorProvider.next(), title = "barr3", isPrimary = false)
    ).sortedBy { it.isPrimary }

    /**
     * The id doubles as the number of days and is parsed with toInt in GetContent, so each id must
     * stay a plain integer string.
     */
    private val mockDenseData = listOf(
        FiltersItem(id = "30", displayText = "30 д"),
        FiltersItem(id = "90", displayText = "90 д"),
        FiltersItem(id = "180", displayText = "180 д"),
        FiltersItem(id = "365", displayText = "365 д"),
        FiltersItem(id = "1500", displayText = "1500 д")
    )

    /**
     * One filter item per series, in the sorted mockData order, carrying the series key as id and
     * its colour.
     */
    private val filterItems: List<FiltersItem<Any>> = mockData.map { FiltersItem(it.key, it.title, it.color) }
    /**
     * lazy defers parsing until first use; fromDate and toDate below trigger it during
     * construction.
     */
    private val startDate by lazy { LocalDate.parse("2017-01-01") }

    private val selectedFilterItemsMock = MutableLiveData<List<FiltersItem<Any>>>(filterItems)
    /**
     * Index 2 is the "180" entry, so the chart initially shows 180 points.
     */
    private val selectedDenseFilterItemsMock = MutableLiveData(mockDenseData[2])

    /**
     * Initial visible range starts 5 days after startDate and, with toDate, spans 30 days until
     * the chart reports its real range.
     */
    private val fromDate = MutableLiveData(startDate.plusDays(5))

    private val toDate = MutableLiveData(startDate.plusDays(35))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the fragment itself is, since a fragment can outlive its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setThemedContent {
                GetContent()
            }
        }
    }
}
