/*
 * Drives a screen where the user picks a bank and account to receive sale proceeds. On creation,
 * and again on retry or after an AB agreement OTP, it loads saved requisites, the investor's full
 * name and the AB account status. The user can pick a saved requisite or AB account, or search
 * banks by text and then type an account number. Each choice is checked by the requisites
 * repository before a ToNextStep event is posted. Repository calls run in launchIO, and their
 * results are handled on Dispatchers.Main before they touch state or post events.
 */
package ru.zensabex.lk.select_requisites.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.abaccount.domain.secure.AbAgreementSecureActionResult
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.lk.select_requisites.R
import ru.zensabex.lk.select_requisites.analytics.SelectBankRequisiteAnalytics
import ru.zensabex.lk.select_requisites.domain.GetSavedRequisitesInteractor
import ru.zensabex.lk.select_requisites.domain.exception.InvalidBankAccountException
import ru.zensabex.lk.select_requisites.domain.repository.BankRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Open so that subclasses can override the two validation paths and the two data loaders. When
 * amount is null, no currency is ever sent for validation.
 */
open class SelectBankRequisiteViewModel(
    private val amount: Money? = null,
    private val selectBankRequisiteAnalytics: SelectBankRequisiteAnalytics? = null,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val paymentRequisiteRepository: RequisitesRepository,
    private val investmentRepository: InvestorInfoRepository,
    private val bankRepository: BankRepository,
    private val dataActualityRepository: DataActualityRepository,
    private val getSavedRequisitesInteractor: GetSavedRequisitesInteractor,
) : BaseViewModel<SelectBankRequisiteEvent>() {

    /**
     * The screen always starts in the bank step, with no requisites loaded.
     */
    private val _state = NotNullMutableLiveData(SelectBankState().toBankStep())

    /**
     * Emits only when the new state is not equal to the previous one, so writing an identical
     * state does not redraw the screen.
     */
    val viewState: LiveData<SelectBankState> = Transformations.distinctUntilChanged(_state)

    /**
     * Reads and writes the value of _state. The protected setter lets subclasses change state
     * directly, as setStepper does.
     */
    var state: SelectBankState by _state.delegate()
        protected set

    /**
     * Returns null when no amount was supplied.
     */
    protected fun getCurrency(): Currency? {
        return amount?.currency
    }

    protected fun setStepper(stepper: Pair<Int, Int>) {
        state = state.copy(stepper = stepper)
    }

    /**
     * Holds the delayed bank-search job started from onSearchTextChange.
     */
    private var textJobHolder = JobHolder(viewModelScope)

    /**
     * Minimum query length that triggers a bank search.
     */
    private val minSearchCount = 3

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Loading starts as soon as the ViewModel is built, before any view observes it.
     */
    init {
        loadSaveRequisites()
    }

    /**
     * Every retry reloads saved requisites, including retries after a failed bank search.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadSaveRequisites()
    }

    /**
     * In the account step, back returns to bank search and keeps the rest of the state; otherwise
     * the screen closes.
     */
    fun onBackPress() {
        if (state.isAccountState) {
            update(state.toBankStep())
        } else {
            post(SelectBankRequisiteEvent.Close)
        }
    }

    /**
     * For "ab", the saved list is shown again, the text is stored and no search is scheduled. For
     * "abc", the text is stored and searchBank("abc") runs after 300 ms. Nothing is scheduled
     * while the account step is open.
     */
    fun onSearchTextChange(text: String) {
        if (text.length < minSearchCount) {
            update(state.showSavedRequisite())
        }
        update(state.copy(searchText = text))
        if (state.isAccountState.not()) {
            textJobHolder.launch {
                delay(300)
                if (text.length >= minSearchCount) {
                    searchBank(text)
                }
            }
        }
    }

    fun onSavedRequisiteClick(paymentRequisite: PaymentRequisite) {
        selectBankRequisiteAnalytics?.onSavedRequisiteClick(paymentRequisite)
        validateBankAccount(paymentRequisite)
    }

    /**
     * The currency goes to the repository only when it is foreign; domestic amounts pass null. On
     * success, the saved requisite and the loaded full name become the sale destination.
     */
    open fun validateBankAccount(paymentRequisite: PaymentRequisite) {
        launchIO(showProgress = true) {
            val result = runCatching {
                paymentRequisiteRepository.validateBankAccount(
                    account = paymentRequisite.personalAccount,
                    bic = paymentRequisite.bank.bankBic,
                    // currency is passed only for foreign-currency amounts
                    currency = getCurrency()?.takeIf { it.isForeign },
                )
            }
            // Switches to the main thread before reading state and posting the event.
            viewModelScope.launch(Dispatchers.Main) {
                result
                    .onSuccess {
                        post(
                            SelectBankRequisiteEvent.ToNextStep(
                                SaleDestination(
                                    paymentRequisite = paymentRequisite,
                                    fullName = state.fullName,
                                ),
                            ),
                        )
                    }
            }
            result
                .onFailure {
                    // Cancellation is not logged and shows no error, for example when the scope is
                    // cleared while the request is running.
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            onValidationError(it)
                        }
                    }
                }
        }
    }

    fun onAbConnectClick() {
        selectBankRequisiteAnalytics?.onAbConnectClicked()
        // Starts the OTP flow for the AB agreement. Its outcome comes back through onOtpResult.
        post(SelectBankRequisiteEvent.Otp(ABAgreementSecureAction))
    }

    fun onAbBannerClick(url: String) {
        post(SelectBankRequisiteEvent.ShowAccountRegistration(url))
    }

    fun onAbAccountClick(
        account: ABAccount,
        bank: BankPaymentRequisite,
    ) {
        selectBankRequisiteAnalytics?.onAbSelected()
        // Builds a requisite from the chosen bank and the AB account number, then validates it the
        // same way as a saved requisite.
        validateBankAccount(PaymentRequisite(bank, account.number.value))
    }

    fun onSearchRequisiteClick(bankPaymentRequisite: BankPaymentRequisite) {
        // A bank picked from search results moves the screen to the account step for that bank.
        update(state.toAccountStep(bankPaymentRequisite))
        selectBankRequisiteAnalytics?.onPersonalAccountShown()
    }

    fun onAccountChanged(text: String) {
        // Account edits are ignored outside the account step.
        if (state.isAccountState.not()) return
        update(state.setAccountText(text))
    }

    fun onActionClick() {
        // Does nothing until a bank has been chosen in the account step.
        val bankRequisite = state.bankRequisite ?: return
        selectBankRequisiteAnalytics?.onActionClick(bankRequisite, state.accountText)
        validateFromSearch(bankRequisite)
    }

    /**
     * Only an AB agreement result has an effect. It marks AB account data as outdated, then
     * reloads, so the banner and the saved list reflect the new agreement.
     */
    fun onOtpResult(result: OtpResult) {
        when (result) {
            is AbAgreementSecureActionResult -> {
                dataActualityRepository.onABAccountsUpdated()
                loadSaveRequisites()
            }
            else -> Unit
        }
    }

    /**
     * Validates the account text typed in state against the selected bank's BIC. The text is read
     * when the coroutine runs, not when the click happens.
     */
    open fun validateFromSearch(bankRequisite: BankPaymentRequisite) {
        launchIO(showProgress = true) {
            val result = runCatching {
                paymentRequisiteRepository.validateBankAccount(
                    account = state.accountText,
                    bic = bankRequisite.bankBic,
                    // currency is passed only for foreign-currency amounts
                    currency = getCurrency()?.takeIf { it.isForeign },
                )
            }
            viewModelScope.launch(Dispatchers.Main) {
                result
                    .onSuccess {
                        onValidationSuccess(bankRequisite)
                    }
            }
            result
                .onFailure {
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            onValidationError(it)
                        }
                    }
                }
        }
    }

    /**
     * The destination combines the selected bank, the typed account number and the loaded full
     * name.
     */
    fun onValidationSuccess(bankRequisite: BankPaymentRequisite) {
        post(
            SelectBankRequisiteEvent.ToNextStep(
                SaleDestination(
                    requisite = bankRequisite,
                    accountNumber = state.accountText,
                    fullName = state.fullName,
                ),
            ),
        )
    }

    /**
     * An InvalidBankAccountException shows its own message; any other error shows the generic
     * bank-selection string.
     */
    fun onValidationError(error: Throwable) {
        val text = if (error is InvalidBankAccountException) {
            Text(error.errorMessage)
        } else {
            Text(R.string.lbl_error_select_bank)
        }
        update(state.setError(text))
    }

    /**
     * On success, the suggestions are replaced by the results for this query. On failure, a
     * generic retry action is added, and its retry goes through onRetryAction and reloads the
     * saved requisites.
     */
    internal fun searchBank(text: String) = launchIO {
        val result = runCatching {
            bankRepository.searchBank(text)
        }
        viewModelScope.launch(Dispatchers.Main) {
            result
                .onSuccess {
                    update(state.showSearchResult(it, text))
                }
        }
        result
            .onFailure {
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) addErrorAction(SimpleErrorAction)
                    }
                }
            }
    }

    /**
     * The saved requisites and the full name are fetched one after the other in one runCatching,
     * so if either fails, nothing is applied.
     */
    private fun loadSaveRequisites() = launchIO(showProgress = true) {
        val result = runCatching {
            val (requisite, status) = getSavedRequisites()
            Triple(
                getFullName(),
                requisite,
                status,
            )
        }
        // On success, the suggestions go back to the saved list and the AB banner takes the loaded
        // status. RequestFocus is posted only after that state update.
        viewModelScope.launch(Dispatchers.Main) {
            result
                .onSuccess { (fullName, requisite, status) ->
                    update(
                        state.copy(
                            fullName = fullName,
                            savedRequisite = requisite,
                            suggestion = BankSuggestion.Saved(requisite),
                            abBanner = status,
                        ),
                    )
                    post(SelectBankRequisiteEvent.RequestFocus)
                }
        }
        result
            .onFailure {
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) addErrorAction(SimpleErrorAction)
                    }
                }
            }
        // The screen-shown analytics fire at the end of every load, whether it succeeded or
        // failed, and so also on retries and after OTP reloads.
        selectBankRequisiteAnalytics?.onScreenShown()
    }

    /**
     * Open so that a subclass can supply its own saved requisites and AB status.
     */
    open suspend fun getSavedRequisites(): Pair<SavedRequisite, ABAccountStatus?> {
        return getSavedRequisitesInteractor.invoke()
    }

    open suspend fun getFullName(): String {
        return investmentRepository.getInvestorInfo().fullName
    }

    /**
     * Writes through the LiveData delegate, so viewState emits only if the new state differs.
     */
    private fun update(new: SelectBankState) {
        state = new
    }
}
