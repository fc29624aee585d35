/*
 * Shows a bottom sheet with a month header and that month's details, both driven by a view model
 * built from the sheet's arguments. The header observes one LiveData and turns its month and year
 * into a title and subtitle; the arrow buttons go back to the view model. The body observes
 * another LiveData and draws a loading, loaded or empty layout inside a vertically scrolling box.
 * Arguments must be set through new before the view model is first read.
 */
package ru.zensabex.feature.dividend_calendar.presentation.month_details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.feature.dividend_calendar.R
import ru.zensabex.feature.dividend_calendar.presentation.month_details.view.EmptyMonthDetails
import ru.zensabex.feature.dividend_calendar.presentation.month_details.view.LoadedMonthDetails
import ru.zensabex.feature.dividend_calendar.presentation.month_details.view.LoadingMonthDetails
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderSlider
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

internal class CalendarMonthDetailsBottomSheet : BaseBottomSheet() {

    /**
     * Set only by new; the view model factory below reads it, so it must be assigned before the
     * view model is first accessed.
     */
    private var args: CalendarMonthDetailsArgs by FragmentArgumentsDelegate()

    /**
     * Created lazily on first use, with args passed as its construction parameter.
     */
    private val viewModel by viewModel<CalendarMonthDetailsViewModel> { parametersOf(args) }

    @Composable
    override fun Content() {
        Column { Header(); BottomSheetContent() }
    }

    @Composable
    private fun Header() {
        // Until the first header state arrives, the header renders nothing.
        val headerViewState = viewModel.headerViewState.observeAsState().value ?: return
        val (month, year) = headerViewState
        // month is a zero-based index into the month-name array: 0 gives the first entry, and a
        // value outside the array throws.
        val monthName = resources.getStringArray(R.array.calendar_months)[month]

        HeaderSlider(
            title = monthName,
            subtitle = year.toString(),
            onBackClick = viewModel::onBackwardsButtonClick,
            onForwardClick = viewModel::onForwardsButtonClick,
        )
    }

    @Composable
    private fun BottomSheetContent() {
        // Renders nothing until the first view state is emitted.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        val scrollState = rememberScrollState()

        // Scroll back to the top whenever the displayed state changes
        LaunchedEffect(viewState) {
            scrollState.scrollTo(0)
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            when (viewState) {
                is CalendarMonthDetailsViewState.Loading -> {
                    LoadingMonthDetails()
                }
                is CalendarMonthDetailsViewState.Loaded -> {
                    // A null hint text becomes an empty string before showHint is called.
                    LoadedMonthDetails(viewState.data) { target, text, title -> showHint(target, text.orEmpty(), title) }
                }
                is CalendarMonthDetailsViewState.EmptyContent -> {
                    EmptyMonthDetails()
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Builds the sheet and stores the arguments the view model will read.
         */
        fun new(args: CalendarMonthDetailsArgs) = CalendarMonthDetailsBottomSheet().apply {
            this.args = args
        }
    }
}
