/*
 * Loads the portfolio structure for one currency and exposes it as LiveData state, reacting to UI
 * actions from the structure section. Construction takes the filter's currency for an initial
 * Loading state and starts a load at once. Each load posts Loading, calls the interactor inside
 * launchIO, then sets a Show state on the main thread, or logs the error and adds a retryable
 * error action. Every action handler reads and replaces the single state held in _viewState, and
 * most do nothing until a Show state exists.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import ru.zensabex.core.domain.payment.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.analytics.flow.PortfolioAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.portfolio_analytics.GetDashboardStructureInteractor
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioStructureFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction
import ru.zensabex.ui.views.showcase.StructureTabs

class PortfolioStructureViewModel(
    private val portfolioStructureInteractor: GetDashboardStructureInteractor =
        KoinJavaComponent.get(GetDashboardStructureInteractor::class.java),
    private val filterRepository: FilterRepository = KoinJavaComponent.get(FilterRepository::class.java),
    private val analytics: PortfolioAnalyticsFlow = KoinJavaComponent.get(PortfolioAnalyticsFlow::class.java),
) : BaseViewModel<PortfolioAnalyticsViewEvent>() {

    /**
     * The initial Loading already carries the filter's currency, so state.currency can be read
     * before any load finishes; init depends on this.
     */
    private val _viewState =
        NotNullMutableLiveData<PortfolioStructureFieldState>(PortfolioStructureFieldState.Loading(filterRepository.getFilter().currency))
    private var state by _viewState.delegate()
    val viewState: LiveData<PortfolioStructureFieldState>
        get() = _viewState

    init {
        // This works only because _viewState is declared above init, so it is initialized before
        // this block runs.
        loadAll(state.currency, state.inPercent)
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    private fun loadAll(currency: Currency, inPercent: Boolean) = launchIO {
        // postValue is used because this runs inside launchIO. While Loading is current, showMore,
        // the currency picker, currency changes and tab switches all return early.
        _viewState.postValue(PortfolioStructureFieldState.Loading(currency))
        runCatching { portfolioStructureInteractor(currency) }
            .also { result ->
                // State updates are applied on the main thread
                viewModelScope.launch(Dispatchers.Main) {
                    // actualDate is read from the filter when the result is applied, not when the
                    // request started.
                    result.onSuccess {
                        state = PortfolioStructureFieldState.Show(
                            structure = it,
                            currency = currency,
                            actualDate = filterRepository.getFilter().userPeriod.max,
                            inPercent = inPercent
                        )
                    }
                }
            }
            .onFailure { error ->
                if (error !is CancellationException) {
                    // Cancellation, such as when viewModelScope is cleared, is neither logged nor
                    // shown. Any other failure leaves the state at Loading and adds
                    // SimpleErrorAction, which onRetryAction turns back into a reload.
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // This action type carries the currency and inPercent needed to reload; a simple error
        // action reloads with the current state's values.
        if (action is PortfolioStructureErrorAction) {
            loadAll(action.currency, action.inPercent)
        } else if (action is SimpleErrorAction) {
            // After a failure the state is still the Loading(currency) posted by that load, so a
            // retry uses the currency that failed.
            loadAll(state.currency, state.inPercent)
        }
    }

    fun action(action: PortfolioAnalyticsViewAction.Structure) {
        when (action) {
            is PortfolioAnalyticsViewAction.Structure.OnMoreClicked -> showMore(action)
            is PortfolioAnalyticsViewAction.Structure.OnPickCurrencyClicked -> showCurrencyBottom()
            is PortfolioAnalyticsViewAction.Structure.OnCurrencyChanged -> changeCurrency(action)
            is PortfolioAnalyticsViewAction.Structure.OnTabSwitched -> onTabChanged(action.tab)
            is PortfolioAnalyticsViewAction.Structure.OnTypeSwitched -> analytics.onStructureCriteriaClicked(
                action.type
            )
        }
    }

    private fun showMore(action: PortfolioAnalyticsViewAction.Structure.OnMoreClicked) {
        // getMore returns a pair that is split into the items and the news ids for the event.
        val structure = (state as? PortfolioStructureFieldState.Show)?.structure ?: return
        val (items, newsIds) = structure.getMore(action.structureType)
        post(
            PortfolioAnalyticsViewEvent.StructureEvent.ShowMoreStructure(
                action.structureType,
                items,
                action.inPercent,
                newsIds
            )
        )
    }

    private fun showCurrencyBottom() {
        val state = (state as? PortfolioStructureFieldState.Show) ?: return
        val displayCurrencies = filterRepository.getDisplayCurrencies()
        post(
            PortfolioAnalyticsViewEvent.StructureEvent.ShowPickCurrencyBottom(
                selected = state.currency,
                values = displayCurrencies
            )
        )
    }

    private fun changeCurrency(action: PortfolioAnalyticsViewAction.Structure.OnCurrencyChanged) {
        val state = (state as? PortfolioStructureFieldState.Show) ?: return
        if (state.currency != action.currency) {
            // Example: the state is Show in USD and the user picks EUR. The state first becomes
            // Show with EUR and the old structure, then loadAll posts Loading(EUR) and keeps
            // inPercent. Picking USD again does nothing.
            this.state = state.copy(currency = action.currency)
            loadAll(action.currency, state.inPercent)
        }
    }

    private fun onTabChanged(tab: StructureTabs) {
        val state = (state as? PortfolioStructureFieldState.Show) ?: return
        // Only the IN_PERCENT tab sets inPercent to true; any other tab sets it to false. No
        // reload is started.
        this.state = state.copy(inPercent = tab == StructureTabs.IN_PERCENT)
        analytics.onStructureClicked(tab)
    }
}
