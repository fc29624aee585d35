/*
 * Holds the added accounts for the success screen and reports the screen show to analytics once,
 * at construction. Both the back and the done actions become one Close event carrying the current
 * list.
 */
package ru.zensabex.abaccount.presentation.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

class ABSuccessViewModel(
    accounts: List<ABAccount>,
    analytics: ABAccountsAnalytics,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
) : BaseViewModel<ABSuccessEvent>() {

    private val _viewState: NotNullMutableLiveData<List<ABAccount>> = NotNullMutableLiveData(accounts)
    /**
     * distinctUntilChanged drops emissions equal to the last one, so observers are not notified
     * again with an unchanged list.
     */
    val viewState: LiveData<List<ABAccount>> = _viewState.distinctUntilChanged()

    init {
        analytics.onSuccessScreenShow(
            accountsCount = accounts.size
        )
    }

    override val logger: BaseViewModel.ErrorLogger get() = errorLoggerBuilder.build(this)

    fun onBack() {
        post(ABSuccessEvent.Close(
            accounts = ABAccountStatus.Accounts(_viewState.value),
        ))
    }

    fun onActionClick() {
        // Done shares the back path, so both actions post the same Close event.
        onBack()
    }
}
