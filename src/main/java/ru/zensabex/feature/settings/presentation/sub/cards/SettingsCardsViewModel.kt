/*
 * Backs the settings section for payment cards and autopayments: it exposes the investor's display
 * name, a cards state and an autopayments state as LiveData, and posts navigation and bottom-sheet
 * events. Each load runs its repository or interactor call on an IO coroutine inside runCatching,
 * then switches to the main dispatcher to publish the result. Failures other than cancellation are
 * logged and become either a retry error action or an error message. Scope checks from
 * ScopeStrategy set the read and write flags that gate user actions. Within this class, only retry
 * actions, silentRefresh and deleteCard start the two list loads.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.data.autopayments.domain.interactor.DeleteAutopaymentsByBindingInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetAutopaymentsInteractor
import ru.zensabex.data.autopayments.domain.model.AutopaymentJoinInfo
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.ui.common.common_error.ErrorAction

/** Модель представления для карт и автоплатежей. */
class SettingsCardsViewModel(
    private val args: SettingsCardsArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository = get(InvestorInfoRepository::class.java),
    private val getAutopaymentsInteractor: GetAutopaymentsInteractor = get(GetAutopaymentsInteractor::class.java),
    private val bindingRepository: BindingsRepository = get(BindingsRepository::class.java),
    private val deleteAutopaymentsByBindingInteractor: DeleteAutopaymentsByBindingInteractor =
        get(DeleteAutopaymentsByBindingInteractor::class.java),
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor = get(GetABAccountStatusInteractor::class.java),
    private val settingsFeatureUsecase: SettingsFeatureUsecase = get(SettingsFeatureUsecase::class.java),
    private val scopeStrategy: ScopeStrategy = get(ScopeStrategy::class.java),
    private val clock: Clock = get(Clock::class.java),
    private val settingsFlow: SettingsFlow = get(SettingsFlow::class.java)
): BaseViewModel<SettingsCardsViewEvent>() {

    /**
     * Built anew from the builder on every access instead of being kept in a field.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Holds the investor's display full name; it keeps its initial value when loading fails.
     */
    private val _fioState = MutableLiveData("")
    val fioState: LiveData<String> = _fioState

    /**
     * Until the first load finishes, this state carries only today's date from the injected clock;
     * loadCards and deleteCard replace it whole rather than copying it.
     */
    private val _cardsViewState: NotNullMutableLiveData<SettingsCardsViewState> =
        NotNullMutableLiveData(
            SettingsCardsViewState(
                today = clock.nowLocalDate()
            )
        )
    val cardsViewState: LiveData<SettingsCardsViewState> = _cardsViewState

    /**
     * Follows the same lifecycle as the cards state, but loadAutopays fills it with the
     * autopayment read and write scopes.
     */
    private val _autopaysViewState: NotNullMutableLiveData<SettingsAutopaysViewState> =
        NotNullMutableLiveData(
            SettingsAutopaysViewState(
                today = clock.nowLocalDate()
            )
        )
    val autopaysViewState: LiveData<SettingsAutopaysViewState> = _autopaysViewState

    init {
        loadFio()

        // When the screen is opened to create an autopayment, the navigation event is posted
        // during construction with the product id from the arguments; this path skips the loading
        // and scope checks done in onAddAutopaymentClicked.
        if (args.openNewAutopayment) {
            post(SettingsCardsViewEvent.NavigateAddAutopayment(args.specProductId))
        }
    }

    /** Загрузить ФИО */
    private fun loadFio() {
        launchIO {
            val result = runCatching { investorInfoRepository.getInvestorInfo() }

            // The result is published on the main dispatcher because LiveData value setters must
            // run on the main thread; only one of the success and failure branches can fire for a
            // given result.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { investor ->
                    _fioState.value = investor.displayFullName
                }
            }

            val error = result.exceptionOrNull()
            // runCatching also catches coroutine cancellation, so it is filtered out here to avoid
            // logging it or showing an error.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only the two section errors trigger a reload here; any other action is left to the base
        // class handling called just above.
        when (action) {
            CardsError -> loadCards()
            AutopaysError -> loadAutopays()
        }
    }

    /** Тихое обновление данных карт и автоплатежей. */
    fun silentRefresh() {
        // Silent loads leave the current states on screen until the new ones arrive; if a load
        // fails, the previous state stays and a retry error action is added.
        loadAutopays(isSilent = true)
        loadCards(isSilent = true)
    }

    /** Пользователь нажал добавить карту. */
    fun onAddCardClicked() {
        val viewState = _cardsViewState.value

        // Taps during loading are ignored and post no event; without write scope, the
        // blocked-scope sheet is shown instead of navigation.
        if (!viewState.loading) {
            if (viewState.canWrite) {
                settingsFlow.onAddCardClicked()
                post(SettingsCardsViewEvent.NavigateAddCard)
            } else {
                post(SettingsCardsViewEvent.ShowScopeBlockedBottom)
            }
        }
    }

    /** Пользователь нажал на настройки ab аккаунты. */
    fun onAbAccountsClicked() {
        post(SettingsCardsViewEvent.ABAccountsInfo)
    }

    /** Настройки ab аккаунты обновлены. */
    fun onABAccountSettingsUpdated() {
        settingsFeatureUsecase.onABAccountsUpdated()
    }

    /** Пользователь нажал удалить карту. */
    fun onDeleteCardClicked(binding: Binding) {
        // Deletion needs the write flag of the cards state, which loadCards derives from the
        // orders write scope.
        val hasScope = _cardsViewState.value.canWrite

        if (hasScope) {
            post(SettingsCardsViewEvent.ShowDeleteCardBottom(binding))
        } else if (!hasScope) {
            post(SettingsCardsViewEvent.ShowScopeBlockedBottom)
        }
    }

    /** Пользователь выбрал удалить карту в шторке. */
    fun deleteCard(card: Binding) {
        // Both sections switch to loading because deleting a binding also removes its
        // autopayments; both lists are reloaded once the deletion finishes, whether or not it
        // succeeds.
        _cardsViewState.value =
            SettingsCardsViewState(
                loading = true,
                today = clock.nowLocalDate()
            )

        _autopaysViewState.value =
            SettingsAutopaysViewState(
                loading = true,
                today = clock.nowLocalDate()
            )

        launchIO {
            // The deletion is keyed by the binding's primaryId.
            val result = runCatching { deleteAutopaymentsByBindingInteractor(card.primaryId) }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    loadCards()
                    loadAutopays()
                }
            }

            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                // On failure the user sees an error message, and both sections are still reloaded
                // so that the loading states set above are replaced.
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                    loadCards()
                    loadAutopays()
                }
            }
        }
    }

    /** Пользователь нажал добавить автоплатеж. */
    fun onAddAutopaymentClicked() {
        val viewState = _autopaysViewState.value

        if (!viewState.loading) {
            if (viewState.canWrite) {
                settingsFlow.onAddAutopaymentClicked()
                // Unlike the construction path, manual creation passes no product id.
                post(SettingsCardsViewEvent.NavigateAddAutopayment(specProductId = null))
            } else {
                post(SettingsCardsViewEvent.ShowScopeBlockedBottom)
            }
        }
    }

    /** Пользователь выбрал автоплатеж. */
    fun onAutopaymentClicked(info: AutopaymentJoinInfo) {
        settingsFlow.onAutopaymentClicked(
            info.productDisplayName,
            info.autopayment.amount,
            info.autopayment.autopaymentPeriod
        )

        // Analytics are sent before the scope check, so the click is reported even when the
        // blocked-scope sheet follows; opening an autopayment needs only read scope.
        val hasScope = _autopaysViewState.value.canRead

        if (hasScope) {
            post(SettingsCardsViewEvent.NavigateAutopayment(info.autopayment))
        } else if (!hasScope) {
            post(SettingsCardsViewEvent.ShowScopeBlockedBottom)
        }
    }

    /**
     * Загрузить данные автоплатежей.
     * @param isSilent Тихое обновление (без включения анимации).
     */
    private fun loadAutopays(isSilent: Boolean = false) {
        // A non-silent load first resets the state to a bare loading state, which drops the
        // previous list.
        if (!isSilent) {
            _autopaysViewState.value =
                SettingsAutopaysViewState(
                    loading = true,
                    today = clock.nowLocalDate()
                )
        }

        launchIO {
            val result = runCatching {
                val autopayments = getAutopaymentsInteractor()

                // Both scope flags are read on the IO coroutine together with the list, so the
                // resulting state reflects the scopes at load time.
                SettingsAutopaysViewState(
                    loading = false,
                    canRead = scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_READ),
                    canWrite = scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_WRITE),
                    autopayments = autopayments,
                    today = clock.nowLocalDate()
                )
            }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { state ->
                    _autopaysViewState.value = state
                    // Pairs the fresh autopayments state with whatever cards state is current,
                    // which may still be a loading or initial one.
                    sendInitialAnalytics(state, _cardsViewState.value)
                }
            }

            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    // Registers the error as a retry action, which onRetryAction maps back to
                    // loadAutopays.
                    addErrorAction(AutopaysError)
                }
            }
        }
    }

    /**
     * Загрузить данные карт.
     * @param isSilent Тихое обновление (без включения анимации).
     */
    private fun loadCards(isSilent: Boolean = false) {
        if (!isSilent) {
            _cardsViewState.value =
                SettingsCardsViewState(
                    loading = true,
                    today = clock.nowLocalDate()
                )
        }

        launchIO {
            val result = runCatching {
                val canRead = scopeStrategy.scopeIsAvailable(ScopeType.ORDERS_READ)
                val canWrite = scopeStrategy.scopeIsAvailable(ScopeType.ORDERS_WRITE)

                // Without orders read scope, no bindings or AB account status are fetched: the
                // list is empty and the AB block is hidden, yet canWrite is still reported.
                if (!canRead) {
                    SettingsCardsViewState(
                        loading = false,
                        canWrite = canWrite,
                        bindings = emptyList(),
                        showAbBlock = false,
                        today = clock.nowLocalDate()
                    )
                } else {
                    // A failure while fetching bindings fails the whole load and leads to the
                    // CardsError action below; if the AB status call fails, getOrNull yields null,
                    // the type check is false and the block stays hidden.
                    val bindings = bindingRepository.getBindings()
                    // Ошибка получения статуса ab аккаунта не прерывает загрузку карт
                    val hasABAccount =
                        runCatching { getABAccountStatusInteractor() }.getOrNull() is ABAccountStatus.Accounts

                    SettingsCardsViewState(
                        loading = false,
                        canWrite = scopeStrategy.scopeIsAvailable(ScopeType.ORDERS_WRITE),
                        bindings = bindings,
                        showAbBlock = hasABAccount,
                        today = clock.nowLocalDate()
                    )
                }
            }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { state ->
                    _cardsViewState.value = state
                    sendInitialAnalytics(_autopaysViewState.value, state)
                }
            }

            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    // Registers the cards retry action, which onRetryAction maps back to
                    // loadCards.
                    addErrorAction(CardsError)
                }
            }
        }
    }

    /** Отправить информацию об автоплатежах и картах в аналитику. */
    private fun sendInitialAnalytics(
        autopays: SettingsAutopaysViewState?,
        cards: SettingsCardsViewState?
    ) {
        if (autopays == null) return
        if (cards == null) return

        // Runs after each successful load of either section, so a silent refresh reaches it once
        // per section; for example, 2 autopayments and 3 bindings yield onAutopaymentShown(2, 3).
        settingsFlow.onAutopaymentShown(autopays.autopayments.size, cards.bindings.size)
    }
}
