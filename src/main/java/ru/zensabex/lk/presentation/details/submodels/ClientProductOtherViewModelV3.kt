/*
 * Runs the details screen for one client product, either a fund or a contract. Loading starts at
 * construction and again on an OtherError retry. Results are stored in `state` and exposed through
 * viewState. UI actions come in through processAction, which dispatches on the action type and
 * then records analytics. Background calls run in launchIO blocks wrapped in runCatching, and each
 * result is handed to a handler on Dispatchers.Main. Selling goes through an optional full-block
 * warning, an optional sell warning, then loadSaleOptions and checkPreSaleConditions; exchange and
 * replenish first check the investor's document status.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.utils.orZero
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.SellWarningAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetAutopaymentDetailInfoInteractor
import ru.zensabex.lk.domain.interactor.ProductConditionsResult
import ru.zensabex.lk.domain.interactor.SellProductConditionsInteractor
import ru.zensabex.lk.domain.interactor.SellWarningParamsInteractor
import ru.zensabex.lk.domain.interactor.SendSaleMessageInteractor
import ru.zensabex.lk.domain.interactor.product.GetDetailedProductInteractor
import ru.zensabex.lk.domain.model.OperationType
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.exchange.domain.repository.ExchangeRepository
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.DuSelectReasonArgs
import ru.zensabex.lk.navigation.args.exchange.DuExchangeDestinationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeDestinationArgs
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonArgs
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.lk.presentation.details.states.ClientProductOtherStateV3
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.sell_product.analytics.ProductSaleFlow
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Each dependency defaults to a global Koin lookup, except SellWarningParamsInteractor and
 * GetAutopaymentDetailInfoInteractor, which are constructed directly; a caller can pass its own
 * instances instead.
 */
