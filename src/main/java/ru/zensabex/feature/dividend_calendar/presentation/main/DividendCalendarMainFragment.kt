/*
 * Hosts the dividend calendar screen as a Compose fragment whose view model is built by Koin from
 * the navigation arguments. The view model's state LiveData is rendered by DividendCalendarView,
 * and each user action in that view is passed back to a view model method. The view model answers
 * some actions with one-shot view events, which this fragment turns into filter or month-detail
 * bottom sheets. Results from the filter sheet go back into the view model through onFilterUpdate,
 * which closes the loop.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.feature.dividend_calendar.presentation.filter.CalendarFilterArgs
import ru.zensabex.feature.dividend_calendar.presentation.filter.CalendarFilterBottomSheet
import ru.zensabex.feature.dividend_calendar.presentation.main.view.DividendCalendarView
import ru.zensabex.feature.dividend_calendar.presentation.month_details.CalendarMonthDetailsArgs
import ru.zensabex.feature.dividend_calendar.presentation.month_details.CalendarMonthDetailsBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment

class DividendCalendarMainFragment : BaseComposeFragment() {
    private val args: DividendCalendarMainFragmentArgs by navArgs()
    /**
     * Delegated lazily, so the navigation args are read and handed to Koin only when the view
     * model is first used.
     */
    private val viewModel: DividendCalendarViewModel by viewModel { parametersOf(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Tied to viewLifecycleOwner so events stop arriving once the view is destroyed and resume
        // with a fresh view.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)

        // Registered on each view creation so that a filter chosen in the sheet opened by
        // processEvent reaches the view model.
        with(CalendarFilterBottomSheet) { subscribeToFilterResult(viewModel::onFilterUpdate) }
    }

    @Composable
    override fun FragmentContent() {
        // LiveData yields null until its first value, so nothing is drawn until the view model
        // publishes a state.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        DividendCalendarView(
            state = viewState,
            filterCounter = viewState.filterCounter,
            onNavBackClick = ::onBack,
            onFilterClick = viewModel::onFilterClick,
            onYearChange = {
                viewModel.onYearChange(it)
            },
            onMonthClick = {
                viewModel.onMonthClick(it)
            },
            onHint = { target, text ->
                showHint(target = target, text = text, title = null)
            },
        )
    }

    /**
     * The when covers both event subclasses, and each one opens a bottom sheet built from that
     * event's data.
     */
    private fun processEvent(viewEvent: DividendCalendarViewEvent) {
        when (viewEvent) {
            is DividendCalendarViewEvent.ShowFilters -> showDialog(
                dialog = CalendarFilterBottomSheet.new(
                    args = CalendarFilterArgs(
                        filter = viewEvent.filter,
                    ),
                ),
            )

            is DividendCalendarViewEvent.ShowMonthDetail -> showDialog(
                dialog = CalendarMonthDetailsBottomSheet.new(
                    args = CalendarMonthDetailsArgs(
                        year = viewEvent.year,
                        month = viewEvent.month,
                        filter = viewEvent.filter,
                    ),
                ),
            )
        }
    }
}
