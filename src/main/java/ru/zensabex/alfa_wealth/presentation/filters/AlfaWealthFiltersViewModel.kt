/*
 * Keeps the filters sheet's state in LiveData, seeded from the sheet arguments, and rebuilds the
 * selection map on each user action through the map extension functions. Every toggle or range
 * change replaces the whole state with a copy, so viewState observers receive a new value each
 * time. The selection only leaves the view model through the event that onApplyFilters posts.
 */
package ru.zensabex.alfa_wealth.presentation.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.collections.immutable.toImmutableList

import org.koin.java.KoinJavaComponent

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterItemId
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate

import kotlin.ranges.ClosedFloatingPointRange

internal class AlfaWealthFiltersViewModel(
    private val args: AlfaWealthFiltersBottomSheetArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
) : BaseViewModel<AlfaWealthFiltersEvent>() {

    private val _viewState = MutableLiveData(
        AlfaWealthFiltersState(
            filters = args.filters.toImmutableList(),
            selectedFilters = args.selectedFilters
        )
    )

    private var state by _viewState.delegate()

    val viewState: LiveData<AlfaWealthFiltersState> = _viewState

    /**
     * A new logger is built on every read of this property.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun onSingleSelecteToggle(type: AlfaWealthFilterType, id: AlfaWealthFilterItemId) {
        state = state.copy(
            selectedFilters = state.selectedFilters.setSingleFilter(type = type, id = id)
        )
    }

    fun onMultiSelecteToggle(type: AlfaWealthFilterType, id: AlfaWealthFilterItemId) {
        state = state.copy(
            selectedFilters = state.selectedFilters.setMultiFilter(type = type, id = id)
        )
    }

    /**
     * The new range replaces any earlier value for this type, whatever its kind, and no bounds are
     * checked here.
     */
    fun onSetRange(
        type: AlfaWealthFilterType,
        range: ClosedFloatingPointRange<Double>,
        currency: String
    ) {
        state = state.copy(
            selectedFilters = state.selectedFilters.setNumRangeFilter(
                type = type,
                range = range,
                currency = currency
            )
        )
    }

    fun onApplyFilters() {
        post(
            AlfaWealthFiltersEvent(filters = state.selectedFilters)
        )
    }

    /**
     * Only the selection is cleared; the filter list stays, and nothing is posted until
     * onApplyFilters.
     */
    fun onResetFilters() {
        state = state.copy(selectedFilters = emptyMap())
    }

}
