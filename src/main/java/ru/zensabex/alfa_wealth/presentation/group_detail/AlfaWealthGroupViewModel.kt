/*
 * Drives a screen that lists one group's offers. On creation it loads the group through the
 * interactor with the current filter selection and publishes a Loading state, then a Loaded state,
 * through LiveData. A filter change first writes the new selection into the Loaded state and then
 * reloads, so load reads the filters back from state. Offer taps and opening the filter sheet
 * become posted events, while offer impressions and each successful load go to analytics. Failures
 * are logged and shown as an error action, and its retry triggers another load.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthGroupInteractor
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterItemId
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.alfa_wealth.presentation.analytics.AlfaWealthAnalytics
import ru.zensabex.alfa_wealth.presentation.filters.AlfaWealthFiltersBottomSheetArgs
import ru.zensabex.alfa_wealth.presentation.filters.setMultiFilter
import ru.zensabex.alfa_wealth.presentation.filters.setSingleFilter
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupState.Loaded
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupState.Loading
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class AlfaWealthGroupViewModel(
    private val args: AlfaWealthGroupArgs,
    private val getAlfaWealthGroupInteractor: GetAlfaWealthGroupInteractor,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val analytics: AlfaWealthAnalytics,
) : BaseViewModel<AlfaWealthGroupEvent>() {

    private val groupId = args.groupId
    private val title: String? = args.title
    private val position: AlfaWealthOfferPosition = args.position

    /**
     * The LiveData never holds null. It starts in Loading with the args title, or an empty string
     * when that title is null.
     */
    private val _viewState = NotNullMutableLiveData<AlfaWealthGroupState>(Loading(title.orEmpty()))
    private var state: AlfaWealthGroupState by _viewState.delegate()
    val viewState: LiveData<AlfaWealthGroupState> = _viewState

    init {
        load()
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Runs the base handling first, then loads again with whatever selection the state holds.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    fun onOfferClicked(offerId: Long) {
        post(
            AlfaWealthGroupEvent.ShowOfferDetail(
                offerId = offerId,
                position = position,
                groupId = groupId.id,
                groupName = title,
            )
        )
    }

    fun onOfferShow(offerId: Long, offerName: String) {
        analytics.onOfferShow(AlfaWealthOfferId(offerId), offerName, position)
    }

    /**
     * Works like the initial load, and load carries the header offers into Loading during the
     * reload.
     */
    fun silentReloadOffers() {
        load()
    }

    fun onFilterClicked() {
        // Filters exist only in Loaded, so a tap during a load does nothing.
        val currentState = state as? Loaded ?: return
        post(
            AlfaWealthGroupEvent.ShowFilters(
                AlfaWealthFiltersBottomSheetArgs(
                    filters = currentState.filters.toList(),
                    selectedFilters = currentState.selectedFilters,
                    isLightTheme = args.isLightTheme,
                )
            )
        )
    }

    fun onSingleSelecteToggle(type: String, id: Long) {
        // selectedFilters is read from whatever state is current, including Loading. updateFilter
        // then discards the result unless the state is Loaded.
        val newFilter = this.state.selectedFilters.setSingleFilter(AlfaWealthFilterType(type), AlfaWealthFilterItemId(id))
        updateFilter(newFilter)
    }

    fun onMultiSelecteToggle(type: String, id: Long) {
        val newFilter = this.state.selectedFilters.setMultiFilter(AlfaWealthFilterType(type), AlfaWealthFilterItemId(id))
        updateFilter(newFilter)
    }

    fun onNewFiltersApplied(newFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>) {
        updateFilter(newFilters)
    }

    private fun load() {
        // Only title, header offers and selected filters carry over into Loading. The previous
        // offers and filter list are dropped until the next result arrives.
        state = Loading(
            title = state.title,
            headerOffers = state.headerOffers,
            selectedFilters = state.selectedFilters,
        )
        launchIO {
            runCatching {
                // The filters are read from state when this call runs, which is why updateFilter
                // stores the new selection before calling load.
                getAlfaWealthGroupInteractor.invoke(groupId, state.selectedFilters)
            }
                .also { result ->
                    // State is updated on the main thread
                    viewModelScope.launch(Dispatchers.Main) {
                        // Only success is handled here. The result destructures into the group,
                        // the filter list and the fast filter, in that order.
                        result.onSuccess { (group, filters, fastFilter) ->
                            analytics.onGroupDetailShow(groupId, group.name)
                            // selectedFilters comes from the current state, not from the result,
                            // so the user's selection persists.
                            state = Loaded(
                                title = group.name,
                                headerOffers = group.headerOffers.toImmutableList(),
                                offers = group.offers.toImmutableList(),
                                filters = filters.toImmutableList(),
                                fastFilter = fastFilter,
                                selectedFilters = state.selectedFilters
                            )
                        }
                    }
                }.onFailure { throwable ->
                    if (throwable !is CancellationException) {
                        // On the JVM, coroutine cancellation uses this same exception type, so
                        // cancelled loads are neither logged nor shown. Every other failure is
                        // logged and then gets an error action.
                        logError(throwable)
                        viewModelScope.launch(Dispatchers.Main) {
                            // The error action is added on the main thread, like the state update
                            // on success.
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
        }
    }

    private fun updateFilter(newFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>) {
        // Changes arriving outside Loaded are dropped, so a filter toggled during a load is lost.
        val currentState = state as? Loaded ?: return
        state = currentState.copy(
            selectedFilters = newFilters,
        )
        // Toggling a multi filter while Loaded stores the new map in Loaded. load then moves to
        // Loading with that map and queries the interactor with it.
        load()
    }
}
