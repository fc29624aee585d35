/*
 * Drives the detail screen of one client offer. It loads the offer, its planned amounts, the
 * structure widgets and the buy-button flag on an IO coroutine, then publishes one
 * ClientOfferDetailState through viewState on the main dispatcher. User actions read that state,
 * send analytics and post ClientOfferDetailEvent values for the screen. Before each purchase step
 * the stored order is rebuilt from the amounts the client chose, and a next-step interactor picks
 * what comes next. Failures carry one of three ErrorAction objects, and onRetryAction maps each
 * one back to the call that failed.
 */
package ru.zensabex.lk.presentation.offer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.ceil
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetClientBuyInfoInteractor
import ru.zensabex.lk.domain.interactor.collections.GetCollectionNextStepInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetIndividualOfferByIdInteractor
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.domain.repository.ProductStructureRepository
import ru.zensabex.lk.presentation.offer.view.CountriesViewState
import ru.zensabex.lk.presentation.offer.view.CurrenciesViewState
import ru.zensabex.lk.presentation.offer.view.StructureViewState
import ru.zensabex.lk.util.Quadruple
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Every dependency after id and source defaults to a Koin lookup, so a caller can supply only
 * those two, or pass any dependency explicitly.
 */
class ClientOfferDetailViewModel(
    private val clientOfferId: ClientOfferId,
    private val source: ClientOfferDetailSource,
    private val analytics: ClientOfferAnalytics = KoinJavaComponent.get(ClientOfferAnalytics::class.java),
    private val getIndividualOfferByIdInteractor: GetIndividualOfferByIdInteractor =
        KoinJavaComponent.get(GetIndividualOfferByIdInteractor::class.java),
    private val clientOfferRepository: ClientOfferRepository = KoinJavaComponent.get(ClientOfferRepository::class.java),
    private val getCollectionNextStepInteractor: GetCollectionNextStepInteractor =
        KoinJavaComponent.get(GetCollectionNextStepInteractor::class.java),
    private val productStructureRepository: ProductStructureRepository =
        KoinJavaComponent.get(ProductStructureRepository::class.java),
    private val getClientBuyInfoInteractor: GetClientBuyInfoInteractor =
        KoinJavaComponent.get(GetClientBuyInfoInteractor::class.java),
    private val scopeStrategy: ScopeStrategy = KoinJavaComponent.get(ScopeStrategy::class.java),
    private val featureToggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java),
) : BaseViewModel<ClientOfferDetailEvent>() {
    private val _viewState = MutableLiveData<ClientOfferDetailState>()
    val viewState: LiveData<ClientOfferDetailState> = _viewState
    /**
     * Reads and writes of state are delegated to _viewState. Assigning a copy is how the screen
     * gets updated, and load and loadStructure do that assignment on the main dispatcher.
     */
    private var state by _viewState.delegate()

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Stays null until onFilesAttached runs. It is handed to the next-step interactor and to the
     * requisites input event.
     */
    private var files: PassportFiles? = null

    /**
     * Creating the view model records the show event and starts loading at once. No separate call
     * is needed.
     */
    init {
        analytics.onDetailShow(clientOfferId)
        load()
    }

    /**
     * Each error object reruns exactly the operation that reported it. Error actions from other
     * sources match no branch and only reach the base handling.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is LoadClientOfferError -> load()
            is StructureError -> loadStructure()
            is PaySeparatelyError -> onPaySeparatelyClicked()
        }
    }

    fun onProductClick(id: ProductId) {
        // first throws NoSuchElementException if the id is not among the amounts in state.
        val product = state.products.first { it.first.identifier == id }
        analytics.onProductClick(clientOfferId, product.first)
        post(ClientOfferDetailEvent.ShowProduct(product.first.identifier, state.shortCollection))
    }

    fun onDiscussWithManager() {
        onPersonalManagerClickInternal(analytics::onDiscussWithManagerClick)
    }

    fun onPersonalManagerFromAmountClick() {
        onPersonalManagerClickInternal(analytics::onManagerFromAmountClick)
    }

    private fun onPersonalManagerClickInternal(analytics: (ClientOfferId) -> Unit) {
        // An offer without a manager ignores the click entirely, so no analytics is sent either.
        val manager = state.clientOffer.manager ?: return
        analytics(clientOfferId)
        post(ClientOfferDetailEvent.ShowPersonalManager(manager))
    }

    fun onActionButtonClick() {
        // The order is rebuilt from the current amounts and stored back before the step is chosen,
        // so later steps work from the same amounts. The third argument is true as soon as one
        // chosen amount is not in RUB.
        val order = state.getActualOrder()
        state = state.copy(order = order)
        when (val step = getCollectionNextStepInteractor(
            state.shortCollection,
            state.unsignedProducts,
            state.products.any { it.second.currency != Currency.RUB },
            order,
            state.source,
            state.docsRequired,
            files,
        )) {
            is GetCollectionNextStepInteractor.NextStep.ShowOtp -> {
                analytics.onPreSignClick(clientOfferId)
                post(ClientOfferDetailEvent.ShowOtp(step.secureAction))
            }

            is GetCollectionNextStepInteractor.NextStep.ShowPayment -> {
                analytics.onDetailInvestClick(clientOfferId)
                post(ClientOfferDetailEvent.ShowPayment(step.order, state.source))
            }

            is GetCollectionNextStepInteractor.NextStep.ShowAttachDocuments -> {
                post(ClientOfferDetailEvent.ShowAttachDocuments(DocumentsType.Collection))
            }

            is GetCollectionNextStepInteractor.NextStep.MultiCurrencyPayment -> {
                analytics.onDetailInvestClick(clientOfferId)
                post(ClientOfferDetailEvent.PaymentCurrencyPicker)
            }

            is GetCollectionNextStepInteractor.NextStep.ShowRequisitesInput -> {
                post(ClientOfferDetailEvent.ShowRequisitesInput(state.shortCollection, files))
            }
        }
    }

    /**
     * The incoming order replaces the stored one, but onActionButtonClick rebuilds it again from
     * state.products. Its amounts are therefore overwritten by the client's current choice.
     */
    fun onNewOrder(order: ClientOrder.Collection) {
        state = state.copy(order = order)
        onActionButtonClick()
    }

    fun onOtpSuccess(result: OtpResult) {
        // Only purchase results carry an order; any other OTP result ends the flow here.
        if (result !is OtpResult.Purchase) return
        onNewOrder(result.order)
    }

    fun onDisclaimerClick() {
        val ids = state.clientOffer.products.map { it.ads.identifier }
        val id = DisclaimerId.ClientOfferDetail(ids)
        post(ClientOfferDetailEvent.ShowDisclaimer(id))
    }

    fun onSumEditorClick(isWarningConfirmed: Boolean) {
        // The branches are checked in order. A confirmed warning opens the editor without the
        // warning. An offer whose manager has a personal manager shows the warning first. Every
        // other case opens the editor with the amount warning on.
        val event = when {
            isWarningConfirmed -> {
                ClientOfferDetailEvent.ShowSumEditor(state.clientOffer, state.products, showAmountWarning = false)
            }
            state.clientOffer.manager?.hasPersonalManager == true -> {
                ClientOfferDetailEvent.ShowWarningSumEditor
            }
            else -> {
                ClientOfferDetailEvent.ShowSumEditor(state.clientOffer, state.products, showAmountWarning = true)
            }
        }

        post(event)
    }

    fun onAmountsUpdated(products: List<Pair<ShortAdsProduct, Money>>) {
        // The structure widgets depend on the amounts, so they are reloaded for the new list.
        state = state.copy(products = products)
        loadStructure()
    }

    fun onFilesAttached(files: PassportFiles) {
        this.files = files
        onActionButtonClick()
    }

    fun onPaySeparatelyClicked() {
        // requireNotNull throws IllegalArgumentException if no order is in state. Each payload
        // entry is the item id, its purchase request and the client-chosen amount.
        val order = requireNotNull(state.getActualOrder())
        val initialPayload = order.orderItems.map { Triple(it.identifier, it.purchaseRequest, it.money) }

        launchIO(showProgress = true) {
            // Requisites are shown only after the purchase request succeeds. On failure,
            // PaySeparatelyError lets retry call this method again.
            val result = runCatching { clientOfferRepository.buyClientOffer(clientOfferId.id, initialPayload) }
            result.onSuccessUI {
                post(ClientOfferDetailEvent.ShowRequisites(order))
            }
            result.onFailureError(PaySeparatelyError)
        }
    }

    fun onPayAllInRubClicked() {
        // Amounts are converted with the order's own rates instead of being rounded with ceil. The
        // result goes straight to payment without consulting the next-step interactor.
        val order = requireNotNull(state.getActualOrder(convertToRub = true))
        post(ClientOfferDetailEvent.ShowPayment(order, state.source))
    }

    // Суммы позиций заказа заменяются суммами, выбранными клиентом; позиции без суммы отбрасываются
    private fun ClientOfferDetailState.getActualOrder(convertToRub: Boolean = false): ClientOrder.Collection? {
        // When state has no order the result is null, which the callers above either pass on or
        // reject with requireNotNull.
        val order = this.order ?: return null
        // With duplicate product ids, associate keeps the last amount. For example, with amounts
        // for A and B and order items A, B and C, the result keeps A and B with the chosen amounts
        // and drops C.
        val products = this.products.associate {
            it.first.identifier to
                    if (convertToRub) order.rates.convertToRub(it.second) else it.second.ceil()
        }
        return order.copy(
            orderItems = order.orderItems.mapNotNull { item ->
                item.copy(money = products[item.identifier] ?: return@mapNotNull null)
            }
        )
    }

    private fun load() {
        launchIO(showProgress = true) {
            // All four fetches share one runCatching, so a failure in any of them leaves state
            // unset and reports LoadClientOfferError.
            val result = runCatching {
                val data = getIndividualOfferByIdInteractor(offerId = clientOfferId.id)

                val plannedAmounts = data.first.products.map { it.ads to it.plannedAmount }

                val countriesStates = getStructureStates(plannedAmounts)

                // Uses the ads products to decide whether the buy button should be shown.
                val needShowBuyButton = getClientBuyInfoInteractor(data.first.products.map { it.ads })

                Quadruple(data, plannedAmounts, countriesStates, needShowBuyButton)
            }

            // State is assigned on the main dispatcher. The failure branch is left to
            // onFailureError below, so this block does nothing when the result failed.
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    // The triple comes back as countries, currencies, structure; the constructor
                    // receives them as first, third, second.
                    val (data, plannedAmounts, states, needShowBuyButton) = requireNotNull(result.getOrNull())
                    analytics.onOfferShown(data.first, source, data.second != null)
                    state = ClientOfferDetailState(
                        data.first,
                        plannedAmounts,
                        data.second,
                        scopeStrategy.scopeIsAvailable(ScopeType.ADS_PRODUCTS),
                        data.third,
                        states.first,
                        states.third,
                        states.second,
                        needShowBuyButton,
                    )
                }
            }

            result.onFailureError(LoadClientOfferError)
        }
    }

    object LoadClientOfferError : ErrorAction

    object StructureError : ErrorAction

    object PaySeparatelyError : ErrorAction

    private suspend fun getStructureStates(
        products: List<Pair<ShortAdsProduct, Money>>
    ): Triple<CountriesViewState.Show?, CurrenciesViewState.Show?, StructureViewState.Show?> {
        // Four toggles decide which widgets may appear. If all of them are off, the structure
        // request is skipped.
        val countriesAvailable = featureToggler.isEnabled(Feature.OFFER_STRUCTURE_COUNTRIES)
        val currenciesAvailable = featureToggler.isEnabled(Feature.OFFER_STRUCTURE_CURRENCY)
        val sectorsAvailable = featureToggler.isEnabled(Feature.OFFER_STRUCTURE_ISSUERS)
        val industryAvailable = featureToggler.isEnabled(Feature.OFFER_STRUCTURE_INDUSTRIES)
        val available = listOf(
            currenciesAvailable,
            countriesAvailable,
            sectorsAvailable,
            industryAvailable,
        )
        if (available.none { it }) return Triple(null, null, null)

        val tmp = productStructureRepository.getCollectionStructure(
            products = products.map { it.first.identifier to it.second },
        )

        // A single currency gives an empty list, so the currency widget is hidden. For example,
        // RUB alone gives an empty list, while RUB and USD give two value and percent pairs.
        val currencies = if (tmp.currency.size > 1) tmp.currency.map { it.value to it.percent }
        else emptyList()

        val countries = tmp.country

        val countriesState = createWidgetState(countriesAvailable, countries, CountriesViewState::Show)
        val currenciesState = createWidgetState(currenciesAvailable, currencies, CurrenciesViewState::Show)
        // The combined widget appears if at least one enabled toggle has data. Both lists are
        // still passed even when one toggle is off.
        val structureState = if (
            (sectorsAvailable && tmp.issuer.isNotEmpty()) || (industryAvailable && tmp.groupIndustry.isNotEmpty())
        ) {
            StructureViewState.Show(tmp.issuer, tmp.groupIndustry)
        } else {
            null
        }

        return Triple(countriesState, currenciesState, structureState)
    }

    /**
     * Returns null when the toggle is off or the list is empty, so a widget with nothing to draw
     * is never shown.
     */
    private inline fun <T, S> createWidgetState(
        available: Boolean,
        items: List<T>,
        stateBuilder: (List<T>) -> S
    ): S? {
        return if (available && items.isNotEmpty()) stateBuilder(items) else null
    }

    private fun loadStructure() {
        // Only widgets that are currently shown switch to Loading; hidden ones stay null while the
        // request runs.
        val countriesState = state.countriesState?.let { CountriesViewState.Loading }
        val currenciesState = state.currenciesState?.let { CurrenciesViewState.Loading }
        val structureState = state.structureState?.let { StructureViewState.Loading }

        state = state.copy(
            countriesState = countriesState,
            structureState = structureState,
            currenciesState = currenciesState,
        )

        launchIO {
            // Reads state.products when the coroutine runs, which is the list just stored by
            // onAmountsUpdated.
            val result = runCatching { getStructureStates(state.products) }

            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    val (countries, currencies, structure) = requireNotNull(result.getOrNull())

                    state = state.copy(
                        countriesState = countries,
                        structureState = structure,
                        currenciesState = currencies,
                    )
                }
            }

            // On failure the widgets stay in Loading and StructureError is reported; retry calls
            // loadStructure again.
            result.onFailureError(StructureError)
        }
    }
}
