/*
 * Holds the product-selection step of the history filter. On creation it reads the stored filter
 * off the main thread and publishes it as view state. Clicks and toggles then edit only the set of
 * selected product ids in that state. Apply writes the set back into a fresh read of the stored
 * filter, then asks the screen to navigate back. Results from background work are handed to the
 * main thread before they touch state or post events.
 */
package ru.zensabex.lk.history.presentation.filter_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.lk.history.di.HistoryFilterFactory
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.repository.HistoryFilterRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class HistoryFilterProductViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val historyFilterFactory: HistoryFilterFactory = KoinJavaComponent.get(HistoryFilterFactory::class.java),
    private val historyFilterRepository: HistoryFilterRepository = historyFilterFactory.getHistoryFilterRepository(null)
) : BaseViewModel<HistoryFilterProductViewEvent>() {

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    private val _viewState = MutableLiveData<HistoryFilterProductsViewState>()
    /**
     * Reads and writes of state go through _viewState via the delegate helper, so each assignment
     * republishes the whole view state.
     */
    private var state by _viewState.delegate()

    val viewState = _viewState as LiveData<HistoryFilterProductsViewState>

    init {
        loadInitial()
    }

    private fun loadInitial() {
        launchIO {
            runCatching {
                historyFilterRepository.getFilter()
            }.onSuccess { filter ->
                viewModelScope.launch(Dispatchers.Main) {
                    // The state is assigned on the main thread, the same thread the user-action
                    // methods write it from.
                    state = createDefaultState(filter)
                }
            }.onFailure { error ->
                if (error !is CancellationException) {
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }

    private fun createDefaultState(filter: PortfolioHistoryFilter): HistoryFilterProductsViewState {
        return HistoryFilterProductsViewState(
            validPeriod = filter.validPeriod,
            moneyMovement = filter.moneyMovement,
            dashboardLite = filter.dashboardLite,
            selectedProducts = filter.selectedProducts,
        )
    }

    fun onProductClicked(product: PortfolioProductLite) {
        // This flips membership of one id. With {1, 2} selected, clicking id 2 leaves {1}, and
        // clicking id 3 gives {1, 2, 3}.
        val selectedProducts = state.selectedProducts.toMutableSet()
        if (selectedProducts.contains(product.specProductId)) {
            selectedProducts.remove(product.specProductId)
        } else {
            selectedProducts.add(product.specProductId)
        }

        state = state.copy(selectedProducts = selectedProducts)
    }

    fun onApplyClicked() {
        launchIO {
            runCatching {
                // The stored filter is read again, so fields other than the product selection keep
                // their stored values rather than the copies taken at load.
                val filter = historyFilterRepository.getFilter()
                historyFilterRepository.updateFilter(
                    toFilter(state, filter)
                )
                Unit
            }.onSuccess {
                viewModelScope.launch(Dispatchers.Main) {
                    // Navigation happens only after the update succeeds. On failure the user stays
                    // on the screen and sees an error message.
                    post(HistoryFilterProductViewEvent.NavigateBack)
                }
            }.onFailure { error ->
                if (error !is CancellationException) {
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        showErrorMessage()
                    }
                }
            }
        }
    }

    /**
     * If every fund id is already selected, all of them are removed; otherwise the missing ones
     * are added. With funds {A, B} and {A} selected, the result is {A, B}, and a second call gives
     * {}. An empty fund list leaves the selection unchanged.
     */
    fun toggleAllPif() {

        val allSpecProductsId = state.dashboardLite
            .funds
            .map { it.specProductId }

        state = state.copy(selectedProducts = when {
            state.selectedProducts.containsAll(allSpecProductsId) -> {
                state.selectedProducts - allSpecProductsId.toSet()
            }
            else -> {
                state.selectedProducts + allSpecProductsId.toSet()
            }
        })
    }

    /**
     * Follows the same all-or-add rule as toggleAllPif, applied to the du products.
     */
    fun toggleAllStrategies() {
        val allSpecProductsId = state.dashboardLite
            .du
            .map { it.specProductId }

        state = state.copy(selectedProducts = when {
            state.selectedProducts.containsAll(allSpecProductsId) -> {
                state.selectedProducts - allSpecProductsId.toSet()
            }
            else -> {
                state.selectedProducts + allSpecProductsId.toSet()
            }
        })
    }

    /**
     * Follows the same all-or-add rule as toggleAllPif, applied to the iises products.
     */
    fun toggleAllIises() {
        val allSpecProductsId = state.dashboardLite
            .iises
            .map { it.specProductId }

        state = state.copy(selectedProducts = when {
            state.selectedProducts.containsAll(allSpecProductsId) -> {
                state.selectedProducts - allSpecProductsId.toSet()
            }
            else -> {
                state.selectedProducts + allSpecProductsId.toSet()
            }
        })
    }

    /**
     * Only selectedProducts is replaced; every other field is kept from the stored filter.
     */
    private fun toFilter(
        state: HistoryFilterProductsViewState,
        filter: PortfolioHistoryFilter
    ) = filter.copy(
        selectedProducts = state.selectedProducts
    )

    /**
     * Only the screen state is cleared here; the repository is unchanged until onApplyClicked
     * runs.
     */
    fun onClearClicked() {
        state = state.copy(
            selectedProducts = setOf()
        )
    }
}
