/*
 * Keeps an editable copy of a portfolio history filter for one screen and saves it through a
 * repository chosen by args.specProductId. loadInitial and onClearClicked read a whole filter from
 * the repository and rebuild state from it. The period, currency, type and product handlers change
 * only that in-memory state. onApplyClicked and onSeeAllProducts merge state into a freshly read
 * filter, save it, then post a navigation event. Repository calls run inside launchIO, while state
 * writes and posts from those coroutines are launched on Dispatchers.Main, and the handlers read
 * state, which is first set when a load or reset succeeds.
 */
package ru.zensabex.lk.history.presentation.filter

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.date.toYearStart
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.history.analytics.HistoryFlow
import ru.zensabex.lk.history.di.HistoryFilterFactory
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.repository.HistoryFilterRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Default arguments are evaluated in order, so historyFilterFactory must stay declared before
 * historyFilterRepository, whose default calls it with args.specProductId.
 */
class HistoryFilterViewModel(
    private val args: HistoryFilterArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val historyFilterFactory: HistoryFilterFactory = KoinJavaComponent.get(HistoryFilterFactory::class.java),
    private val historyFilterRepository: HistoryFilterRepository = historyFilterFactory.getHistoryFilterRepository(args.specProductId),
    private val analytics: HistoryFlow = KoinJavaComponent.get(HistoryFlow::class.java)
) : BaseViewModel<HistoryFilterViewEvent>() {

    private val _viewState = MutableLiveData<HistoryFilterViewState>()
    /**
     * Assignments to state go through the delegate into _viewState, and viewState exposes that
     * same LiveData read-only to observers.
     */
    private var state: HistoryFilterViewState by delegate(_viewState)
    val viewState = _viewState as LiveData<HistoryFilterViewState>

    /**
     * The logger is rebuilt from the builder on every access, bound to this view model.
     */
    override val logger: ErrorLogger get() = errorLogger.build(this)

    fun refresh() {
        loadInitial()
    }

    /**
     * After the base handling, a retry reruns the initial load, including retries raised by a
     * failed onClearClicked.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadInitial()
    }

    /**
     * On success the whole state is replaced by createDefaultState. On failure state stays as it
     * was, the error is logged and a retry action is added.
     */
    private fun loadInitial() {
        launchIO {
            val items = runCatching {
                historyFilterRepository.getFilter()
            }

            // This Main coroutine is launched even on failure, and the isSuccess check turns it
            // into a no-op then.
            viewModelScope.launch(Dispatchers.Main) {
                if (items.isSuccess) {
                    val filter = items.getOrThrow()
                    state = createDefaultState(filter)
                }
            }

            // Cancellation, which kotlinx coroutines reports with this same JVM exception type, is
            // neither logged nor shown as an error.
            items.exceptionOrNull()
                ?.takeIf { it !is CancellationException }
                ?.let { ex ->
                    logError(ex)

                    viewModelScope.launch(Dispatchers.Main) {
                        if (items.isFailure) {
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
        }
    }

    /**
     * Each fixed preset counts back from validPeriod.to, so Days90 covers from 90 days before that
     * end date up to it, and Days365 from 365 days before.
     */
    fun onPeriodSelected(filterPeriod: FullFilterPeriods) {
        val newPeriod = when (filterPeriod) {
            FullFilterPeriods.Days90 -> DatePeriod(
                state.validPeriod.to.minusDays(90),
                state.validPeriod.to
            )
            FullFilterPeriods.Days180 -> DatePeriod(
                state.validPeriod.to.minusDays(180),
                state.validPeriod.to
            )
            FullFilterPeriods.Days365 -> DatePeriod(
                state.validPeriod.to.minusDays(365),
                state.validPeriod.to
            )
            FullFilterPeriods.FromBeginOfYear -> state.validPeriod.toYearStart()
            is FullFilterPeriods.Custom -> {
                post(HistoryFilterViewEvent.ShowCalendar(state.validPeriod, filterPeriod.selected))
                return
            }
        }

        // The preset and its computed range are stored together, so the two never disagree in
        // state.
        state = state.setSelectedFilter(filterPeriod, newPeriod)
    }

    fun onCustomPeriodSelected(period: DatePeriod) {
        // The picked range is wrapped in a Custom that also carries validPeriod, so a later Custom
        // tap can reopen the calendar with both.
        state = state.setSelectedFilter(FullFilterPeriods.Custom(period, state.validPeriod), period)
    }

    /**
     * Tapping toggles membership: with A selected, tapping B gives {A, B}, then tapping A gives
     * {B}. An empty set is allowed.
     */
    fun onCurrencySelected(newCurrency: Currency) {
        val selectedCurrencies = state.selectedCurrency.toMutableSet()

        if (selectedCurrencies.contains(newCurrency)) {
            selectedCurrencies.remove(newCurrency)
        } else {
            selectedCurrencies.add(newCurrency)
        }

        state = state.copy(selectedCurrency = selectedCurrencies)
    }

    /**
     * The filter is reread so fields this screen does not edit come from the repository, while the
     * six fields in toFilter come from state.
     */
    fun onApplyClicked(context: Context) {
        launchIO {
            val result = runCatching {
                val filter = historyFilterRepository.getFilter()
                val newFilter = state.toFilter(filter)
                historyFilterRepository.updateFilter(newFilter)

                // Analytics runs inside runCatching, so an exception from it counts as a failure
                // and stops NavigateBack.
                sendAnalytics(newFilter, context)
            }

            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    post(HistoryFilterViewEvent.NavigateBack)
                }
            }

            result.exceptionOrNull()
                ?.takeIf { it !is CancellationException }
                ?.let { ex ->
                    logError(ex)

                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            showErrorMessage()
                        }
                    }
                }
        }
    }

    /**
     * Only the ProductDetails args send analytics. The operation names are the types' display
     * texts resolved with the given context.
     */
    private fun sendAnalytics(newFilter: PortfolioHistoryFilter, context: Context) {
        if (args !is HistoryFilterArgs.ProductDetails) return

        analytics.onClientFiltersApplyClicked(
            product = args.product.analyticsProduct,
            period = newFilter.selectedFilterPeriod,
            currency = newFilter.selectedCurrency.toList(),
            operations = newFilter.selectedTypes.toList().map { it.displayText(context) }
        )
    }

    /**
     * Fields not listed, such as validPeriod, the available lists, top3Products and hasDu, keep
     * the repository's values.
     */
    private fun HistoryFilterViewState.toFilter(filter: PortfolioHistoryFilter): PortfolioHistoryFilter {
        return filter.copy(
            moneyMovement = moneyMovement,
            selectedCurrency = selectedCurrency,
            selectedFilterPeriod = selectedFilterPeriod,
            selectedPeriod = selectedPeriod,
            selectedProducts = selectedProducts,
            selectedTypes = selectedTypes
        )
    }

    /**
     * Types toggle the same way as currencies, and an empty selection is kept as is.
     */
    fun onTypeSelected(type: HistoryTypes) {
        val selectedTypes = state.selectedTypes.toMutableSet()

        if (selectedTypes.contains(type)) {
            selectedTypes.remove(type)
        } else {
            selectedTypes.add(type)
        }

        state = state.copy(selectedTypes = selectedTypes)
    }

    /**
     * Products are tracked by specProductId, so two product objects with the same id select and
     * deselect the same entry.
     */
    fun onProductClicked(product: PortfolioProductLite) {
        val selectedProducts = state.selectedProducts.toMutableSet()

        val productId = product.specProductId
        if (selectedProducts.contains(productId)) {
            selectedProducts.remove(productId)
        } else {
            selectedProducts.add(productId)
        }

        state = state.copy(selectedProducts = selectedProducts)
    }

    // Toggling money movement refreshes the top products and drops the product selection
    fun onMoneyMovementClicked() {
        // Failures here are logged and shown, and state is left as it was.
        launchIO {
            // The flipped copy is never saved to the repository; only its top3Products is read
            // below.
            val items = runCatching {
                historyFilterRepository.getFilter()
                    .copy(moneyMovement = !state.moneyMovement)
            }

            viewModelScope.launch(Dispatchers.Main) {
                if (items.isSuccess) {
                    val filter = items.getOrThrow()

                    // moneyMovement is flipped again from the state current when this runs on
                    // Main, not from the value read during the repository call.
                    state = state.copy(
                        moneyMovement = !state.moneyMovement,
                        top3Products = filter.top3Products,
                        selectedProducts = emptySet()
                    )
                }
            }

            items.onFailureUI { showErrorMessage() }
        }
    }

    /**
     * Saves the in-progress selections in the same way as apply, but without analytics, before
     * posting NavigateToProductFilter.
     */
    fun onSeeAllProducts() {
        launchIO {
            val result = runCatching {
                val filter = historyFilterRepository.getFilter()
                val newFilter = state.toFilter(filter)

                historyFilterRepository.updateFilter(newFilter)
            }

            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    post(HistoryFilterViewEvent.NavigateToProductFilter)
                }
            }

            result.exceptionOrNull()
                ?.takeIf { it !is CancellationException }
                ?.let { ex ->
                    logError(ex)

                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            showErrorMessage()
                        }
                    }
                }
        }
    }

    /**
     * Every field comes from the repository filter, then the stored preset and range pass through
     * setSelectedFilter, the same path a user's pick takes.
     */
    private fun createDefaultState(filter: PortfolioHistoryFilter): HistoryFilterViewState {
        return HistoryFilterViewState(
            args = args,
            validPeriod = filter.validPeriod,
            moneyMovement = filter.moneyMovement,
            availableCurrencies = filter.availableCurrencies,
            selectedCurrency = filter.selectedCurrency,
            availableFilterPeriods = filter.availableFilterPeriods,
            selectedFilterPeriod = filter.selectedFilterPeriod,
            selectedPeriod = filter.selectedPeriod,
            top3Products = filter.top3Products,
            selectedProducts = filter.selectedProducts,
            availableTypes = filter.availableTypes,
            selectedTypes = filter.selectedTypes,
            hasDu = filter.hasDu
        ).setSelectedFilter(filter.selectedFilterPeriod, filter.selectedPeriod)
    }

    /**
     * Resets the repository filter and rebuilds state from the default it returns. On failure the
     * added retry action reruns loadInitial, not the reset.
     */
    fun onClearClicked() {
        launchIO {
            val filter = runCatching {
                historyFilterRepository.resetFilterToDefault()
            }

            viewModelScope.launch(Dispatchers.Main) {
                if (filter.isSuccess) {
                    // This local shadows the outer Result of the same name and holds the unwrapped
                    // filter.
                    val filter = filter.getOrThrow()
                    state = createDefaultState(filter)
                }
            }

            filter.exceptionOrNull()
                ?.takeIf { it !is CancellationException }
                ?.let { ex ->
                    logError(ex)

                    viewModelScope.launch(Dispatchers.Main) {
                        if (filter.isFailure) {
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
        }
    }
}
