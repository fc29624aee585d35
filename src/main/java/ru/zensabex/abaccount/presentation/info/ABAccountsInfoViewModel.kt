/*
 * Loads the client's accounts and visibility mode into view state, lets the screen change the mode
 * and the selected accounts, then saves them through the repository. Both load and saveChanges
 * call the repository inside launchIO, then switch to the main dispatcher to update state or post
 * events. Failures are logged and reported, except cancellations.
 */
package ru.zensabex.abaccount.presentation.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.core.domain.model.abaccount.ABAccountNumber
import ru.zensabex.core.domain.model.abaccount.ABAccountsVisibility
import ru.zensabex.core.utils.toggle
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ABAccountsInfoViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val abAccountRepository: ABAccountRepository,
    analytics: ABAccountsAnalytics
) : BaseViewModel<Event>() {

    /**
     * Holds no state until load succeeds, so the toggle handlers depend on load having finished
     * first.
     */
    private val _viewState = MutableLiveData<ABAccountsInfoState>(null)
    private var state by _viewState.delegate()

    val viewState: LiveData<ABAccountsInfoState> = _viewState

    /**
     * Analytics is recorded once per ViewModel, and loading starts right away so the screen needs
     * no explicit call.
     */
    init {
        analytics.onInfoScreenShow()
        load()
    }

    override val logger: ErrorLogger get() = errorLoggerBuilder.build(this)

    /**
     * After the base handling runs, a retry from the error UI reloads the accounts.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    /**
     * HIDE_ALL changes back to SHOW_ALL, and any other mode, including HIDE_ZERO_BALANCE, becomes
     * HIDE_ALL.
     */
    fun onToggleHideAll() {
        state = state.copy(
            visibility = when (state.visibility) {
                ABAccountsVisibility.HIDE_ALL -> ABAccountsVisibility.SHOW_ALL
                else -> ABAccountsVisibility.HIDE_ALL
            }
        )
    }

    /**
     * Only SHOW_ALL leads to HIDE_ZERO_BALANCE. From HIDE_ALL this returns to SHOW_ALL, so
     * zero-balance hiding cannot be reached directly from HIDE_ALL.
     */
    fun onToggleHideZero() {
        state = state.copy(
            visibility = when (state.visibility) {
                ABAccountsVisibility.SHOW_ALL -> ABAccountsVisibility.HIDE_ZERO_BALANCE
                else -> ABAccountsVisibility.SHOW_ALL
            }
        )
    }

    /**
     * The toggle result is copied into a Set, so selected keeps its set type.
     */
    fun onToggleAccount(number: ABAccountNumber) {
        state = state.copy(selected = state.selected.toggle(number).toSet())
    }

    // Saving right away is only allowed when nothing gets hidden; otherwise the user is warned first
    fun onApplyClick() {
        if (state.visibility.isShowAll() && state.hiddenAccounts.isEmpty()) {
            saveChanges()
        } else {
            post(Event.HideAllWarning)
        }
    }

    /**
     * Called after the user accepts HideAllWarning, so the save goes ahead without checking again.
     */
    fun onApplyConfirmed() {
        saveChanges()
    }

    /**
     * State is read when the coroutine runs, not when the click happens. On success, Close is
     * posted on the main dispatcher.
     */
    private fun saveChanges(): Job = launchIO(showProgress = true) {
        val result = runCatching {
            abAccountRepository.changeVisibility(state.visibility, state.hiddenAccounts)
        }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { post(Event.Close) }
        }
        // Cancellation is neither logged nor shown. Any other error is logged, and its
        // human-readable message is shown on the main dispatcher.
        result.exceptionOrNull()
            ?.takeIf { it !is CancellationException }
            ?.let { error ->
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { showErrorOrDefaultMessage(it.humanErrorMessage) }
                }
            }
    }

    private fun load(): Job = launchIO(showProgress = true) {
        val result = runCatching { abAccountRepository.getClientAccountsInfo() }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                // State is rebuilt from scratch, and selected holds the accounts whose hideAccount
                // is false. For example, A hidden and B shown gives {B}.
                state = ABAccountsInfoState(
                    accounts = it.accounts,
                    selected = it.accounts
                        .filter { !it.hideAccount }
                        .map { it.number }
                        .toSet(),
                    visibility = it.visibility
                )
            }
        }
        // Unlike a failed save, a failed load adds SimpleErrorAction instead of a message.
        // Cancellation is skipped in the same way.
        result.exceptionOrNull()
            ?.takeIf { it !is CancellationException }
            ?.let { error ->
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { addErrorAction(SimpleErrorAction) }
                }
            }
    }
}
