/*
 * Drives the fund exchange destination picker: on creation it loads the source fund and its target
 * funds, stores them as view state, and turns user actions into posted view events and analytics
 * calls. Dependencies default to Koin lookups unless passed in. Destination selection and
 * disclaimer clicks read the state set by onDestinationsLoaded, so they rely on a load having
 * succeeded; a failed load adds a retry action that reloads.
 */
package ru.zensabex.lk.exchange.presentation.fund.destination

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Job

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.exchange.domain.interactor.GetFundExchangeDataInteractor
import ru.zensabex.lk.exchange.domain.model.ExchangeFundDestination
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeDestinationArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class FundExchangeDestinationViewModel(
    private val args: FundExchangeDestinationArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val getFundExchangeDataInteractor: GetFundExchangeDataInteractor =
        KoinJavaComponent.get(GetFundExchangeDataInteractor::class.java, null),
    private val productExchangeFlow: ProductExchangeFlow =
        KoinJavaComponent.get(ProductExchangeFlow::class.java, null),
) : BaseViewModel<ExchangeDestinationViewEvents>() {

    private val _viewState: MutableLiveData<FundExchangeDestinationViewState> = MutableLiveData()
    /**
     * Backed by _viewState through the delegate helper; onDestinationsLoaded is its only writer
     * here.
     */
    private var state: FundExchangeDestinationViewState by _viewState.delegate()

    val viewState: LiveData<FundExchangeDestinationViewState> = _viewState

    /**
     * Built anew on each access from the injected builder and bound to this view model.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    init {
        // Loading starts as soon as the view model is created, so the view needs no explicit load
        // call.
        loadData()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        // Only SimpleErrorAction, which loadData adds on failure, triggers a reload; other actions
        // get just the base handling.
        when (action) {
            is SimpleErrorAction -> loadData()
        }
    }

    fun onBackPressed() {
        post(ExchangeDestinationViewEvents.GoBack)
        // Uses the last published state; before any load succeeds the value is null, so the close
        // analytics call is skipped while going back still happens.
        viewState.value?.apply { productExchangeFlow.cabinetProductChangeCloseClick(this.sourceFund) }
    }

    fun onDestinationSelected(destination: ExchangeFundDestination) {
        // Pairs the loaded source fund's id with the chosen destination's fund id for the
        // confirmation step.
        post(
            ExchangeDestinationViewEvents.ShowNextStepShowcaseDetail(
                ProductDetailsArgs.FundExchange(
                    FundExchangeConfirmationArgs(
                        sourceFundId = state.sourceFund.productId.requireFundId,
                        targetFundId = destination.fundId,
                    )
                )
            )
        )
    }

    fun onDisclaimerClick() {
        post(ExchangeDestinationViewEvents.ShowDisclaimer(state.disclaimerId))
    }

    fun onBannerClicked() {
        productExchangeFlow.cabinetChangeAdvantagesShow()
        post(ExchangeDestinationViewEvents.ShowBanner)
    }

    /**
     * Runs the interactor with progress shown, then destructures the result into source fund and
     * destinations and applies it on the UI side.
     */
    private fun loadData(): Job = launchIO(showProgress = true) {
        runCatching {
            getFundExchangeDataInteractor(args.sourceFundId.value)
        }.onSuccessUI { (sourceFund, destinations) ->
            onDestinationsLoaded(sourceFund, destinations)
        }.onFailureUI {
            addErrorAction(SimpleErrorAction)
        }
    }

    fun onDestinationsLoaded(
        sourceFund: ShortClientProduct,
        destinations: List<ExchangeFundDestination>,
    ) {
        // Fires on every successful load, including one after a retry.
        productExchangeFlow.cabinetProductChangeSelectClick(sourceFund)
        state = FundExchangeDestinationViewState(
            sourceFund = sourceFund,
            destinations = destinations,
        )
    }
}
