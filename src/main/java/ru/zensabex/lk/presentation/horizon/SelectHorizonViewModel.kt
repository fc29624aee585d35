/*
 * Loads the full product for the given id on creation and on each retry, then builds the screen
 * state from the product's yield horizons and identifier. Selecting a horizon, navigating and
 * opening the disclaimer all read the current state, so they expect a load to have succeeded
 * first.
 */
package ru.zensabex.lk.presentation.horizon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.horizon.fields.select_horizon.SelectHorizonFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.presentation.utils.mapDistinct
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction
import java.util.concurrent.CancellationException

class SelectHorizonViewModel(
    private val id: ProductId,
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java)
) : BaseViewModel<SelectHorizonViewEvent>() {
    override val logger get() = createErrorLogger()

    private val _viewState = MutableLiveData<SelectHorizonViewState>()
    private var state by _viewState.delegate()
    /**
     * The UI observes only the field state derived from each full state, while the product id
     * stays internal.
     */
    val viewState: LiveData<SelectHorizonFieldState> = _viewState.mapDistinct { it.selectHorizonState }

    init {
        loadProductHorizon()
    }

    /**
     * After the base class has handled the retried action, the product is requested again from
     * scratch.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadProductHorizon()
    }

    /**
     * Replaces only the selected entry and keeps the horizon list and product id. For example,
     * picking a period swaps in the loaded horizon whose period matches it.
     */
    fun onHorizonSelect(horizon: HorizonPeriod) {
        with(state) {
            state = copy(selectHorizonState = selectHorizonState.copy(selectedHorizon = getYield(horizon)))
        }
    }

    fun navigateToPayment() {
        post(SelectHorizonViewEvent.NavigateToPayment(state.selectHorizonState.selectedHorizon.period))
    }

    fun showDisclaimer() {
        post(SelectHorizonViewEvent.ShowDisclaimer(DisclaimerId.SelectHorizon(state.id)))
    }

    private fun loadProductHorizon() {
        launchIO(true) {
            // runCatching also catches coroutine cancellation, which is filtered out below before
            // anything is logged.
            runCatching {
                adsRepository.getFullAdsProduct(id)
            }.also { result ->
                // State updates are applied on the main thread
                viewModelScope.launch(Dispatchers.Main) {
                    // On failure nothing is written here, so any previously loaded state stays as
                    // it was.
                    result.onSuccess { product ->
                        state = SelectHorizonViewState(
                            selectHorizonState = SelectHorizonFieldState(product.yieldHorizons),
                            id = product.identifier,
                        )
                    }
                }
            }.also { result ->
                result.exceptionOrNull()?.let {
                    // A cancelled load is neither logged nor reported. Any other failure is logged
                    // and adds the simple error action on the main thread.
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            if (result.isFailure) {
                                addErrorAction(SimpleErrorAction)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * first throws NoSuchElementException when no loaded horizon has the requested period.
     */
    private fun getYield(period: HorizonPeriod) =
        state.selectHorizonState.horizons.first { it.period == period }
}
