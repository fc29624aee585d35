/*
 * Drives the confirmation screen for exchanging shares of one fund into another. On creation it
 * loads exchange info for the source and target fund pair, picks the account with the largest net
 * asset value on each side, and publishes a view state plus a separate input state for the amount.
 * Money typed by the user is turned into shares through the source share cost, and a whole-share
 * suggestion is offered; closing the keyboard snaps the input to the maximum or to that
 * suggestion. Confirming runs a chain of document photos, then bank requisites, then OTP, which
 * onPhotoAttached and onRequisitesComplete continue, and onOtpSuccess builds the final screen
 * arguments.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.exchange.R
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.exchange.domain.interactor.FundsExchangeInfo
import ru.zensabex.lk.exchange.domain.interactor.GetFundsExchangeInfoInteractor
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

internal class FundExchangeConfirmViewModel(
    private val args: FundExchangeConfirmationArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val fundDocumentRepository: FundDocumentRepository =
        KoinJavaComponent.get(FundDocumentRepository::class.java, null),
    private val estimateInteractor: GetFundsExchangeInfoInteractor =
        KoinJavaComponent.get(GetFundsExchangeInfoInteractor::class.java, null),
    private val productExchangeFlow: ProductExchangeFlow =
        KoinJavaComponent.get(ProductExchangeFlow::class.java, null)
) : BaseViewModel<FundExchangeConfirmEvent>() {

    /**
     * Passport files set by onPhotoAttached and carried into the OTP action; stays null when no
     * photos were attached.
     */
    private var files: PassportFiles? = null

    private val _keyboardState = NotNullMutableLiveData(false)
    val keyboardState: LiveData<Boolean> = _keyboardState

    private val _viewState = MutableLiveData<FundExchangeConfirmState>()
    /**
     * Reads and writes go through the delegate backed by _viewState, so assigning it republishes
     * the view state.
     */
    private var state by delegate(_viewState)
    val viewState: LiveData<FundExchangeConfirmState> = _viewState

    private val _paysState = MutableLiveData<PaysState>()
    val paysState: LiveData<PaysState> = _paysState

    init {
        launchIO(showProgress = true) {
            // The load runs on the IO coroutine, but results are applied through Main launches
            // because LiveData values must be set on the main thread.
            val result = runCatching { estimateInteractor(args.sourceFundId, args.targetFundId) }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { data -> showProduct(data) }
            }
            val error = result.exceptionOrNull()
            // Cancellation of the load is neither logged nor shown as an error; any other failure
            // is logged and a generic message is shown.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { showErrorMessage(R.string.common_error) }
                }
            }
        }
    }

    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    fun onBubbleClicked() {
        viewState.value?.bubble?.bottomSheetInfo?.let { info ->
            post(FundExchangeConfirmEvent.ShowInfoFromBanner(info))
        }
    }

    fun onBackPressed() {
        productExchangeFlow.cabinetChangeCloseClick(ProductId.fund(args.sourceFundId))
        post(FundExchangeConfirmEvent.GoBack)
    }

    fun onActionClicked() {
        launchIO(showProgress = true) {
            // A failed document check counts as "not required", so the flow moves on to requisites
            // or OTP rather than stopping.
            runCatching { isDocumentRequired() }
                .getOrDefault(false)
                .let {
                    when {
                        it -> post(FundExchangeConfirmEvent.ShowAttachPhotos)
                        state.needBankAccount -> post(FundExchangeConfirmEvent.ToSelectRequisites)
                        else -> showOtp()
                    }
                }
        }
        // Analytics are sent right away, alongside the coroutine, and are skipped when either
        // state has not loaded yet.
        val vs = viewState.value ?: return
        val ps = paysState.value ?: return
        productExchangeFlow.cabinetChangeConfirmClick(
            fromName = vs.sourceFund.name,
            fromId = ProductId.fund(vs.sourceFund.id),
            destId = ProductId.fund(vs.targetFund.id),
            destName = vs.targetFund.name,
            summ = ps.selectedMoney
        )
    }

    fun onDisclaimerClicked() {
        val id = DisclaimerId.ExchangeConfirmation(source = args.sourceFundId, dest = args.targetFundId)
        post(FundExchangeConfirmEvent.ShowDisclaimer(id))
    }

    fun onOtpSuccess(result: OtpResult.FundExchangeResult) {
        // An unsuccessful OTP result is ignored, so no success screen is posted.
        if (!result.success) return
        val vs = viewState.value ?: return
        val ps = paysState.value ?: return
        // Estimated target shares come from the value ratio, e.g. 10 shares × 200 / 400 = 5 target
        // shares.
        val amount = ps.selectedAmount * vs.sourceShareCost.amount / vs.targetShareCost.amount
        val args = OperationsFinalArgs.PifExchange(
            sourceFundId = vs.sourceFund.id.value,
            sourceFundName = vs.sourceFund.name,
            sourceFundImage = vs.sourceFund.image,
            sharesCount = (ps.selectedAmount),
            sourceMoney = (ps.selectedMoney),
            destFundId = vs.targetFund.id.value,
            destFundName = vs.targetFund.name,
            destFundImage = vs.targetFund.image,
            destSharesAmount = amount
        )
        post(FundExchangeConfirmEvent.ShowSuccess(args))
    }

    fun onKeyboardStatusChanged(isOpen: Boolean) {
        _keyboardState.value = isOpen
        // Only closing the keyboard normalises the typed amount; opening it just updates the flag.
        if (!isOpen) updateMaxValue()
    }

    @Suppress("detekt.LongMethod")
    private fun showProduct(info: FundsExchangeInfo) {
        // maxBy requires at least one source account, while the target list may be empty, which
        // leaves targetAccount null and the target fund at zero shares and empty Money.
        val sourceAccount = info.sourceAccounts.maxBy { it.netAssetValue.amount }
        val targetAccount = info.targetAccounts.maxByOrNull { it.netAssetValue.amount }

        _viewState.value = FundExchangeConfirmState(
            sourceFund = ExchangeProduct(
                id = info.sourceFund.fund.id,
                name = info.sourceFund.fund.displayName,
                image = info.sourceFund.fund.coloredImage,
                shareAmount = sourceAccount.availableOrZero,
                shareBalance = sourceAccount.netAssetValue,
                isClickable = info.sourceAccounts.size > 1
            ),
            targetFund = ExchangeProduct(
                id = info.targetFund.fund.id,
                name = info.targetFund.fund.mobileName,
                image = info.targetFund.fund.coloredImage,
                shareAmount = targetAccount?.availableOrZero ?: 0.0,
                shareBalance = targetAccount?.netAssetValue ?: Money(),
                isClickable = info.targetAccounts.size > 1
            ),
            accountsState = AccountsState(
                sourceAccounts = info.sourceAccounts,
                targetAccounts = info.targetAccounts,
                sourceAccount = sourceAccount,
                targetAccount = targetAccount
            ),
            bubble = info.newsBanner,
            fundDate = info.fundDate,
            sourceShareCost = info.sourceShareCost,
            targetShareCost = info.targetShareCost,
            needBankAccount = info.needBankAccount
        )
        // The input state is built from the chosen source account, so it must follow the view
        // state that holds the share costs.
        updateInputStateWithAccount(sourceAccount)
    }

    private fun updateInputStateWithAccount(sourceAccount: FundAccount) {
        // With under one share available the whole holding is preselected, e.g. 0.4 shares gives
        // selectedAmount 0.4 and the full net asset value with the LessOneShare hint; otherwise
        // the input starts at zero.
        val notEnoughShares = sourceAccount.availableOrZero < 1
        _paysState.value = PaysState(
            maxAmount = (sourceAccount.availableOrZero),
            maxMoney = (sourceAccount.netAssetValue),
            selectedAmount = if (notEnoughShares) sourceAccount.availableOrZero else 0.0,
            selectedMoney = if (notEnoughShares) sourceAccount.netAssetValue else Money(),
            moneyHint = if (notEnoughShares) MoneyHint.LessOneShare else null
        )
    }

    fun showSourceAccounts() {
        // The analytics event fires even when the picker is not shown.
        productExchangeFlow.cabinetChangeAccountFromShow()
        val accounts = state.accountsState.sourceAccounts
        if (accounts.size < 2) return
        post(FundExchangeConfirmEvent.ShowSourceAccountPicker(accounts))
    }

    fun showTargetAccounts() {
        productExchangeFlow.cabinetChangeAccountToShow()
        val accounts = state.accountsState.targetAccounts
        if (accounts.size < 2) return
        post(FundExchangeConfirmEvent.ShowTargetAccountPicker(accounts))
    }

    fun onSourceAccountPicked(account: FundAccount?) {
        account?.let { updateSourceAccount(it) }
    }

    fun onDestinationAccountPicked(account: FundAccount?) {
        account?.let { updateTargetAccount(it) }
    }

    fun onMoneyChanged(money: Double) {
        val data = paysState.value ?: return
        val fund = viewState.value ?: return
        // Shares keep their fraction here. For example, 2500 at a share cost of 1000 gives 2.5
        // shares and a suggestion of min(maxAmount, 2) shares for 2000; 500 gives floor 0, raised
        // to 1 share for 1000. Amounts outside 0..maxMoney get no suggestion.
        val shares = money / fund.sourceShareCost.amount
        val hint = if (money in 0.0..data.maxMoney.amount) {
            val count = min(data.maxAmount, max(1.0, floor(shares)))
            KeyboardSuggestion(count, Money(count * fund.sourceShareCost.amount), false)
        } else {
            null
        }
        _paysState.value = data.copy(
            selectedAmount = shares,
            selectedMoney = Money(money),
            moneyHint = MoneyHint.Default,
            leftHint = hint
        )
    }

    /**
     * Applies a suggested whole-share amount and closes the keyboard. It sets the flag directly,
     * so updateMaxValue is not run again. The IntShares hint is shown unless the suggestion
     * carries showAllText.
     */
    fun onSuggestionClicked(suggestion: KeyboardSuggestion) {
        val data = paysState.value ?: return
        _paysState.value = data.copy(
            selectedAmount = suggestion.count,
            selectedMoney = suggestion.price,
            moneyHint = if (suggestion.showAllText) null else MoneyHint.IntShares
        )
        _keyboardState.value = false
        productExchangeFlow.cabinetChangeSummChange(suggestion.price)
    }

    private fun updateMaxValue() {
        val data = paysState.value ?: return
        // An amount flagged moreMax is capped at the full balance; otherwise a pending suggestion
        // is applied. When neither holds, the typed amount stays as it is.
        when {
            data.moreMax -> {
                _paysState.value = data.copy(
                    selectedAmount = data.maxAmount,
                    selectedMoney = data.maxMoney,
                    moneyHint = null,
                )
            }
            data.leftHint != null ->
                onSuggestionClicked(data.leftHint!!)
        }
    }

    private fun updateSourceAccount(account: FundAccount) {
        // The local copy shadows the property, and assigning this.state publishes it.
        val state = state.copy(
            sourceFund = state.sourceFund.copy(
                shareAmount = account.availableOrZero,
                shareBalance = account.netAssetValue
            ),
            accountsState = state.accountsState.copy(
                sourceAccount = account
            )
        )
        this.state = state
        // Changing the source account resets the amount input; changing the target account does
        // not.
        updateInputStateWithAccount(account)
    }

    private fun updateTargetAccount(account: FundAccount) {
        val state = state.copy(
            targetFund = state.targetFund.copy(
                shareAmount = account.availableOrZero,
                shareBalance = account.netAssetValue
            ),
            accountsState = state.accountsState.copy(
                targetAccount = account
            )
        )
        this.state = state
    }

    fun onPhotoAttached(files: PassportFiles) {
        this.files = files
        // This is the same step order as in onActionClicked once the document step is done:
        // requisites come before OTP only when a bank account is needed.
        if (state.needBankAccount) {
            post(FundExchangeConfirmEvent.ToSelectRequisites)
        } else {
            showOtp()
        }
    }

    fun onRequisitesComplete(destination: SaleDestination) {
        showOtp(destination)
    }

    /**
     * The destination is only given on the requisites path. The amount sent is selectedAmount in
     * source shares, not money.
     */
    private fun showOtp(destination: SaleDestination? = null) {
        val vs = viewState.value ?: return
        val ps = paysState.value ?: return
        post(
            FundExchangeConfirmEvent.ShowOtp(
                SecureAction.FundExchange(
                    amount = ps.selectedAmount,
                    sourceFundId = args.sourceFundId.value,
                    sourceAccount = vs.accountsState.sourceAccount,
                    targetFundId = args.targetFundId.value,
                    targetAccount = vs.accountsState.targetAccount,
                    files = files,
                    destination = destination
                )
            )
        )
    }

    private suspend fun isDocumentRequired(): Boolean {
        val vs = viewState.value ?: return false
        // Documents are only asked for when no target account exists yet; the repository then
        // decides for the target fund.
        val alreadyHasAccount = vs.accountsState.targetAccount != null
        return !alreadyHasAccount && fundDocumentRepository.isDocumentsRequiredForExchange(args.targetFundId.value)
    }
}
