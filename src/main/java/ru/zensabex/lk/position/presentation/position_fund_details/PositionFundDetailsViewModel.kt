/*
 * Loads a fund position once, when the view model is created, and splits the result into two
 * LiveData states: the tab header and the fund info. User actions then change those states, send
 * analytics or post a bottom-sheet event. Loading runs through launchIO, and both states are set
 * from a coroutine on the main dispatcher. Until that happens, every state-dependent action
 * returns without doing anything. A failed load is logged and turned into an error action, unless
 * it was a cancellation.
 */
package ru.zensabex.lk.position.presentation.position_fund_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.navigation.args.PositionFundDetailsArgs.NewFundDetailsArgs
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.domain.interactor.GetFundPositionInteractor
import ru.zensabex.lk.position.presentation.common.PositionDetailsTab
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewAction.InfoCurrencyChanged
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewAction.OnAccountsChanged
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewAction.OnAccountsClicked
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewAction.OnBoughtClicked
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewAction.OnSwitchTab
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundDetailsViewEvent.ShowAccountsBottom
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger

/**
 * Each dependency except the args is resolved from Koin by default when the object is built, so a
 * caller can pass its own instances instead.
 */
class PositionFundDetailsViewModel(
    private val args: NewFundDetailsArgs,
    private val errorLogger: ErrorLogger.Builder = KoinJavaComponent.get(ErrorLogger.Builder::class.java),
    private val getFundPositionInteractor: GetFundPositionInteractor =
        KoinJavaComponent.get(GetFundPositionInteractor::class.java),
    private val positionAnalytics: PositionDetailsAnalyticsFlow =
        KoinJavaComponent.get(PositionDetailsAnalyticsFlow::class.java)
) : BaseViewModel<PositionFundDetailsViewEvent>() {

    private val _tabsState = MutableLiveData<PositionFundTabsViewState>()
    /**
     * Observers are notified only when the new state is not equal to the previous one, so a copy
     * with the same values causes no re-render.
     */
    val tabsState: LiveData<PositionFundTabsViewState> =
        _tabsState.distinctUntilChanged()

    private val _infoState = MutableLiveData<PositionFundInfoState>()
    val infoState: LiveData<PositionFundInfoState> =
        _infoState.distinctUntilChanged()

    init {
        loadInitial()
    }

    /**
     * A new logger is built from the builder, bound to this view model, on every access.
     */
    override val logger: ErrorLogger get() = errorLogger.build(this)

    fun action(action: PositionFundDetailsViewAction) {
        when (action) {
            is OnSwitchTab -> {
                val state = _tabsState.value ?: return

                // The analytics event fires before the state update, even when the chosen tab is
                // already active.
                positionAnalytics.onTabChanged(args.product, action.tab)
                _tabsState.value = state.copy(activeTab = action.tab)
            }

            is OnBoughtClicked -> {
                positionAnalytics.onBoughtItemClicked(args.product)
            }

            is InfoCurrencyChanged -> {
                val state = _infoState.value ?: return

                _infoState.value = state.copy(selectedCurrency = action.currency)
            }

            OnAccountsClicked -> {
                val state = _infoState.value ?: return

                // The account chooser is offered only for two or more accounts, so a single
                // account leads to no event.
                if (state.accounts.size < 2) return

                post(event = ShowAccountsBottom(accounts = state.accounts))
            }

            is OnAccountsChanged -> {
                val state = _infoState.value ?: return

                // Picking an account also replaces the money inflow and outflow with that
                // account's figures, while the selected currency stays as it was.
                _infoState.value = state.copy(
                    selectedAccount = action.account,
                    moneyInput = action.account.inputMoney,
                    moneyOutput = action.account.outputMoney
                )
            }

            else -> {}
        }
    }

    private fun loadInitial() {
        launchIO {
            // Because of mapCatching, an exception thrown while mapping also reaches onFailure,
            // for example when first() runs on an empty currency list.
            runCatching { getFundPositionInteractor.invoke(fundId = args.fundId) }
                .mapCatching {
                    PositionFundTabsViewState(
                        title = it.fundInfo.shortProduct.displayName,
                        activeTab = PositionDetailsTab.INFO
                    ) to PositionFundInfoState(
                        dateTo = it.displayDate,
                        assetIsIn = it.fundInfo.fund.isin,
                        selectedAccount = it.account,
                        accounts = it.fundPosition.accounts,
                        // Rubles are preferred, otherwise the first available currency
                        selectedCurrency = it.currencies.firstOrNull { curr -> curr.isRub }
                            ?: it.currencies.first(),
                        availableCurrencies = it.currencies,
                        moneyShare = it.fundInfo.fund.share.value,
                        moneyInput = it.account.inputMoney,
                        moneyOutput = it.account.outputMoney
                    )
                }
                .onSuccess { (tabs, info) ->
                    viewModelScope.launch(Dispatchers.Main) {
                        // LiveData.value may only be set on the main thread, so it is set here
                        // rather than on the loading coroutine.
                        _tabsState.value = tabs
                        _infoState.value = info
                    }
                }
                .onFailure {
                    // A cancelled load is neither logged nor shown, and this returns from the
                    // whole launchIO block.
                    if (it is CancellationException) return@launchIO

                    logError(error = it)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(action = PositionFundInfoError)
                    }
                }
        }
    }
}