class ClientProductOtherViewModelV3(
    internal val args: ClientProductDetailArgs,
    private val getClientProductDetailInteractor: GetDetailedProductInteractor = KoinJavaComponent.get(GetDetailedProductInteractor::class.java, null),
    private val exchangeRepository: ExchangeRepository = KoinJavaComponent.get(ExchangeRepository::class.java, null),
    private val sellProductConditionsInteractor: SellProductConditionsInteractor = KoinJavaComponent.get(SellProductConditionsInteractor::class.java, null),
    private val productDetailsAnalyticsFlow: ProductDetailsAnalyticsFlow = KoinJavaComponent.get(ProductDetailsAnalyticsFlow::class.java, null),
    private val productSaleFlow: ProductSaleFlow = KoinJavaComponent.get(ProductSaleFlow::class.java, null),
    internal val productExchangeFlow: ProductExchangeFlow = KoinJavaComponent.get(ProductExchangeFlow::class.java, null),
    private val investorRepository: InvestorRepository = KoinJavaComponent.get(InvestorRepository::class.java, null),
    private val sellWarningParamsInteractor: SellWarningParamsInteractor = SellWarningParamsInteractor(),
    private val sendSaleMessageInteractor: SendSaleMessageInteractor = KoinJavaComponent.get(SendSaleMessageInteractor::class.java, null),
    private val sellWarningAnalyticsFlow: SellWarningAnalyticsFlow = KoinJavaComponent.get(SellWarningAnalyticsFlow::class.java, null),
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor = KoinJavaComponent.get(GetABAccountStatusInteractor::class.java, null),
    private val getAutopaymentDetailInfoInteractor: GetAutopaymentDetailInfoInteractor = GetAutopaymentDetailInfoInteractor(),
) : BaseViewModel<ProductDetailViewEventV3.OtherEvents>() {

    // region Variables

    private val specProductId: SpecProductId = args.id

    // Stays empty until the first load result is handled, and processAction ignores every action
    // while it is empty.
    private val _viewState: MutableLiveData<ClientProductOtherStateV3> = MutableLiveData()
    // Reads and writes go through _viewState by way of delegate, so the handler classes that
    // receive this view model work on the same value observers see.
    internal var state: ClientProductOtherStateV3 by delegate(_viewState)
    val viewState: LiveData<ClientProductOtherStateV3> = _viewState

    // endregion

    // region Init

    init {
        // The constructor starts the first load, so nothing else has to trigger it.
        loadAll()
    }

    // A computed property: every read calls createErrorLogger again.
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    // endregion

    override fun onRetryAction(action: ErrorAction) {
        // The base class handles the action first; only OtherError actions also reload the product
        // here.
        super.onRetryAction(action)
        if (action !is OtherError) return

        loadAll()
    }

    // region Methods

    fun processAction(action: ClientProductDetailViewActionV3.OtherAction) {
        // Before any product has loaded, the action is dropped and no analytics are sent for it.
        val currentState = _viewState.value ?: return
        when (action) {
            is ClientProductDetailViewActionV3.OtherAction.DuExchangeConfirmSuccess -> onDuExchangeConfirmSuccess(currentState)
            is ClientProductDetailViewActionV3.OtherAction.OnExchangeClick -> onExchangeClicked()
            is ClientProductDetailViewActionV3.OtherAction.OnReplenishClick -> checkBlockedReplenishClick()
            is ClientProductDetailViewActionV3.OtherAction.OnSellClick -> onSellClicked()
            is ClientProductDetailViewActionV3.OtherAction.OnFullBlockWarningContinue -> onFullBlockWarningContinue(action.isSell)
            is ClientProductDetailViewActionV3.OtherAction.OnSellContinue -> loadSaleOptions(currentState)
            is ClientProductDetailViewActionV3.OtherAction.ShowFundSale -> routeToSaleFund(currentState)
            is ClientProductDetailViewActionV3.OtherAction.ShowFundExchange -> sendExchangeEvent(currentState)
            is ClientProductDetailViewActionV3.OtherAction.SellContract -> routeToSaleContract()
            is ClientProductDetailViewActionV3.OtherAction.OnRequisitesClick -> {
                send(ProductDetailViewEventV3.OtherEvents.ShowRequisites(currentState.product))
            }
            is ClientProductDetailViewActionV3.OtherAction.DoNotSellContract -> {
                /*do nothing*/
            }
            is ClientProductDetailViewActionV3.OtherAction.DuExchangeConfirmDeclined -> {
                /*do nothing*/
            }
        }.exhaustive

        // Analytics run after dispatch for every action, so DoNotSellContract and
        // DuExchangeConfirmDeclined are recorded here even though their branches above do nothing.
        sendAnalytics(currentState, action)
    }

    // endregion

    // region Private methods

    private fun sendAnalytics(
        state: ClientProductOtherStateV3,
        action: ClientProductDetailViewActionV3.OtherAction,
    ) {
        // Only six action types produce analytics; the others fall into `else`.
        // DuExchangeConfirmDeclined and DoNotSellContract are matched by equality rather than with
        // `is`.
        when (action) {
            is ClientProductDetailViewActionV3.OtherAction.OnReplenishClick -> {
                productDetailsAnalyticsFlow.productBuyClicked(
                    product = state.product.shortProduct.analyticsProduct,
                )
            }
            is ClientProductDetailViewActionV3.OtherAction.OnSellClick -> {
                productDetailsAnalyticsFlow.productSellClicked(
                    product = state.product.shortProduct.analyticsProduct,
                    netAssetValue = state.product.netAssetValue,
                )
            }
            is ClientProductDetailViewActionV3.OtherAction.OnExchangeClick -> {
                productExchangeFlow.onClientProductExchangeClicked(
                    state.product.shortProduct
                )
            }
            ClientProductDetailViewActionV3.OtherAction.DuExchangeConfirmDeclined -> {
                productExchangeFlow.cabinetIisProcessingCloseBottom()
            }
            ClientProductDetailViewActionV3.OtherAction.DoNotSellContract -> {
                productSaleFlow.onDenySellIisClicked()
            }
            is ClientProductDetailViewActionV3.OtherAction.SellContract -> {
                productSaleFlow.onContinueSellIisClicked()
            }
            else -> Unit
        }

    }

    // runCatching turns any thrown exception, cancellation included, into a failed Result. That
    // Result always goes to onLoadAllResult; real failures are also logged and sent to
    // onLoadAllFailure.
    fun loadAll(): Job = launchIO {
        val newData = kotlin.runCatching {
            getClientProductDetailInteractor.invoke(specProductId)
        }

        // This launch comes before the failure check, so onLoadAllResult is queued on Main ahead
        // of onLoadAllFailure.
        viewModelScope.launch(Dispatchers.Main) { onLoadAllResult(newData) }

        val exception = newData.exceptionOrNull()

        // On the JVM, coroutine cancellation throws java.util.concurrent.CancellationException, so
        // a cancelled load is neither logged nor reported as a failure.
        if (exception != null && exception !is CancellationException) {
            logError(exception)

            viewModelScope.launch(Dispatchers.Main) { onLoadAllFailure(newData) }
        }
    }

    internal fun checkFastEvents(productId: ProductId) {
        // Currently its only job is starting the autopayment check.
        checkShowAutopaymentBottomSheet(productId)
    }

    // Unlike the other loaders, it neither logs nor filters a failure; onAutopaymentResult
    // receives every Result, with false as its second argument.
    private fun checkShowAutopaymentBottomSheet(productId: ProductId): Job = launchIO {
        val result = kotlin.runCatching {
            getAutopaymentDetailInfoInteractor.invoke(
                id = productId,
                specProductId = args.id
            )
        }

        viewModelScope.launch(Dispatchers.Main) { onAutopaymentResult(result, false, productId) }
    }

    private fun onExchangeClicked() {
        // The branch runs as the continuation of the documents check, so `state` is read when
        // onDocumentsStatusResult invokes it, not at click time.
        checkDocumentsStatus {
            when (val id = specProductId) {
                is SpecProductId.Contract -> checkDuExchanging(id.contractId)
                is SpecProductId.Fund -> checkFundExchanging(state)
            }.exhaustive
        }
    }

    private fun onDuExchangeConfirmSuccess(currentState: ClientProductOtherStateV3) {
        // The analytics call comes first; the DU exchange screen then opens with the product's
        // netAssetValue as its balance.
        productExchangeFlow.cabinetIisProcessingOkBottom()

        val args = DuExchangeDestinationArgs(
            shortProduct = currentState.product.shortProduct,
            balance = currentState.product.netAssetValue
        )
        send(ProductDetailViewEventV3.OtherEvents.ShowDuExchange(args))
    }

    // onDocumentsStatusResult receives the continuation along with the Result and decides whether
    // to run it. Real failures are also logged and passed to onDocumentsStatusFailure.
    private fun checkDocumentsStatus(onInvalidPassport: () -> Unit) {
        launchIO(true) {
            val result = kotlin.runCatching { investorRepository.getInvestorDocumentsStatus() }
            viewModelScope.launch(Dispatchers.Main) { onDocumentsStatusResult(result, onInvalidPassport) }
            result.onFailure {
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) { onDocumentsStatusFailure(result) }
                }
            }
        }
    }

    private fun replenish(currentState: ClientProductOtherStateV3) {
        // The replenish click is recorded before the account check, so it is counted even if that
        // check fails.
        productDetailsAnalyticsFlow.onReplenishClick()

        val product = currentState.product

        launchIO(true) {
            kotlin
                .runCatching {
                    val status = getABAccountStatusInteractor.invoke()
                    // Example: a null status gives false, and a status with hasAccounts false also
                    // gives false. A thrown error reaches ReplenishResultHandler as a failed
                    // Result, together with the state captured at click time.
                    status != null && status.hasAccounts
                }
                .also { viewModelScope.launch(Dispatchers.Main) { ReplenishResultHandler(it, false, product, this@ClientProductOtherViewModelV3, currentState).handle() } }
        }
    }

    private fun sendExchangeEvent(currentState: ClientProductOtherStateV3) {
        // Reached from the ShowFundExchange action and from checkFundExchanging.
        val args = FundExchangeDestinationArgs(
            sourceFundId = currentState.product.identifier.requireFundId
        )
        send(ProductDetailViewEventV3.OtherEvents.ShowExchange(args))
    }

    private fun checkFundExchanging(currentState: ClientProductOtherStateV3) {
        // Despite its name, this is a Boolean that is true when nothing can be withdrawn. Example:
        // balances 0 and 0 sum to 0, giving true; 0 and 150 sum to 150, giving false. An empty
        // account list sums to zero, so it also gives true.
        val totalAvailableToWithdrawal = currentState
            .accounts
            .sumOf { it.availableBalanceForWithDrawl.orZero() }
            .let { it <= 0 }

        // The antimotivation event is sent only when a pending operation coexists with nothing to
        // withdraw; otherwise the exchange screen opens directly.
        if (currentState.hasAnyPending && totalAvailableToWithdrawal) {
            send(
                ProductDetailViewEventV3.OtherEvents.ShowAntimotivation(
                    operationType = OperationType.EXCHANGE
                )
            )
        } else {
            sendExchangeEvent(currentState)
        }
    }

    private fun checkDuExchanging(contractId: ContractId): Job = launchIO(true) {
        // The contract's raw value is passed. As in the other loaders, the Result always reaches
        // its handler, and only non-cancellation failures also reach onDuExchangingFailure.
        val result = kotlin.runCatching { exchangeRepository.getDestinationsForContract(contractId.value) }
        viewModelScope.launch(Dispatchers.Main) { onDuExchangingResult(result) }
        result.onFailure {
            if (it !is CancellationException) {
                logError(it)
                viewModelScope.launch(Dispatchers.Main) { onDuExchangingFailure(result) }
            }
        }
    }

    private fun loadSaleOptions(currentState: ClientProductOtherStateV3) {
        launchIO(true) {
            // Uses the specProductId held in the state passed in, not args.id.
            val result = kotlin.runCatching { sellProductConditionsInteractor.invoke(currentState.specProductId) }
            // LoadSaleOptionsResultHandler receives this view model and the state captured at
            // click time, and handles both success and failure Results.
            viewModelScope.launch(Dispatchers.Main) { LoadSaleOptionsResultHandler(result, this@ClientProductOtherViewModelV3, currentState).handle() }
            result.onFailure {
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) { onLoadSaleOptionsFailure(result) }
                }
            }
        }
    }

    internal fun checkPreSaleConditions(
        currentState: ClientProductOtherStateV3,
        result: ProductConditionsResult,
    ) {
        // Maps each ProductConditionsResult to exactly one event, navigation or error message;
        // `exhaustive` forces a new result type to be handled here.
        when (result) {
            is ProductConditionsResult.RouteToSaleFund -> routeToSaleFund(currentState)
            is ProductConditionsResult.ShowIllegalPassport -> {
                send(ProductDetailViewEventV3.OtherEvents.ShowPromo(Promo.InvalidPassport(result.msg)))
            }
            is ProductConditionsResult.RouteToSaleContract -> routeToSaleContract()
            is ProductConditionsResult.ShowCashFlowBottomSheet -> send(ProductDetailViewEventV3.OtherEvents.ShowCashFlowBottom(result.cashFlowInfo))
            is ProductConditionsResult.ErrorMessage -> {
                // A null message falls back to the common_error string resource.
                if (result.msg == null) showErrorMessage(R.string.common_error) else showErrorMessage(result.msg)
            }
            is ProductConditionsResult.ShowIIsTermBottomSheet -> {
                // The IIS-term analytics carry the same day count as the bottom sheet that
                // follows.
                productSaleFlow.productSellIisOpened(
                    productInfo = currentState.product.shortProduct,
                    days = result.days,
                )
                send(ProductDetailViewEventV3.OtherEvents.ShowIIsTermBottomSheet(result.days))
            }
            is ProductConditionsResult.ShowAntimotivation -> send(ProductDetailViewEventV3.OtherEvents.ShowAntimotivation(result.operationType))
            is ProductConditionsResult.Unavailable -> showErrorMessage(R.string.common_error)
        }.exhaustive
    }

    private fun routeToSaleFund(currentState: ClientProductOtherStateV3) {
        val product = currentState.product
        // A product that is not FundInfo ends the call silently, with no event.
        val fundInfo = product as? ClientProductInfo.FundInfo ?: return

        val args = SelectReasonArgs(
            shortProduct = fundInfo.shortProduct,
        )

        send(ProductDetailViewEventV3.OtherEvents.ShowPreSaleFlow(args))
    }

    private fun routeToSaleContract() {
        // Reads the current `state` rather than taking one as a parameter; a non-contract product
        // ends the call silently.
        val product = state.product
        val contractInfo = product as? ClientProductInfo.ContractInfo ?: return

        val args = DuSelectReasonArgs(contractInfo.shortProduct)
        send(ProductDetailViewEventV3.OtherEvents.ShowSaleContract(args))
    }

    private fun checkBlockedReplenishClick() {
        // Only a DU-type product that is fully blocked gets the warning. Its continue action comes
        // back with isSell false and resumes at blockedReplenishContinue.
        if (state.product.type.isDu && state.product.isFullBlockedProduct) {
            send(ProductDetailViewEventV3.OtherEvents.ShowFullBlockedWarning(isSell = false))
        } else {
            blockedReplenishContinue()
        }
    }

    private fun blockedReplenishContinue() {
        checkDocumentsStatus {
            // The continuation reads `state` again when it runs, so replenish sees the latest
            // state.
            replenish(state)
        }
    }

    private fun onSellClicked() {
        // Sent on every sell click, before the block check, as its own background job; a failure
        // there is logged and does not stop the sell flow.
        sendSaleMessage()

        if (state.product.type.isDu && state.product.isFullBlockedProduct) {
            send(ProductDetailViewEventV3.OtherEvents.ShowFullBlockedWarning(isSell = true))
        } else {
            checkDisplaySellWarning()
        }
    }

    private fun sendSaleMessage() {
        launchIO {
            val result = kotlin.runCatching {
                sendSaleMessageInteractor.invoke(state.product)
            }
            result.exceptionOrNull()?.let { logError(it) }
        }
    }

    private fun onFullBlockWarningContinue(isSell: Boolean) {
        // Resumes whichever flow raised the full-block warning, as chosen by the flag on the
        // action.
        if (isSell) checkDisplaySellWarning() else blockedReplenishContinue()
    }

    private fun checkDisplaySellWarning() {
        // Funds skip the warning lookup. Going back through processAction means the continuation
        // is dropped if no state exists, and its analytics fall into the `else` branch.
        if (args.id.isFund) {
            processAction(ClientProductDetailViewActionV3.OtherAction.OnSellContinue)
            return
        }
        launchIO(true) {
            val result = kotlin.runCatching {
                sellWarningParamsInteractor.invoke(state.product.shortProduct)
            }

            // A successful call that returns null means no warning parameters, which is handled by
            // the early exit below.
            if (result.isSuccess) {
                // No warning parameters: continue selling right away
                val (warningParams, personalManager) = result.getOrNull() ?: run {
                    // Called from inside the background coroutine; processAction then starts
                    // loadSaleOptions.
                    processAction(ClientProductDetailViewActionV3.OtherAction.OnSellContinue)
                    return@launchIO
                }

                // The manager name is reported only when hasPersonalManager is set; otherwise null
                // is sent.
                sellWarningAnalyticsFlow.onSellWarningShown(
                    productName = state.title,
                    productId = state.product.identifier.id,
                    productSum = state.product.netAssetValue,
                    managerName = if (personalManager.hasPersonalManager) {
                        personalManager.fullName
                    } else {
                        null
                    },
                )

                send(
                    ProductDetailViewEventV3.OtherEvents.ShowSellWarning(
                        sellWarningParams = warningParams,
                        investManager = personalManager,
                        specProductId = state.product.shortProduct.specProductId,
                    )
                )
            }

            // Only a failed lookup reaches onSellWarningResult, after being logged, and
            // cancellation is excluded; a successful lookup is already handled above.
            val e = result.exceptionOrNull()

            if (e != null && e !is CancellationException) {
                logError(e)
                viewModelScope.launch(Dispatchers.Main) { onSellWarningResult(result) }
            }
        }
    }

    // Internal so the result handlers that receive this view model can emit screen events through
    // the base class's post.
    internal fun send(event: ProductDetailViewEventV3.OtherEvents) {
        post(event)
    }

    // endregion

}

// Makes a `when` used as a statement exhaustive, so a new branch fails to compile until handled.
private val <T> T.exhaustive: T get() = this
