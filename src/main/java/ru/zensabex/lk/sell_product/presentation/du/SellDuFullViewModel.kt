/*
 * Drives a sale screen where a contract is sold in full or in part. On creation it loads sale info
 * in the background and builds one SellDuViewState from it. Every later handler copies and
 * replaces that state. A next click validates the state and posts ShowNext with a ContractSource
 * built from it. Handlers that run before the state exists do nothing.
 */
package ru.zensabex.lk.sell_product.presentation.du

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.navigation.args.SellDuArgs
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.sell_product.R
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.lk.sell_product.domain.interactor.GetSaleDuInfoInteractor
import ru.zensabex.lk.sell_product.domain.interactor.SaleDuInfo
import ru.zensabex.presentation.base.BaseViewModel

class SellDuFullViewModel(
    private val args: SellDuArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val getSaleDuInfoInteractor: GetSaleDuInfoInteractor,
    private val getSavedRequisitesInteractor: GetSavedRequisitesInteractor,
    private val productSaleFlow: ProductSaleFlow,
) : BaseViewModel<SellDuViewEvents>() {

    private val _viewState = MutableLiveData<SellDuViewState>()
    val viewState: LiveData<SellDuViewState> = _viewState

    /**
     * Both loads start when the view model is built; the saved requisites it fetches are not kept
     * here.
     */
    init {
        loadSaleOptions()
        loadCache()
    }

    private fun loadCache() {
        launchAndForget { getSavedRequisitesInteractor() }
    }

    /**
     * A new logger is built from the builder on every read.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    fun onDisclaimerClicked() {
        post(SellDuViewEvents.ShowDisclaimer(DisclaimerId.SaleSelectCountContractFull(args.productId)))
    }

    fun onNextClick() {
        // Clicks before the sale info has loaded are ignored.
        val viewState = _viewState.value ?: return
        // This is logged before validation, so rejected clicks are reported too. The sum follows
        // the active tab.
        productSaleFlow.productSellStepOneEnd(productName = viewState.title, isFullSum = !viewState.isPart, amount = if (viewState.isPart) viewState.selectedAmount else viewState.fullBalance.amount, currency = args.currency)
        // Only a part sale is validated; an invalid amount blocks navigation.
        if (viewState.isPart && !viewState.isPartValid) {
            _viewState.value = viewState.let {
                // A counter rather than a flag gives each rejected click a new value: null becomes
                // 1, then 2.
                it.copy(shakeError = (it.shakeError ?: 0) + 1)
            }
            return
        }
        post(SellDuViewEvents.ShowNext(makeSource(viewState)))
    }

    /**
     * A part sale wraps the typed amount, e.g. 5000.0 becomes Money(amount = 5000.0), while a full
     * sale passes fullBalance unchanged; without tariffs both commissions are null.
     */
    private fun makeSource(viewState: SellDuViewState) = ContractSource(
        product = viewState.shortProduct,
        balance = if (viewState.isPart) Money(amount = viewState.selectedAmount)
        else viewState.fullBalance,
        type = if (viewState.isPart) WithdrawalType.PART else WithdrawalType.ALL,
        daysUntilOutput = viewState.daysUntilOutput,
        reason = args.selectedReason,
        mfCommission = viewState.tariffs?.mfCommission,
        sfCommission = viewState.tariffs?.sfCommission,
    )

    private fun loadSaleOptions() {
        launchIO(showProgress = true) {
            // runCatching also traps cancellation, so the result is inspected below instead of
            // being rethrown.
            val result = runCatching { getSaleDuInfoInteractor(args.contractId.value) }
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    showInfo(result.getOrThrow())
                }
            }
            result.exceptionOrNull()?.let {
                // Cancellation is neither logged nor shown as an error.
                if (it is CancellationException) return@let
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        showErrorMessage(R.string.common_error)
                    }
                }
            }
        }
    }

    private fun showInfo(info: SaleDuInfo) {

        productSaleFlow.productSellStepOneStart(info.shortProduct.displayName, info.shortProduct.productId.type)

        // postValue applies the state later, so onNextClick may still see null for a moment. The
        // part tab is preselected whenever a part sale is allowed.
        _viewState.postValue(
            SellDuViewState(
                shortProduct = info.shortProduct,
                tariffs = info.tariffs,
                fullBalance = info.fullBalance,
                partBalance = info.partBalance,
                daysUntilOutput = info.daysUntilOutput,
                saleCondition = info.saleCondition,
                isPartAvailable = info.partAvailable,
                selectedTab = if (info.partAvailable) SellDuTabs.PART else SellDuTabs.FULL,
                selectedAmount = 0.0,
            )
        )
    }

    fun onTabClicked(tab: SellDuTabs) {
        val viewState = _viewState.value ?: return
        // Clearing shakeError restarts the counter, so the next rejected click counts from 1
        // again.
        _viewState.value = viewState.copy(selectedTab = tab, shakeError = null)
    }

    fun onPartAmountChanged(amount: Double) {
        val viewState = _viewState.value ?: return
        // The amount is not checked here; validity is judged on the next click.
        _viewState.value = viewState.copy(selectedAmount = amount, shakeError = null)
    }
}
