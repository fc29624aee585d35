/*
 * Drives the fund-sale confirmation screen: on creation and on each retry it loads investor info
 * and discount figures for the account and pies count, then publishes a view state built from
 * them. Loading runs through launchIO with progress, and results are applied on the main
 * dispatcher. User actions log analytics and post one-off events for the code check, editing, the
 * disclaimer and success.
 */
package ru.zensabex.lk.sell_product.presentation.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class SellFundConfirmationViewModel(
    internal val args: SellFundConfirmationArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val investor: InvestorInfoRepository,
    private val sellFundRepository: SellFundRepository,
    private val productSaleFlow: ProductSaleFlow
) : BaseViewModel<SellFundConfirmationViewEvent>() {

    private val _viewState = MutableLiveData<SellFundConfirmationViewState>()
    /**
     * Because the state is a data class, an equal new state, such as a reload returning the same
     * figures, is not re-emitted to observers.
     */
    val viewState: LiveData<SellFundConfirmationViewState> = _viewState.distinctUntilChanged()
    private var state by _viewState.delegate()

    init {
        load()
    }

    override val logger: ErrorLogger get() = errorLogger.build(this)

    /**
     * The base class handles the action first, then the whole load runs again.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    private fun load() {
        launchIO(showProgress = true) {
            // Both requests run in sequence inside one runCatching, so a failure in either drops
            // both results and no partial state is built.
            val result = runCatching {
                val investorInfo = investor.getInvestorInfo()
                val discount = sellFundRepository.getDiscounts(
                    args.saleAccountParams.accountNumber,
                    args.saleConditions.piesCount
                )
                investorInfo to discount
            }
            viewModelScope.launch(Dispatchers.Main) {
                // The figures shown come from the discount response: net asset value becomes
                // balance, amount becomes pies count, agent deduction becomes commission; only
                // reason and type are kept from the arguments.
                result.onSuccess { (investor, discount) ->
                    state = SellFundConfirmationViewState(
                        destination = args.destination,
                        saleConditions = SaleInputParams(
                            balance = discount.netAssetValue,
                            piesCount = discount.amount,
                            commission = discount.agentDeduction,
                            ndfl = discount.ndfl,
                            reason = args.saleConditions.reason,
                            type = args.saleConditions.type
                        ),
                        investor = investor
                    )
                }
            }
            // Cancellation is not reported to the user
            val error = result.exceptionOrNull()
            // Coroutine cancellation uses this same JVM exception type, so it is filtered here;
            // any other failure is logged and an error action is added on the main dispatcher.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { addErrorAction(SimpleErrorAction) }
                }
            }
        }
    }

    /**
     * Records the end of step three, then asks for a code check; the action carries the sale
     * conditions from the arguments, not the recalculated ones held in state.
     */
    fun onContinueClicked() {
        productSaleFlow.productSellStepThreeEnd(args.saleAccountParams.product.displayName)
        val sale = SecureAction.SaleFund(
            destination = args.destination,
            saleConditions = args.saleConditions,
            saleAccountParams = args.saleAccountParams
        )
        post(SellFundConfirmationViewEvent.ShowOtp(sale))
    }

    fun navigateOnChangeData() {
        productSaleFlow.productSellStepThreeStart(args.saleAccountParams.product.displayName)
        post(SellFundConfirmationViewEvent.NavigateOnEdit)
    }

    fun onDisclaimerClicked() {
        val disclaimer = DisclaimerId.SaleConfirm(productId = args.saleAccountParams.product.productId, type = args.saleAccountParams.product.type)
        post(SellFundConfirmationViewEvent.ShowDisclaimer(disclaimer))
    }

    fun onOtpReceived(success: Boolean) {
        // A failed check posts no event.
        if (success) {
            val productName = args.saleAccountParams.product
            // Pies count and price come from the arguments as passed in, not from the loaded
            // discount figures.
            val successFund = SellProductSuccessArgs.SellFund(
                product = productName,
                piesCount = args.saleConditions.piesCount,
                price = args.saleConditions.balance
            )
            post(SellFundConfirmationViewEvent.ShowSuccess(successFund))
        }
    }

    fun changeResident() {
        // Flipping residency also flips actionBtnIsEnabled, since that property mirrors it.
        state = state.copy(isResident = !state.isResident)
    }
}
