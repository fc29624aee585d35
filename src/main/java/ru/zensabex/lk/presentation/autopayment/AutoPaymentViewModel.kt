/*
 * Drives the autopayment screen: it creates new autopayments, or edits or deletes an existing one,
 * depending on which AutopaymentArgs variant it receives. On construction it loads products, card
 * bindings and scope availability off the main thread and publishes one AutoPaymentViewState
 * through LiveData. Each user handler then builds a new state by copying the current one.
 * Navigation, dialogs and OTP requests go out as posted AutoPaymentViewEvent values, and a
 * selected card, a selected product or an OTP confirmation come back through the public callbacks.
 * Saving first checks scope and card, then either creates autopayments through the create
 * interactor or updates the stored one.
 */
package ru.zensabex.lk.presentation.autopayment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.autopayments.domain.interactor.CreateAutopaymentInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.data.autopayments.domain.interactor.LoadAutopaymentInfoInteractor
import ru.zensabex.data.autopayments.domain.interactor.LoadAutopaymentsInfoInteractor
import ru.zensabex.data.autopayments.domain.interactor.UpdateAutopaymentInteractor
import ru.zensabex.data.autopayments.domain.model.AutopaymentLoadInfo
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.AutopaymentDetailsAnalyticsFlow
import ru.zensabex.lk.autopayments.R
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import java.util.concurrent.CancellationException
import kotlin.math.max

/**
 * The initial state depends on the args variant: New and NewFromAdsId start an empty monthly
 * schedule with a default amount, while Created starts from the stored autopayment's card, amount,
 * frequency and single period.
 */
