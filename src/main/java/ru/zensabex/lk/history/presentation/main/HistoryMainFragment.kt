/*
 * Shows the history screen with Compose: a filter row and a paged list, both drawn from the view
 * model's viewState. User actions, including reaching the end of the list, go straight to view
 * model methods. The view model answers either by changing viewState, which recomposes
 * FragmentContent, or by posting one-off events that processEvent turns into navigation or bottom
 * sheets.
 */
package ru.zensabex.lk.history.presentation.main

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.history.presentation.common.HistoryFieldView
import ru.zensabex.lk.history.presentation.common.HistoryStackBottomSheet
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsArgs
import ru.zensabex.lk.history.presentation.filter.HistoryFilterArgs
import ru.zensabex.lk.history.presentation.main.field.FilterRow
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class HistoryMainFragment : BaseComposeFragment() {

    /**
     * ViewModelProvider scoped to this fragment returns the stored instance when one exists, so
     * the factory lambda builds a new view model only on first use.
     */
    private val viewModel: HistoryMainViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { HistoryMainViewModel() })[HistoryMainViewModel::class.java]
    }

    /**
     * Forwards the listener's pagination trigger; the view model itself ignores it on the last
     * page, while no list is shown, or before a filter exists.
     */
    private val lazyScrollListener = LazyPaginationScrollListener { viewModel.onPaginate() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lazyScrollListener.setCanPaginate(true)
        observeBase(viewModel)
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and is not added twice after the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the system bar colours are applied again each time the screen
        // becomes visible; it is skipped when activity is null.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // Draws nothing while observeAsState has no value yet.
        val state = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Before a filter is loaded, the chip count is 0 and the period is null.
            FilterRow(
                activeChipsCount = state.activeChipsCount(),
                period = state.filter?.selectedPeriod,
                onFilterClicked = viewModel::onFilterClicked,
                onDateChipClicked = viewModel::onDatesChipsClicked
            )
            HistoryFieldView(
                state = state.historyState,
                lazyScrollListener = lazyScrollListener,
                onItemClicked = viewModel::onHistoryClicked
            )
        }
    }

    private fun processEvent(event: HistoryMainEvents) {
        // Grouped operations open the stack sheet, whose item clicks route back into
        // onHistoryClicked, so a picked sub-operation goes through the same grouping check before
        // its details open.
        when (event) {
            is HistoryMainEvents.ShowFilter -> {
                val args = HistoryFilterArgs.Main
                nav(HistoryMainFragmentDirections.toHistoryFilter(args))
            }
            is HistoryMainEvents.ShowHistoryStack -> showDialog(
                dialog = HistoryStackBottomSheet.newInstance(
                    date = event.history.date,
                    operations = event.history.subOperations,
                    onItemClickListener = viewModel::onHistoryClicked
                )
            )
            is HistoryMainEvents.ShowHistoryDetails -> {
                val args = PortfolioHistoryDetailsArgs(event.history, event.hasProNotice)
                nav(HistoryMainFragmentDirections.toHistoryDetails(args))
            }
            is HistoryMainEvents.ShowCalendar -> showPickCalendar(event)
        }
    }

    private fun showPickCalendar(event: HistoryMainEvents.ShowCalendar) {
        // The picked range goes to onCustomPeriodSelected, which only updates the repository; the
        // list reloads once the filter flow carries the new filter.
        showDialog(
            CalendarBottomSheet.datePeriodSelect(
                validPeriod = event.validPeriod,
                selectedPeriod = event.selectedPeriod,
                onDatePicked = viewModel::onCustomPeriodSelected
            )
        )
    }
}
