/*
 * Drives the first step of selling fund units. It loads the fund's accounts, asks the user to
 * choose one when there are several, then loads sale data for that account into a view state and
 * an input state, both exposed as LiveData. While the keyboard is open, each typed amount
 * recomputes a pair of suggested unit counts. Closing the keyboard or tapping a suggestion writes
 * units and money into the input, and at or above the before-commission threshold the figures are
 * refreshed from the repository's discount request. Continue requests discounts for the chosen
 * count and posts navigation with parameters built from that response.
 */
package ru.zensabex.lk.sell_product.presentation.fund

import ru.zensabex.core.domain.model.product.FundId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlin.math.roundToInt
import ru.zensabex.core.domain.model.WithdrawalType
import ru.zensabex.core.domain.model.client_operations.SaleAccountParams
import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.navigation.args.SellFundArgs
import ru.zensabex.lk.sell_product.R
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.lk.sell_product.domain.interactor.Data
import ru.zensabex.lk.sell_product.domain.interactor.GetFundSaleDataInteractor
import ru.zensabex.lk.sell_product.domain.repository.SellFundRepository
import ru.zensabex.lk.sell_product.presentation.requisites.SellBankRequisiteArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

@Suppress("TooManyFunctions", "UseIfInsteadOfWhen")
internal class SellFundViewModel(
    private val args: SellFundArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val getFundSaleDataInteractor: GetFundSaleDataInteractor,
    private val dashboardRepository: DashboardRepository,
    private val sellFundRepository: SellFundRepository,
    private val productSaleFlow: ProductSaleFlow,
) : BaseViewModel<SellFundViewEvent>() {

    private val _viewState = MutableLiveData<SellFundViewState>()
    /**
     * Observers get a new value only when it differs from the previous one, so writing an equal
     * state triggers no re-render.
     */
    val viewState: LiveData<SellFundViewState> = _viewState.distinctUntilChanged()
    private var state by _viewState.delegate()

    private val _inputState = MutableLiveData<InputState>()
    val inputViewState: LiveData<InputState> = _inputState.distinctUntilChanged()
    private var inputState by _inputState.delegate()

    init { loadInitial() }

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Retry always starts over from the account list, even when the failure happened while
        // loading sale data for one account.
        loadInitial()
    }

    private fun loadInitial() {
        launchIO {
            val result = runCatching {
                val info = dashboardRepository.getFundInfo(args.fundId)
                // An empty account list throws inside runCatching, so it reaches the same error
                // action as a failed request.
                require(info.accounts.isNotEmpty())
                info.accounts
            }
            result.onSuccessUI { accounts ->
                if (accounts.size == 1)
                    loadWithAccount(accounts.first()) else
                    SellFundViewEvent.ShowAccountsBottom(accounts).post()
            }
            result.onFailureUI { addErrorAction(SimpleErrorAction) }
        }
    }

    private fun loadWithAccount(account: FundAccount) {
        launchIO {
            val result = runCatching { getFundSaleDataInteractor(args.fundId, account) }
            result.onSuccessUI { showInitialState(it) }
            result.onFailureUI { addErrorAction(SimpleErrorAction) }
        }
    }

    fun onSourceAccountPicked(account: FundAccount?) {
        // A null pick leaves the screen instead of loading anything.
        if (account == null) {
            SellFundViewEvent.NavigateBack.post()
            return
        }
        loadWithAccount(account)
    }

    fun onKeyboardStatusChanged(isOpen: Boolean) {
        // Reading the nullable LiveData value makes this a no-op until showInitialState has set
        // the input state.
        _inputState.value
            ?.copy(isKeyboardVisible = isOpen)
            ?.let { newState ->
                inputState = newState
                // Opening the keyboard recomputes hints for the current amount; closing it applies
                // the chosen suggestion or the left hint.
                if (isOpen)
                    calculateSuggestions(newState.selectedSellMoney.amount) else
                    selectForUser()
            }
    }

    fun onDisclaimerClicked() {
        SellFundViewEvent.ShowDisclaimer(DisclaimerId.SaleSelectCount(FundId(args.fundId))).post()
    }

    fun onSuggestionClicked(suggestion: KeyboardSuggestion) {
        inputState = inputState.copy(
            selectedSuggestion = suggestion,
            isKeyboardVisible = false,
            leftHint = null,
            rightHint = null,
        )
        // Hints were cleared above; updateInputField may then replace the local figures with
        // server-calculated ones.
        updateInputField(price = suggestion.price, pies = suggestion.count)
    }

    fun onContinueClicked() {
        // For example, selling 3 of 10 units is PART; selling all 10 is ALL.
        val type = if (inputState.selectedPiesCount < state.maxPies)
            WithdrawalType.PART else
            WithdrawalType.ALL

        // Analytics is logged before the request, so it is recorded even if the discount call
        // fails.
        productSaleFlow.productSellStepOneEnd(state.product.displayName, inputState.selectedSellMoney.amount, Currency.RUB, type == WithdrawalType.ALL)

        val params = SaleAccountParams(state.product, state.account.number)
        launchIO {
            val result = runCatching {
                sellFundRepository.getDiscounts(
                    accountNumber = params.accountNumber,
                    piesCount = inputState.selectedPiesCount,
                )
            }
            result.onSuccessUI {
                // Balance, units, commission and tax come from the discount response rather than
                // from the local input.
                val saleInputParams = SaleInputParams(
                    balance = it.netAssetValue,
                    piesCount = it.amount,
                    commission = it.agentDeduction,
                    ndfl = it.ndfl,
                    reason = args.selectedReason,
                    type = type
                )
                val sellArgs = SellBankRequisiteArgs(params, saleInputParams)
                SellFundViewEvent.ShowNext(sellArgs).post()
            }
            result.onFailureUI { showErrorMessage() }
        }
    }

    fun onDenyClicked() {
        SellFundViewEvent.NavigateBack.post()
    }

    fun onAmountChange(value: Double) {
        // Clearing selectedSuggestion means closing the keyboard later falls back to the left
        // hint.
        _inputState.value
            ?.copy(
                selectedSellMoney = Money(value),
                selectedSuggestion = null,
            )
            ?.let { newState ->
                inputState = newState
                calculateSuggestions(value)
            }
    }

    private fun showInitialState(data: Data) {
        productSaleFlow.productSellStepOneStart(data.shortClientProduct.displayName, data.shortClientProduct.productId.type)

        state = SellFundViewState(
            product = data.shortClientProduct,
            account = data.account,
            maxPies = data.maxPies,
            piePrice = data.piePrice,
            maxAmount = data.maxAmount,
            beforeCommissionPies = data.beforeCommissionPies,
            beforeCommissionMoney = data.beforeCommissionMoney
        )

        // When maxPies is above 1, the field starts empty and editable. Otherwise it is locked to
        // the whole holding. For example, maxPies 0.5 at piePrice 1000 gives count 0.5 and price
        // 500.
        val isFractionalPie = data.maxPies > 1.0
        val count = if (isFractionalPie) 0.0 else data.maxPies
        val price = if (isFractionalPie) Money(0.0) else Money(data.maxPies * data.piePrice)
        val minAmount = data.beforeCommissionMoney
        val commissionAmount = data.commissionMoney
        val insuranceAmount = data.ndfl

        inputState = InputState(
            isEnable = isFractionalPie,
            selectedPiesCount = count,
            selectedSellMoney = price,
            beforeCommissionMoney = minAmount,
            commissionMoney = commissionAmount,
            ndfl = insuranceAmount,
            isKeyboardVisible = false,
            leftHint = null,
            rightHint = null
        )
    }

    private fun selectForUser() {
        val value = _inputState.value ?: return
        // An explicit suggestion wins over the left hint; with neither, nothing changes.
        val suggestion = value.selectedSuggestion ?: value.leftHint ?: return
        // The field takes the suggestion's units and fees; the info message is shown only when the
        // amount differs from the suggestion.
        updateInputField(suggestion.price, suggestion.count)
        // value is the snapshot taken before updateInputField, so this compares the amount the
        // user typed.
        if (value.selectedSellMoney.amount != suggestion.price) {
            showInfoMessage(R.string.sell_fund_info_suggestion)
        }
    }

    private fun calculateSuggestions(value: Double) {
        // Local snapshots shadow the properties; the result is written back through
        // this.inputState.
        val inputState = inputState
        val state = state

        // If user remove keyboard - just leave last values
        val isOpen = inputState.isKeyboardVisible
        val enable = inputState.isEnable
        // A closed keyboard or locked field keeps the previous hints.
        if (!isOpen || !enable) return

        // toInt truncates. For example, value 3500, piePrice 1000 and maxPies 10 give leftCount 3,
        // rightCount 4 and middleCount 5.
        val leftCount = minOf((value / state.piePrice).toInt(), state.maxPies.toInt()).toDouble()
        val rightCount = leftCount + 1
        val middleCount = (state.maxPies / 2).roundToInt().toDouble()

        when {
            // Below two units' worth, one unit is offered on the left. The right hint depends on
            // whether the amount is under the before-commission threshold.
            value < state.piePrice * 2 && value < inputState.beforeCommissionMoney.amount -> {
                KeyboardSuggestion(1.0, state.piePrice) to KeyboardSuggestion(state.beforeCommissionPies, inputState.beforeCommissionMoney.amount, KeyboardSuggestionType.WITHOUT_COMMISSION)
            }
            value < state.piePrice * 2 && value >= inputState.beforeCommissionMoney.amount -> {
                val left = KeyboardSuggestion(1.0, state.piePrice)
                val right = when {
                    // A middle suggestion of half the holding is preferred. Without it, everything
                    // is offered when there is no threshold, and otherwise the before-commission
                    // amount is offered.
                    middleCount > 1.0 -> KeyboardSuggestion(middleCount, state.piePrice * middleCount)
                    inputState.beforeCommissionMoney.amount == 0.0 -> KeyboardSuggestion(state.maxPies, state.maxAmount.amount, KeyboardSuggestionType.ALL)
                    else -> KeyboardSuggestion(state.beforeCommissionPies, inputState.beforeCommissionMoney.amount, KeyboardSuggestionType.WITHOUT_COMMISSION)
                }
                left to right
            }
            value < (state.piePrice * 2) -> {
                KeyboardSuggestion(1.0, state.piePrice) to KeyboardSuggestion(state.maxPies, state.maxAmount.amount, KeyboardSuggestionType.ALL)
            }
            // Once the next whole unit would reach the holding, the right hint becomes everything.
            // For example, maxPies 10 and value 9500 give leftCount 9 and rightCount 10, so the
            // right hint is ALL.
            value >= state.maxAmount.amount || rightCount >= state.maxPies -> {
                KeyboardSuggestion(leftCount, state.piePrice * leftCount) to KeyboardSuggestion(state.maxPies, state.maxAmount.amount, KeyboardSuggestionType.ALL)
            }
            else -> {
                // Otherwise the two adjacent whole unit counts around the typed amount are
                // offered.
                KeyboardSuggestion(leftCount, state.piePrice * leftCount) to KeyboardSuggestion(rightCount, rightCount * state.piePrice)
            }
        }.let { (left, right) ->
            this.inputState = inputState.copy(
                leftHint = left,
                rightHint = right
            )
        }
    }

    private fun updateInputField(price: Double, pies: Double) {
        val newState = inputState.copy(
            selectedPiesCount = pies,
            selectedSellMoney = Money(price),
            commissionMoney = Money(),
            isKeyboardVisible = false,
        )
        inputState = newState

        // The threshold here comes from the view state, not the input state. Below it, no request
        // is made and the local figures stay.
        if (price >= state.beforeCommissionMoney.amount) {
            launchIO {
                val result = runCatching {
                    sellFundRepository.getDiscounts(accountNumber = state.account.number, piesCount = pies)
                }
                result.onSuccessUI {
                    // Built from newState, so any input changes made while the request was running
                    // are overwritten.
                    inputState = newState.copy(
                        selectedPiesCount = it.amount,
                        selectedSellMoney = it.netAssetValue,
                        commissionMoney = it.agentDeduction,
                        ndfl = it.ndfl
                    )
                }
                // On failure the field keeps the locally set units and price, with commission
                // still reset.
                result.onFailureUI { showErrorMessage() }
            }
        }
    }
}
