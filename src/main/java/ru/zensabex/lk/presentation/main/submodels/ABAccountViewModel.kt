/*
 * Shows the AB account banner state on the main screen and reacts to user actions on it. load
 * collects progress from the status interactor, maps each step to a field state (Banner, Loading,
 * Error or null) and writes it to _viewState. The deduplicated viewState is observed inside the
 * class to send one banner-shown analytics event per status change. Screen actions reload, refresh
 * silently, or apply a status returned by the status screen or an OTP flow, and updateStatus saves
 * a payment method and posts a success event for account statuses.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.domain.GetABAccountStatusProgressInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.abaccount.domain.secure.AbAgreementSecureActionResult
import ru.zensabex.abaccount.presentation.navigation.ABResult
import ru.zensabex.abaccount.presentation.view.ABAccountFieldState
import ru.zensabex.abaccount.presentation.view.ABAccountFieldState.Banner
import ru.zensabex.abaccount.presentation.view.ABAccountFieldState.Error
import ru.zensabex.abaccount.presentation.view.ABAccountFieldState.Loading
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.PaymentRepository
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.abaccount.domain.ABAccountProgress

/**
 * Each dependency defaults to a Koin lookup, so the class can be built with no arguments or with
 * substitutes passed in.
 */
class ABAccountViewModel(
    private val getABAccountStatus: GetABAccountStatusProgressInteractor =
        KoinJavaComponent.get(GetABAccountStatusProgressInteractor::class.java),
    private val analytics: ABAccountsAnalytics = KoinJavaComponent.get(ABAccountsAnalytics::class.java),
    private val paymentRepository: PaymentRepository = KoinJavaComponent.get(PaymentRepository::class.java)
) : BaseViewModel<MainEvent>() {

    override val logger: ErrorLogger
        get() = createErrorLogger()

    private val _viewState = MutableLiveData<ABAccountFieldState?>()
    /**
     * distinctUntilChanged stops both the analytics observer and the screen from reacting to a
     * repeated equal state.
     */
    val viewState = _viewState.distinctUntilChanged()

    /**
     * The last status reported to analytics; only the init observer reads and writes it.
     */
    private var prevStatus: ABAccountStatus? = null

    /**
     * Held so that each new load cancels the previous collection, leaving one flow at a time
     * writing _viewState.
     */
    private var loadJob: Job? = null

    init {
        // Observe and send analytics on status change
        viewState.observeForever { newState ->
            val newStatus = newState.getStatus()
            // Reports only non-null statuses that differ from the last one, and skips a move from
            // one Accounts status to another; for example, Accounts followed by Accounts with new
            // balances sends nothing, while Accounts followed by any other status sends once.
            if ((newStatus !is ABAccountStatus.Accounts || prevStatus !is ABAccountStatus.Accounts)
                && newStatus != prevStatus && newStatus != null
            ) {
                analytics.onMainScreenBannerShow(newStatus)
                prevStatus = newStatus
            }
        }
    }

    /**
     * A normal load first clears the state to null; a silent load keeps the visible state while
     * Loading steps arrive, so only Loaded, Unavailable or Error replace it.
     */
    private fun load(silent: Boolean = false) {
        if (!silent) {
            _viewState.value = null
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            getABAccountStatus()
                .flowOn(Dispatchers.IO)
                .map { progress ->
                    when (progress) {
                        is ABAccountProgress.Loaded -> createBannerState(progress.status)
                        is ABAccountProgress.Loading -> Loading
                        is ABAccountProgress.Unavailable -> null
                    }
                }.catch { e ->
                    logError(e)
                    // A failure in the interactor or in the mapping ends the flow with the Error
                    // state after it is logged.
                    emit(Error)
                }.collect { progress ->
                    _viewState.value = if (progress is Loading && silent) {
                        // Don't override view, continue further updates as usual
                        _viewState.value
                    } else {
                        // Otherwise override state
                        progress
                    }
                }
        }
    }

    private fun createBannerState(status: ABAccountStatus) = Banner(status)

    fun action(action: MainAction.ABAccount) {
        when (action) {
            is MainAction.ABAccount.ErrorReload -> {
                onErrorReload()
            }
            is MainAction.ABAccount.SilentRefresh -> {
                onSilentRefresh()
            }
            is MainAction.ABAccount.Reload -> {
                load()
            }
            is MainAction.ABAccount.StatusUpdated -> {
                onStatusUpdated(action.result)
            }
            is MainAction.ABAccount.OnOtpResult -> {
                onOtpResult(action.result)
            }
            is MainAction.ABAccount.ABAccountClick -> {
                // Sends the index of the tapped account in the visible list; it is 0 when the
                // current state holds no Accounts status, and -1 from indexOf when the account is
                // not in that list.
                analytics.onMainScreenBannerAccountClick(
                    viewState.value?.getAccounts()?.indexOf(action.account) ?: 0
                )
                post(MainEvent.AccountPayment(action.account))
            }
            is MainAction.ABAccount.ABConnectClick -> {
                analytics.onConnectBannerClick()
                post(MainEvent.Otp(ABAgreementSecureAction))
            }
            is MainAction.ABAccount.ABRegistrationClick -> {
                analytics.onRegistrationBannerClick()
                post(MainEvent.ShowAccountRegistration(action.url))
            }
        }
    }

    /**
     * A null state means nothing is shown yet, as right after a normal load starts or after an
     * Unavailable result.
     */
    private fun onSilentRefresh() {
        // Run load only if current status is unknown yet
        if (_viewState.value == null) {
            load(silent = true)
        }
    }

    /**
     * Shows Loading at once; the silent load then keeps it until a real result arrives.
     */
    private fun onErrorReload() {
        _viewState.value = Loading
        load(true)
    }

    /**
     * Any result other than NewStatus or Updated is ignored.
     */
    private fun onStatusUpdated(result: ABResult) {
        if (result is ABResult.NewStatus) {
            updateStatus(result.status)
        } else if (result == ABResult.Updated) {
            load(true)
        }
    }

    /**
     * Results from other OTP secure actions, and null, are ignored.
     */
    private fun onOtpResult(result: OtpResult?) {
        if (result !is AbAgreementSecureActionResult) {
            return
        }
        updateStatus(result.status)
    }

    /**
     * Update status and show success result
     */
    private fun updateStatus(status: ABAccountStatus?) {
        val newViewState = status?.let { createBannerState(it) }
        // An equal state skips both the payment-method save and the success event, so delivering
        // the same status twice posts only once.
        if (_viewState.value == newViewState) {
            return
        }
        _viewState.value = newViewState

        // Only Accounts statuses save a payment method and post the success event. The saved
        // account has the largest balance among non-empty visible accounts: balances of 100 and
        // 250 save the 250 one. With no such account nothing is saved, but the event is still
        // posted.
        if (status !is ABAccountStatus.Accounts) {
            return
        }

        // Save max balance account as last payment method
        status.nonEmptyVisibleAccounts
            .maxWithOrNull(compareBy { it.balance.amount })?.let { account ->
                paymentRepository.saveLastPaymentMethod(PaymentMethod.ABAccount(account))
            }

        post(MainEvent.ShowAbAccountSuccess(accounts = status.visibleAccounts))
    }

    /**
     * Any state other than a Banner yields a null status, and any status other than Accounts
     * yields null accounts.
     */
    fun ABAccountFieldState?.getStatus() = (this as? Banner)?.status

    fun ABAccountFieldState?.getAccounts() =
        (this.getStatus() as? ABAccountStatus.Accounts)?.visibleAccounts
}
