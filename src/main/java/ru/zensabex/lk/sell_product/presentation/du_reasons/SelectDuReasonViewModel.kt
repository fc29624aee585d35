/*
 * Drives a screen for choosing a sale reason. Construction starts loading the reasons off the main
 * thread and publishes them as the first state. User picks update that state, and accepting posts
 * a sell event built from the product and the chosen reason. All steps share the single
 * _viewState, so selection and accept do nothing useful until loading has succeeded.
 */
package ru.zensabex.lk.sell_product.presentation.du_reasons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.lk.navigation.args.DuSelectReasonArgs
import ru.zensabex.lk.navigation.args.SellDuArgs
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.lk.sell_product.domain.model.SaleReasonOld
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository
import ru.zensabex.presentation.base.BaseViewModel

internal class SelectDuReasonViewModel(
    private val args: DuSelectReasonArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val saleRepository: SaleRepository,
    private val analytics: ProductSaleFlow,
) : BaseViewModel<SelectDuReasonViewEvent>() {

    private val _viewState = MutableLiveData<SelectDuReasonViewState>()
    /**
     * Because the state is a data class, choosing the reason that is already selected yields an
     * equal state, which distinctUntilChanged drops without notifying observers.
     */
    val viewState: LiveData<SelectDuReasonViewState> = Transformations.distinctUntilChanged(_viewState)

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    init {
        load()
    }

    fun onReasonSelected(saleReason: SaleReasonOld) {
        // A pick made before the reasons have loaded is ignored, since there is no state to copy
        // it into.
        val viewState = _viewState.value ?: return
        _viewState.value = viewState.copy(selected = saleReason)
    }

    fun onAcceptClicked() {
        val selected = _viewState.value?.selected
        // The analytics event is sent on every click, including when no reason is selected and
        // selected is null.
        analytics.afCabinetProductSellReasonClick(args.shortProduct.analyticsProduct, selected)
        if (selected != null) {
            // Only the reason's title is passed on, not the whole reason object.
            post(SelectDuReasonViewEvent.SellDu(SellDuArgs(args.shortProduct, selected.title)))
        }
    }

    fun onRefuseClicked() {
        post(SelectDuReasonViewEvent.NavigateBack)
    }

    // Loads the sale reasons; on failure logs the error and shows an error message.
    private fun load() {
        launchIO(true) {
            val result = runCatching { saleRepository.getReasonsOld() }

            // The state is written on the main dispatcher because LiveData's value setter must run
            // on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    _viewState.value = SelectDuReasonViewState(reasons = result.getOrThrow())
                }
            }

            val error = result.exceptionOrNull()
            // Cancellation is treated as a normal stop, so it is neither logged nor shown to the
            // user.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.exceptionOrNull() != null) {
                        showErrorMessage()
                    }
                }
            }
        }
    }
}
