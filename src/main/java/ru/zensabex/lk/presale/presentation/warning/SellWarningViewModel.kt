/*
 * Runs the warning screen shown before a fund sale. On creation it loads warning data for the fund
 * and the chosen sale reason through the interactor inside an IO coroutine. It builds a view state
 * from that data, publishes it on the main thread and then posts the bottom-sheet event that fits
 * the user flow. The click handlers read the published state, post navigation or dialog events and
 * report analytics. If the load fails, the error is logged and a retry action is added, and the
 * retry runs the load again.
 */
package ru.zensabex.lk.presale.presentation.warning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.SellFundArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs
import ru.zensabex.lk.presale.analytics.PreSaleAnalytics
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.presale.domain.interactor.GetSellWarningInteractor
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.domain.model.SaleReason
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class SellWarningViewModel(
    private val args: SellWarningArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val getSellWarningInteractor: GetSellWarningInteractor,
    private val putDeeplinkRepository: PutDeeplinkRepository,
    private val analytics: PreSaleAnalytics
) : BaseViewModel<SellWarningViewEvent>(), SellWarningClick {
    constructor(args: SellWarningArgs, module: PreSaleDiModule) : this(
        args,
        module.errorLoggerBuilder,
        module.getSellWarningInteractor,
        module.putDeeplinkRepository,
        module.analytics
    )

    private val _viewState = MutableLiveData<SellWarningViewState>()
    /**
     * Bound to _viewState through the delegate helper. showBottomAgain and onAdsClicked read it
     * directly, while the other handlers read _viewState.value and return early when it is null.
     */
    private var state: SellWarningViewState by _viewState.delegate()
    /**
     * Observers skip a state equal to the last one, so a retry that returns the same data does not
     * emit again.
     */
    val viewState: LiveData<SellWarningViewState> = _viewState.distinctUntilChanged()

    /**
     * Loading starts as soon as the view model is built, so the screen needs no separate start
     * call.
     */
    init {
        load()
    }

    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    /**
     * After the base class handles the retry action, the whole load is repeated with the same
     * args.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    private fun load() {
        launchIO(showProgress = true) {
            // runCatching sends any exception from the interactor or from building the state to
            // onFailure instead of letting it escape the coroutine.
            runCatching {
                val selectedSaleReason: SaleReason = args.selectedReason
                val sellWarningData = getSellWarningInteractor.invoke(
                    fundId = args.fundId,
                    saleReason = selectedSaleReason
                )
                // The fund id and product come from fundInfo.fund, and the remaining fields are
                // copied from the interactor result.
                sellWarningData.fundInfo.fund.let { fund ->
                    SellWarningViewState(
                        fundId = fund.id,
                        manager = sellWarningData.manager,
                        product = fund.shortProduct.analyticsProduct,
                        saleReason = selectedSaleReason,
                        availableFundShares = sellWarningData.availableFundShares,
                        offer = sellWarningData.offer,
                        products = sellWarningData.products,
                        userFlow = sellWarningData.userFlow
                    )
                }
            }.onSuccess { viewState ->
                viewModelScope.launch(Dispatchers.Main) {
                    // LiveData.value may only be set on the main thread, so the result is
                    // published from a Main launch. The sheet is posted after the state is set so
                    // that showBottomAgain later rebuilds the same sheet.
                    _viewState.value = viewState
                    showWarningBottomSheetsInWarningFragment(viewState)
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) return@launchIO
                logError(throwable)
                viewModelScope.launch(Dispatchers.Main) {
                    addErrorAction(SimpleErrorAction)
                }
            }
        }
    }

    private fun showWarningBottomSheetsInWarningFragment(state: SellWarningViewState) {
        // Each flow maps to at most one sheet. RichOwnGoal and Other post nothing.
        when (state.userFlow) {
            is PreSaleUserFlow.RichOwnGoal -> return
            is PreSaleUserFlow.Offer -> showOfferBottomSheet(state)
            is PreSaleUserFlow.Products -> showProductsBottomSheet(state)
            is PreSaleUserFlow.Chart -> showChartBottomSheet(state)
            is PreSaleUserFlow.Rebalance -> showRebalanceBottomSheet(state)
            is PreSaleUserFlow.Other -> return
        }
    }

    private fun showProductsBottomSheet(state: SellWarningViewState) {
        // Without products there is nothing to offer, so no sheet is posted.
        if (state.products.isEmpty()) return
        post(
            SellWarningViewEvent.ShowProductsBottomSheet(
                bottomInfo = state.saleReason.bottomInfo,
                flow = state.userFlow,
                products = state.products
            )
        )
    }

    /**
     * The chart sheet shows only the first product. If the list is empty, the elvis return leaves
     * before post is called.
     */
    private fun showChartBottomSheet(state: SellWarningViewState) {
        post(
            SellWarningViewEvent.ShowChartBottomSheet(
                bottomInfo = state.saleReason.bottomInfo,
                flow = state.userFlow,
                product = state.products.firstOrNull() ?: return
            )
        )
    }

    /**
     * If the loaded data has no offer, the method returns before posting.
     */
    private fun showOfferBottomSheet(state: SellWarningViewState) {
        post(
            SellWarningViewEvent.ShowOfferBottomSheet(
                bottomInfo = state.saleReason.bottomInfo,
                flow = state.userFlow,
                offer = state.offer ?: return
            )
        )
    }

    private fun showRebalanceBottomSheet(state: SellWarningViewState) {
        post(
            SellWarningViewEvent.ShowRebalanceBottomSheet(
                bottomInfo = state.saleReason.bottomInfo,
                flow = state.userFlow
            )
        )
    }

    /**
     * Posts the sheet for the stored state again by running the same flow selection as after the
     * load.
     */
    override fun showBottomAgain() {
        showWarningBottomSheetsInWarningFragment(state = state)
    }

    /**
     * The offer details are opened with the PRESALE position. The click is reported after the
     * navigation event is posted.
     */
    override fun onOfferClicked(offer: ShortAlfaWealthOffer) {
        val args = AlfaWealthDetailArgs(
            offerId = offer.id,
            position = AlfaWealthOfferPosition.PRESALE
        )
        post(SellWarningViewEvent.NavigateOfferDetails(args = args))
        analytics.afCabinetProductSellCardGetClick()
    }

    override fun onAdsClicked(ads: ShortAdsProduct) {
        // Only an ad that carries a fund id can start an exchange, from the current fund into that
        // fund.
        ads.identifier.fundId?.let {
            val args = FundExchangeConfirmationArgs(
                sourceFundId = state.fundId,
                targetFundId = it
            )
            post(
                SellWarningViewEvent.NavigateExchangeFund(
                    args = ProductDetailsArgs.FundExchange(confirmationArgs = args)
                )
            )
        } ?: run {
            // An ad without a fund id shows an error, and the return skips the analytics below.
            showErrorMessage()
            return
        }
        // The exchange click is reported only when navigation happened.
        analytics.afCabinetProductSelltochangeClick(
            sourceName = state.product.name,
            sourceId = state.fundId.value,
            destName = ads.displayName,
            destId = ads.identifier.requireFundId.value,
            saleReason = state.saleReason
        )
    }

    override fun onTalkWithExpertClicked() {
        // Does nothing until the warning data has loaded.
        val state = _viewState.value ?: return

        // RichOwnGoal uses the analytics event without a sale reason. Every other flow uses the
        // variant that includes the reason.
        if (state.userFlow is PreSaleUserFlow.RichOwnGoal)
            analytics.afCabinetProductSellExpertCallbackClick(
                product = state.product,
                clientIk = state.manager.fullName
            )
        else
            analytics.afCabinetProductSellExpertCallbackClick2(
                product = state.product,
                saleReason = state.saleReason,
                clientIk = state.manager.fullName
            )

        // A client with a personal manager gets a chat-manager deeplink stored with an internal
        // source. Everyone else has the request reported as sent and sees the final expert-request
        // screen.
        if (state.manager.hasPersonalManager)
            putDeeplinkRepository.putDeeplink(
                action = DeeplinkAction.ChatManager(null),
                source = DeeplinkSource.Internal
            )
        else {
            analytics.sendEvent(state.saleReason, state.product)
            analytics.afCabinetProductSellExpertCallbackSent(
                product = state.product,
                saleReason = state.saleReason,
                clientIk = state.manager.fullName
            )
            post(SellWarningViewEvent.ShowFinalExpertRequest)
        }
    }

    fun onCloseClicked() {
        // Does nothing until the state has loaded. The close is reported, and then CancelSell is
        // posted.
        val state = _viewState.value ?: return
        analytics.afCabinetProductSellCloseClick(
            product = state.product,
            saleReason = state.saleReason
        )
        post(SellWarningViewEvent.CancelSell)
    }

    fun onSellClicked() {
        val state = _viewState.value ?: return
        // The sale screen gets the raw fund id value and the reason field of the selected sale
        // reason, so the reason chosen here carries over to the sale flow.
        val args = SellFundArgs(
            fundId = state.fundId.value,
            selectedReason = state.saleReason.reason
        )
        post(SellWarningViewEvent.ShowSale(args = args))

        // As with the expert click, the analytics event for RichOwnGoal leaves out the sale
        // reason.
        if (state.userFlow is PreSaleUserFlow.RichOwnGoal)
            analytics.afCabinetProductSellContinueClick(product = state.product)
        else
            analytics.afCabinetProductSellContinueClick2(
                product = state.product,
                saleReason = state.saleReason
            )
    }
}