class AutoPaymentViewModel internal constructor(
    private val args: AutopaymentArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val autopaymentInfoInteractor: LoadAutopaymentInfoInteractor,
    private val autopaymentsInfoInteractor: LoadAutopaymentsInfoInteractor,
    internal val updateAutopaymentInteractor: UpdateAutopaymentInteractor,
    private val createAutopaymentInteractor: CreateAutopaymentInteractor,
    internal val bindingsInteractor: GetScopedBindingsInteractor,
    private val autopaymentsRepository: AutopaymentsRepository,
    private val scopeStrategy: ScopeStrategy,
    internal val autopaymentAnalyticsFlow: AutopaymentDetailsAnalyticsFlow,
) : BaseViewModel<AutoPaymentViewEvent>() {

    /**
     * Holds the current screen state and stays empty until a load succeeds, so most handlers read
     * its value and return early when it is null.
     */
    private val _viewState = MutableLiveData<AutoPaymentViewState>()
    internal var state by _viewState.delegate()

    val viewState: LiveData<AutoPaymentViewState> = _viewState

    /**
     * Builds a fresh logger bound to this view model on every access.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    /**
     * A retry repeats the full load for the current args and replaces the whole state on success.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    init {
        load()
    }

    fun onSelectProductClicked() {
        // Only the New flow fills availableProducts; NewFromAdsId and Created keep it empty, so
        // for them this click does nothing.
        if (state.availableProducts.isEmpty()) return
        autopaymentAnalyticsFlow.onShowProductsClicked(state.availableProducts.size)
        post(
            AutoPaymentViewEvent.NavigateSelectProduct(state.selectedProduct, state.availableProducts),
        )
    }

    fun onCardClicked() {
        val oldState = _viewState.value ?: return
        autopaymentAnalyticsFlow.onShowCardsClicked(oldState.availableCards.size)
        post(AutoPaymentViewEvent.NavigateSelectCard(oldState.selectedCard, oldState.availableCards))
    }

    fun onFrequencyClicked(freq: AutopaymentFrequency) {
        val oldState = _viewState.value ?: return
        // при смене частоты всегда сбрасываем позиции
        state = if (freq == AutopaymentFrequency.DAY) {
            oldState.copy(
                selectedFrequency = freq,
                selectedPeriods = listOf(AutopaymentPeriod(freq, 1)),
            )
        } else {
            oldState.copy(selectedFrequency = freq, selectedPeriods = emptyList())
        }
    }

    fun onDayClicked(day: Int) {
        val oldState = _viewState.value ?: return
        // A Created autopayment keeps exactly one period, so a tap replaces it; the other flows
        // toggle the tapped day in a list.
        if (args is AutopaymentArgs.Created) onDayClickedCreatedAutopay(oldState, day)
        else onDayClickedNewAutopay(oldState, day)
    }

    fun onClearAllPeriodsClicked() {
        val oldState = _viewState.value ?: return
        state = oldState.copy(selectedPeriods = emptyList())
    }

    private fun onDayClickedNewAutopay(oldState: AutoPaymentViewState, day: Int) {
        val period = AutopaymentPeriod(oldState.selectedFrequency, day)
        // Matches by day number only and ignores frequency.
        val isPeriodAlreadyInSelected = oldState.selectedPeriods.any { it.frequencyDay == day }
        // максимум 5 периодов
        val selectedPeriodsOverflow = oldState.selectedPeriods.size < 5 || isPeriodAlreadyInSelected
        // The tap applies when fewer than five periods are selected or when the day is already
        // chosen. For example, with days 1, 5, 10, 15 and 20 selected, tapping 25 is ignored and
        // tapping 10 toggles it.
        if (selectedPeriodsOverflow) {
            state = oldState.copy(selectedPeriods = oldState.selectedPeriods.togglePeriod(period))
        }
    }

    private fun onDayClickedCreatedAutopay(oldState: AutoPaymentViewState, day: Int) {
        state = oldState.copy(selectedPeriods = listOf(AutopaymentPeriod(oldState.selectedFrequency, day)))
    }

    /**
     * Looks for the day first; if it is present, list minus drops the first element equal to the
     * given period, otherwise the period is appended.
     */
    private fun List<AutopaymentPeriod>.togglePeriod(period: AutopaymentPeriod) =
        if (this.map { it.frequencyDay }.contains(period.frequencyDay)) this - period
        else this + period

    fun onCardSelected(binding: Binding?) {
        // A null binding clears the selection, so the next Continue posts the add-card event.
        state = state.copy(selectedCard = binding)
    }

    fun onProductSelected(productInfo: AutopaymentLoadInfo) {
        // Changing the product recomputes the input bounds and keeps the entered amount unchanged.
        state = state.copy(selectedProduct = productInfo, minMaxInput = getMinMaxInput(productInfo))
    }

    /**
     * Runs the loader for the args variant through the IO helper. On success the state is replaced
     * on the main thread; any failure other than cancellation is logged and passed to loadFailure.
     */
    private fun load() = launchIO {
        val result = runCatching {
            when (args) {
                is AutopaymentArgs.New -> loadNew(args.specProductId)
                is AutopaymentArgs.Created -> loadCreated(args.autopayment)
                is AutopaymentArgs.NewFromAdsId -> loadNewFromOrder(args)
            }
        }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { value ->
                this@AutoPaymentViewModel.state = value
            }
        }
        val error = result.exceptionOrNull()
        // A cancelled load is neither logged nor reported through loadFailure.
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                loadFailure(result)
            }
        }
    }

    /**
     * With write scope, shows the add-card-done message, reloads bindings and preselects the first
     * one; without it, posts the scope-blocked sheet.
     */
    fun loadBindings() = requireScope {
        showInfoMessage(R.string.lbl_add_card_done)
        launchIO(true) {
            val bindings = bindingsInteractor.invoke(true)
            state = state.copy(selectedCard = bindings.firstOrNull(), availableCards = bindings)
        }
    }

    private suspend fun loadNew(specProductId: SpecProductId?): AutoPaymentViewState {
        // The create flow needs write scope; the thrown error goes through load into loadFailure.
        if (!scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_WRITE)) {
            error("Зашли на экран создания автоплатежа, а скоупа нет")
        }
        val infos = autopaymentsInfoInteractor.invoke()
        // Prefers the product with the requested id, falls back to the first product, and throws
        // when the list is empty.
        val firstInfo = infos.find { info -> info.id == specProductId } ?: infos.firstOrNull()
        ?: error("Зашли на экран создания автоплатежа, а нет ни одного продукта для автоплата")
        val bindings = bindingsInteractor.invoke(true)
        // The first binding becomes the preselected card, and an empty list leaves it null.
        // autopaymentScopeAvailable is not passed here, so it keeps the state's default; the scope
        // was already checked above.
        val selectedBinding = bindings.firstOrNull()
        return AutoPaymentViewState(
            args = args,
            scopeLoaded = true,
            selectedProduct = firstInfo,
            availableProducts = infos,
            selectedCard = selectedBinding,
            availableCards = bindings,
            paymentAmount = getDefaultAmount(firstInfo),
            selectedFrequency = AutopaymentFrequency.MONTH,
            selectedPeriods = emptyList(),
            minMaxInput = getMinMaxInput(firstInfo),
        )
    }

    /**
     * Reads the configured default sum on each access; a value that fails to convert to Double
     * falls back to 1500.0.
     */
    private val defaultPaymentAmount: Double
        get() {
            return runCatching { LL.autopayment_default_sum.toDouble() }.getOrNull()
                ?: 1500.0
        }

    /**
     * The default never goes below the product minimum: a RUB minimum of 2000 gives 2000, and a
     * minimum of 500 gives 1500.
     */
    private fun getDefaultAmount(firstInfo: AutopaymentLoadInfo) =
        Money(amount = max(getMinMaxInput(firstInfo).first, defaultPaymentAmount))

    /**
     * Only RUB products take their lower bound from replenishMinAmount, and any other currency
     * uses 100. The upper bound is 5,000,000 in both cases.
     */
    private fun getMinMaxInput(firstInfo: AutopaymentLoadInfo): Pair<Double, Double> {
        return if (firstInfo.replenishMinAmount.currency == Currency.RUB) {
            firstInfo.replenishMinAmount.amount to 5_000_000.0
        } else {
            100.0 to 5_000_000.0
        }
    }

    private suspend fun loadNewFromOrder(args: AutopaymentArgs.NewFromAdsId): AutoPaymentViewState {
        if (!scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_WRITE)) {
            error("Зашли на экран создания автоплатежа, а скоупа нет. args:=$args")
        }
        // Unlike loadNew, this loads only the single product named in the args, so the product
        // list stays empty.
        val information =
            autopaymentInfoInteractor.invoke(args.specProductId)
        val cards = bindingsInteractor.invoke(true)
        return AutoPaymentViewState(
            args = args,
            scopeLoaded = true,
            selectedProduct = information,
            availableProducts = emptyList(),
            selectedCard = cards.firstOrNull(),
            availableCards = cards,
            paymentAmount = getDefaultAmount(information),
            selectedFrequency = AutopaymentFrequency.MONTH,
            selectedPeriods = emptyList(),
            minMaxInput = getMinMaxInput(information),
        )
    }

    private suspend fun loadCreated(autopayment: Autopayment): AutoPaymentViewState {
        // The edit flow does not require write scope to load. It records availability in the
        // state, and that flag later gates saving.
        val info = autopaymentInfoInteractor.invoke(autopayment.specProductId)
        val cards = bindingsInteractor.invoke(true)
        // The stored card is matched by binding id. If it is no longer among the bindings,
        // selectedCard is null and Continue leads to adding a card.
        return AutoPaymentViewState(
            args = args,
            scopeLoaded = true,
            selectedProduct = info,
            availableProducts = emptyList(),
            selectedCard = cards.find { it.primaryId == autopayment.bindingId },
            availableCards = cards,
            paymentAmount = autopayment.amount,
            selectedFrequency = autopayment.autopaymentFrequency,
            // В созданном можно выбрать только 1 период
            selectedPeriods = listOf(autopayment.autopaymentPeriod),
            autopaymentScopeAvailable = scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_WRITE),
            minMaxInput = getMinMaxInput(info),
        )
    }

    fun onMoneyChanged(amount: Double) {
        val oldState = _viewState.value ?: return
        // The typed amount is stored as entered, without clamping to minMaxInput.
        state = oldState.copy(paymentAmount = Money(amount))
    }

    fun onSuggestionChanged(money: Money) {
        val oldState = _viewState.value ?: return
        // Adds the suggestion to the current amount and clamps the result only between 0 and the
        // upper bound. For example, 4,999,000 plus 5,000 becomes 5,000,000, and the product
        // minimum is not applied.
        val paymentAmount = oldState.paymentAmount + money
        state = oldState.copy(
            paymentAmount = paymentAmount.copy(
                amount = paymentAmount.amount.coerceIn(0.0, oldState.minMaxInput.second)
            )
        )
    }

    fun onContinueClicked() {
        // Checks run in this order: write scope, then a selected card, then update for Created
        // args or create otherwise.
        val oldState = _viewState.value ?: return
        if (!oldState.autopaymentScopeAvailable) {
            post(AutoPaymentViewEvent.ShowScopeBlockedBottom)
        } else if (oldState.selectedCard == null) {
            post(AutoPaymentViewEvent.NavigateOnAddCard)
        } else if (args is AutopaymentArgs.Created) onUpdateAutopaymentClicked()
        else onSaveClicked()
    }

    private fun onSaveClicked() {
        autopaymentAnalyticsFlow.onSaveClicked(
            product = state.selectedProduct.name,
            sum = state.paymentAmount,
            periods = state.selectedPeriods,
        )
        // Uses the screen's request id; the OTP path passes the confirmed request's id instead.
        createAutopayments(state, args.requestId)
    }

    /**
     * The state is passed in, so the request uses the snapshot taken when the call is made.
     */
    private fun createAutopayments(
        state: AutoPaymentViewState,
        requestIdentifier: RequestIdentifier?,
    ) {
        launchIO(true) {
            val result = runCatching {
                // The card must be set; a null card throws inside runCatching and takes the
                // failure path like any other error.
                val autopayments = createAutopaymentInteractor.invoke(
                    productId = state.selectedProduct.id,
                    amount = state.paymentAmount,
                    binding = state.selectedCard!!,
                    periods = state.selectedPeriods,
                    requestId = requestIdentifier,
                )
                CreatedAutopayment(
                    productName = state.selectedProduct.name,
                    money = state.paymentAmount,
                    autopayments = autopayments,
                )
            }
            // createAutopaymentsSuccess receives the result whether or not it succeeded. Failures
            // other than cancellation are also logged and passed to createAutopaymentsFailure.
            viewModelScope.launch(Dispatchers.Main) {
                createAutopaymentsSuccess(result)
            }
            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    createAutopaymentsFailure(result)
                }
            }
        }
    }

    /**
     * Asks the client to sign the selected product; the confirmed result comes back through
     * onOtpResult.
     */
    internal fun requestOtp() {
        val oldState = _viewState.value ?: return
        val action = SecureAction.ClientSignProduct(
            oldState.selectedProduct.shortProduct.productId,
            oldState.selectedProduct.shortProduct.type,
        )
        post(AutoPaymentViewEvent.ShowOtp(action))
    }

    fun onOtpResult(result: OtpResult.ClientSignProductResult) {
        // Creates with the OTP request's id, using the state that is current when the result
        // arrives.
        createAutopayments(state, result.request.id)
    }

    fun onDeleteAutopaymentClicked() {
        val oldState = _viewState.value ?: return
        // Deletion exists only for Created args.
        val createdArgs = args as? AutopaymentArgs.Created ?: return
        // Analytics falls back to the stored period when the selection has been cleared.
        autopaymentAnalyticsFlow.onDeleteAutopaymentClicked(
            product = oldState.selectedProduct.name,
            sum = oldState.paymentAmount,
            period = oldState.selectedPeriods.firstOrNull()
                ?: createdArgs.autopayment.autopaymentPeriod
        )
        launchIO(true) {
            val result = runCatching {
                autopaymentsRepository.deleteAutopayment(createdArgs.autopayment.autopaymentId)
                Unit
            }
            // On success, a confirmation is shown and NavigateBack is posted. Failures other than
            // cancellation are logged and go to deleteAutopaymentFailure.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    showInfoMessage(R.string.autopayment_deleted)
                    post(AutoPaymentViewEvent.NavigateBack)
                }
            }
            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    deleteAutopaymentFailure(result)
                }
            }
        }
    }

    private fun onUpdateAutopaymentClicked() = requireScope {
        // Returns without doing anything if the args are not Created or no card is selected.
        val createdArgs = args as? AutopaymentArgs.Created ?: return@requireScope
        val binding = state.selectedCard ?: return@requireScope // нет карты для редактирования Autopayment
        autopaymentAnalyticsFlow.onSaveClicked(
            product = state.selectedProduct.name,
            sum = state.paymentAmount,
            periods = state.selectedPeriods
        )
        launchIO(true) {
            // True when the stored period and the first selected period have the same frequency
            // type. In that case the autopayment is updated in place. Otherwise a new one is
            // created with the screen's request id.
            val isNewPeriod = createdArgs.autopayment.autopaymentPeriod.frequency ==
                    (state.selectedPeriods.firstOrNull()?.frequency
                        ?: createdArgs.autopayment.autopaymentPeriod.frequency)
            // The update request is sent in both branches. With no period selected, first() throws
            // inside runCatching; the frequency comparison then falls back to the stored
            // frequency, so this case takes the first branch and shows the error message.
            val result = runCatching {
                updateAutopaymentInteractor.invoke(
                    autoPayment = createdArgs.autopayment,
                    bindingId = binding.primaryId.value,
                    period = state.selectedPeriods.first(),
                    amount = state.paymentAmount,
                    productName = state.selectedProduct.name,
                )
            }
            // Only this branch reports the update result; the other branch creates autopayments
            // from the current state with the screen's request id.
            if (isNewPeriod) {
                result.onFailure { showErrorMessage() }
                    .onSuccess {
                        showInfoMessage(R.string.text_autopayment_is_changed)
                        post(AutoPaymentViewEvent.NavigateBack)
                    }
            } else {
                createAutopayments(state, args.requestId)
            }
        }
    }

    /**
     * Runs the action only with write scope; otherwise it posts the scope-blocked sheet.
     */
    private fun requireScope(action: () -> Unit) = when {
        state.autopaymentScopeAvailable -> action()
        !state.autopaymentScopeAvailable -> post(AutoPaymentViewEvent.ShowScopeBlockedBottom)
        else -> Unit
    }

    fun onNavbarRightClicked() {
        // Deletion is offered only for an existing autopayment.
        if (args is AutopaymentArgs.Created) {
            post(AutoPaymentViewEvent.ShowDeleteAutopay)
        }
    }

    fun onDisclaimerClick() {
        post(AutoPaymentViewEvent.ShowDisclaimer(disclaimer = DisclaimerId.Autopayment))
    }
}
