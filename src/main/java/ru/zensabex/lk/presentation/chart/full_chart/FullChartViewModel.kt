/*
 * Drives a full-screen chart by reusing a chart sub-model that FullChartViewModelStore already
 * holds, instead of owning its own. The type of args decides which of three sub-models is fetched;
 * only that field and its matching view-state LiveData are non-null. action() forwards each user
 * input to that sub-model, and a close request on any route becomes a HideFullScreen event. For
 * client products it also observes the sub-model's events from init until onCleared, turning
 * ShowChartSettings into ShowProductSettings for the screen.
 */
package ru.zensabex.lk.presentation.chart.full_chart

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.presentation.details.submodels.ClientProductChartViewModelV3
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels.PortfolioChartViewModel
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ChartViewModel
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel

/**
 * The analytics flow default is resolved through Koin at construction time, so Koin must already
 * be started unless a value is passed in.
 */
class FullChartViewModel(
    private val args: FullChartArgs,
    private val productDetailsAnalyticsFlow: ProductDetailsAnalyticsFlow =
        KoinJavaComponent.get(ProductDetailsAnalyticsFlow::class.java)
) : ComponentViewModel<FullChartViewEvent>() {

    /**
     * The store returns the same portfolio instance until its clear(), so changes made here show
     * in every other holder of that instance.
     */
    private val analyticsViewModel: PortfolioChartViewModel? =
        if (args is FullChartArgs.Analytics) FullChartViewModelStore.getAnalyticsViewModel() else null
    private val showcaseViewModel: ChartViewModel? =
        if (args is FullChartArgs.Showcase) FullChartViewModelStore.getShowcaseViewModel(args.args) else null
    /**
     * The store keeps a single client-product model, and args only take effect when it holds none;
     * opening product A and then B without clear() gives A's model.
     */
    private val clientProductViewModel: ClientProductChartViewModelV3? =
        if (args is FullChartArgs.ClientProduct) FullChartViewModelStore.getClientProductViewModel(args.args) else null

    /**
     * At most one of these three is non-null, matching args, so the view can pick its rendering by
     * which one is set.
     */
    public val analyticsViewState: LiveData<PortfolioChartFieldState>? = analyticsViewModel?.viewState
    public val showcaseViewState: LiveData<AdsChartFieldState>? = showcaseViewModel?.viewState
    public val clientProductViewState: LiveData<ClientProductChartStateV3>? = clientProductViewModel?.viewState

    /**
     * Held in a field so that onCleared can remove this exact instance; a fresh lambda would not
     * match the registered observer.
     */
    private val clientProductEventsObserver = Observer<ProductDetailViewEventV3.ChartEvent> {
        observeClientProductEvents(it)
    }

    /**
     * Each read builds a new logger through createErrorLogger.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * args is a val, so the route is fixed for the life of this view model; the chain covers all
     * three subclasses of the sealed class.
     */
    fun action(action: FullChartViewAction) {
        if (args is FullChartArgs.Analytics) actionAnalytics(action)
        else if (args is FullChartArgs.ClientProduct) actionClientProduct(action)
        else if (args is FullChartArgs.Showcase) actionShowcase(action)
    }

    private fun actionAnalytics(action: FullChartViewAction) {
        // The store always returns a model when args is Analytics, so this return only gives a
        // non-null local to call.
        val vm = analyticsViewModel ?: return

        // Settings results and both toggles fall through with no effect on this route.
        when (action) {
            is FullChartViewAction.HideFullScreen -> {
                post(FullChartViewEvent.HideFullScreen)
            }
            is FullChartViewAction.OnSettingsClicked -> {
                vm.action(PortfolioAnalyticsViewAction.Chart.SwitchCurrencyClicked)
            }
            is FullChartViewAction.SwitchCurrencyClicked -> {
                vm.action(PortfolioAnalyticsViewAction.Chart.SwitchCurrencyClicked)
            }
            is FullChartViewAction.OnChartClicked -> {
                vm.action(PortfolioAnalyticsViewAction.Chart.OnChartClicked(action.data))
            }
            is FullChartViewAction.OnPeriodChanged -> {
                vm.action(PortfolioAnalyticsViewAction.Chart.OnPeriodChanged(action.period))
            }
            is FullChartViewAction.OnChartSettingsProductResult -> Unit
            is FullChartViewAction.OnChartSettingsPositionResult -> Unit
            is FullChartViewAction.OnPaysSwitched -> {
            }
            is FullChartViewAction.OnTypeSwitched -> {
            }
        }
    }

    private fun actionShowcase(action: FullChartViewAction) {
        // Only chart clicks and period changes reach the showcase model, through direct method
        // calls rather than an action type.
        val vm = showcaseViewModel ?: return
        when (action) {
            is FullChartViewAction.HideFullScreen -> {
                post(FullChartViewEvent.HideFullScreen)
            }
            is FullChartViewAction.OnSettingsClicked -> {}
            is FullChartViewAction.SwitchCurrencyClicked -> {}
            is FullChartViewAction.OnChartClicked -> {
                vm.onChartClicked(action.data)
            }
            is FullChartViewAction.OnPeriodChanged -> {
                vm.onPeriodChanged(action.period)
            }
            is FullChartViewAction.OnChartSettingsProductResult -> {}
            is FullChartViewAction.OnChartSettingsPositionResult -> {}
            is FullChartViewAction.OnPaysSwitched -> {
            }
            is FullChartViewAction.OnTypeSwitched -> {
            }
        }
    }

    private fun actionClientProduct(action: FullChartViewAction) {
        // This is the only route that handles settings clicks and settings results.
        val vm = clientProductViewModel ?: return

        when (action) {
            is FullChartViewAction.HideFullScreen -> {
                post(FullChartViewEvent.HideFullScreen)
            }
            is FullChartViewAction.OnSettingsClicked -> {
                // Any ShowChartSettings event the sub-model emits in reply reaches
                // observeClientProductEvents, which posts ShowProductSettings.
                vm.processAction(ClientProductDetailViewActionV3.ChartAction.OnShowChartSettingsClicked)
            }
            is FullChartViewAction.SwitchCurrencyClicked -> {
                vm.processAction(ClientProductDetailViewActionV3.ChartAction.SwitchCurrencyClicked)
            }
            is FullChartViewAction.OnChartClicked -> {
                vm.processAction(ClientProductDetailViewActionV3.ChartAction.OnChartClicked(action.data))
            }
            is FullChartViewAction.OnPeriodChanged -> {
                vm.processAction(ClientProductDetailViewActionV3.ChartAction.OnPeriodChanged(action.period))
            }
            is FullChartViewAction.OnChartSettingsProductResult -> {
                // Passes the settings screen's result back so the sub-model can apply it.
                vm.processAction(ClientProductDetailViewActionV3.ChartAction.OnChartSettingsResult(action.result))
            }
            is FullChartViewAction.OnChartSettingsPositionResult -> {
                Unit
            }
            is FullChartViewAction.OnPaysSwitched -> {
                // Logged only when asLoaded() gives a non-null state, since the product and net
                // asset value come from it; otherwise the toggle is not reported.
                vm.viewState.value?.asLoaded()?.let {
                    productDetailsAnalyticsFlow.onSharesToggleClicked(it.shortClientProduct.analyticsProduct, it.netAssetValue, action.showPays)
                }
            }
            is FullChartViewAction.OnTypeSwitched -> {
                vm.viewState.value?.asLoaded()?.let {
                    productDetailsAnalyticsFlow.afCabinetProductBarSwitch(action.moneyChartSelected, it.shortClientProduct.analyticsProduct)
                }
            }
        }
    }

    init {
        // observeForever has no lifecycle owner, and the store keeps the sub-model strongly, so
        // without the removal in onCleared this view model would stay reachable and keep receiving
        // events.
        clientProductViewModel?.viewEvents?.observeForever(clientProductEventsObserver)
    }

    override fun onCleared() {
        // Removed before super.onCleared so no event arrives once clearing has started.
        clientProductViewModel?.viewEvents?.removeObserver(clientProductEventsObserver)
        super.onCleared()
    }

    private fun observeClientProductEvents(event: ProductDetailViewEventV3.ChartEvent) {
        // Only ShowChartSettings is forwarded; every other chart event from the sub-model is
        // dropped here.
        when (event) {
            is ProductDetailViewEventV3.ChartEvent.ShowChartSettings -> {
                post(FullChartViewEvent.ShowProductSettings(event.args))
            }
            else -> {}
        }
    }
}
