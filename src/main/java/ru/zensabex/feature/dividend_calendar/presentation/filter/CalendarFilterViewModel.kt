/*
 * Keeps an editable copy of the dividend calendar filter, starting from the one passed in args.
 * Toggle handlers replace state through a delegate bound to _viewState. Reset and apply both post
 * a Close event carrying the resulting filter.
 */
package ru.zensabex.feature.dividend_calendar.presentation.filter

import androidx.lifecycle.LiveData

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.feature.dividend_calendar.domain.model.resetFilter
import ru.zensabex.feature.dividend_calendar.domain.model.toggleList
import ru.zensabex.feature.dividend_calendar.domain.model.toggleProduct
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class CalendarFilterViewModel(
    private val args: CalendarFilterArgs,
    private val errorLoggerBuilder: ErrorLogger.Builder,
) : BaseViewModel<CalendarFilterEvent>() {

    private val _viewState = NotNullMutableLiveData(CalendarFilterViewState(args.filter))
    private var state: CalendarFilterViewState by delegate(_viewState)
    /**
     * This is the same object as _viewState, typed as read-only LiveData; the cast makes no copy.
     */
    val viewState = _viewState as LiveData<CalendarFilterViewState>

    // Selecting a product type does not change the filter.
    fun onChangeFilter(selectFilter: FilterByProductType) = Unit

    fun onToggleItem(id: SpecProductId) {
        // Each toggle swaps in a new state copy that holds the toggled filter.
        state = state.copy(filter = state.filter.toggleProduct(id))
    }

    fun onToggleList(ids: List<SpecProductId>) {
        state = state.copy(filter = state.filter.toggleList(ids))
    }

    fun onResetClose() {
        // The reset filter is never written to state; it leaves only inside the Close event.
        val filter = state.filter.resetFilter()
        post(CalendarFilterEvent.Close(filter))
    }

    fun onApplyClick() {
        post(CalendarFilterEvent.Close(state.filter))
    }

    /**
     * This is a getter, so a new logger is built from errorLoggerBuilder on every access.
     */
    override val logger get() = errorLoggerBuilder.build(this)
}
