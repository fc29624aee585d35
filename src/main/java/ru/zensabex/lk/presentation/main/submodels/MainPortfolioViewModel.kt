/*
 * Loads the client's portfolio dashboard for the main screen, publishes it as LiveData state, and
 * turns dashboard user actions into MainEvent posts, analytics calls and reloads. Most reloads go
 * through loadAll, which sets the state to Loading and then fetches the dashboard inside launchIO.
 * The result is applied on Dispatchers.Main as a Show state that also carries expand flags read
 * from UserContext. Expand toggles, the currency picker and the calendar act only while the state
 * is Show. Failures other than cancellation are logged and raised as retryable error actions,
 * which onRetryAction routes back to loadAll or loadReplenish.
 */
package ru.zensabex.lk.presentation.main.submodels

import ru.zensabex.core.domain.model.product.ContractId
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.repository.RecommendProductsRepository
import ru.zensabex.lk.analytics.flow.MainScreenFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.showcase.GetClientDashboardInteractorV2
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.presentation.recommended_product.RecommendedProductArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Every dependency defaults to an instance resolved from Koin, so the view model can be created
 * with no arguments while callers can still pass their own.
 */
class MainPortfolioViewModel(
    private val filterRepository: FilterRepository = KoinJavaComponent.get(FilterRepository::class.java),
    private val dashboardInteractor: GetClientDashboardInteractorV2 = KoinJavaComponent.get(GetClientDashboardInteractorV2::class.java),
    private val getProductInfoInteractor: GetProductInfoInteractor = KoinJavaComponent.get(GetProductInfoInteractor::class.java),
    private val recommendProductsRepository: RecommendProductsRepository = KoinJavaComponent.get(RecommendProductsRepository::class.java),
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    internal val mainScreenFlow: MainScreenFlow = KoinJavaComponent.get(MainScreenFlow::class.java),
    internal val userContext: UserContext = KoinJavaComponent.get(UserContext::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
) : BaseViewModel<MainEvent>() {

    /**
     * The getter calls createErrorLogger on every access, so each read of the property builds a
     * new logger.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Starts as Loading so observers get a value before the first fetch; portfolioState reads and
     * writes this LiveData through delegate, and userPortfolioState exposes it read-only.
     */
    private val _portfolioState =
        NotNullMutableLiveData<ClientPortfolioState>(ClientPortfolioState.Loading)
    private var portfolioState: ClientPortfolioState by delegate(_portfolioState)
    val userPortfolioState: LiveData<ClientPortfolioState> get() = _portfolioState

    /**
     * Drives the swipe refresh indicator: it starts false, is set only in refresh, and is cleared
     * when a dashboard load succeeds or fails.
     */
    private val _swipeRefreshState = NotNullMutableLiveData(false)
    private var swipeRefresh: Boolean by delegate(_swipeRefreshState)
    val userRefreshState: LiveData<Boolean> get() = _swipeRefreshState

    /**
     * After the base handling, only the two dashboard error kinds are retried here; any other
     * ErrorAction is left to the base class.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is DashboardNewError.DashboardError -> {
                loadAll()
            }
            is DashboardNewError.AnotherReplenishError -> {
                // Retries the replenish lookup for the same product id that failed.
                loadReplenish(action.productId)
            }
        }
    }

    /**
     * Загрузка портфеля
     */
    private fun loadPortfolio() {
        launchIO {
            // runCatching keeps the exception in the Result so success and failure can be handled
            // separately below.
            val dashboard = runCatching {
                dashboardInteractor()
            }
            // State changes and analytics are applied on Dispatchers.Main, not on the coroutine
            // that did the fetch.
            viewModelScope.launch(Dispatchers.Main) {
                dashboard.onSuccess { info ->
                    portfolioState = ClientPortfolioState.Show(
                        displayCurrency = info.filter.currency,
                        filter = info.filter,
                        dashboard = info.dashboard,
                        blockedProducts = info.blocked,
                        showFullChart = info.specialConfig.showChart,
                        showClosedProducts = info.specialConfig.showClosedProducts,
                        fundsExpand = userContext.fundsExpand,
                        contractsExpand = userContext.contractsExpand,
                        iisExpand = userContext.iisExpand,
                        blockedExpand = userContext.blockedExpand,
                        recommendations = info.recommendations,
                        referalGiftStatus = info.referralGiftStatus,
                        now = info.filter.userPeriod.max,
                        duplicatedStrategies = info.duplicatedStrategies
                    )
                    // The indicator is cleared only after the new Show state has been published.
                    swipeRefresh = false

                    // The net asset value sent to analytics always comes from the RUB indicator,
                    // whatever currency the filter displays.
                    mainScreenFlow.afMainOpen(
                        currency = info.filter.currency.code,
                        periodFilter = info.filter.periodFilter,
                        chartEnabled = info.specialConfig.showChart,
                        netAssetValue = info.dashboard.getIndicatorBy(Currency.RUB).netAssetValue
                    )
                    mainScreenFlow.onRecommendationBannerShow(info.recommendations)
                }
            }
            // A cancelled load is skipped here: nothing is logged, no error action is added and
            // swipeRefresh is not reset.
            dashboard.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    swipeRefresh = false
                    // onFailure always runs at this point, because exceptionOrNull was already
                    // non-null.
                    dashboard.onFailure { addErrorAction(DashboardNewError.DashboardError) }
                }
            }
        }
    }

    fun action(action: MainAction.Dashboard) {
        when (action) {
            is MainAction.Dashboard.Refresh -> refresh(action.force)
            is MainAction.Dashboard.OnCurrencyFilterClicked -> {
                showCurrencyPicker()
            }

            is MainAction.Dashboard.OnNextCurrencyFilterClicked -> {
                nextCurrency()
            }

            is MainAction.Dashboard.OnDisclaimerClicked -> {
                showDisclaimer()
            }
            is MainAction.Dashboard.OnProductClicked -> showProductDetails(product = action.product)
            is MainAction.Dashboard.OnCurrencyChanged -> processCurrencyChanged()
            is MainAction.Dashboard.OnPeriodChanged -> processPeriodChanged()
            is MainAction.Dashboard.OnProductReplenishAnother -> loadReplenish(action.specProductId)
            is MainAction.Dashboard.OnFundExpand -> {
                (portfolioState as? ClientPortfolioState.Show)?.run {
                    // Each toggle flips the flag, publishes a copy of the Show state and stores
                    // the value in UserContext, so the next loadPortfolio rebuilds Show with the
                    // same flag.
                    val fundsExpand = !fundsExpand
                    mainScreenFlow.afMainFundsExpandClick(fundsExpand)
                    portfolioState = copy(fundsExpand = fundsExpand)
                    userContext.fundsExpand = fundsExpand
                }
            }
            is MainAction.Dashboard.OnContractExpand -> {
                (portfolioState as? ClientPortfolioState.Show)?.run {
                    val contractsExpand = !contractsExpand
                    mainScreenFlow.afMainContractsExpandClick(contractsExpand)
                    portfolioState = copy(contractsExpand = contractsExpand)
                    userContext.contractsExpand = contractsExpand
                }
            }
            is MainAction.Dashboard.OnIisExpand -> {
                (portfolioState as? ClientPortfolioState.Show)?.run {
                    // Unlike the funds and contracts toggles, the IIS and blocked toggles send no
                    // analytics.
                    val iisExpand = !iisExpand
                    portfolioState = copy(iisExpand = iisExpand)
                    userContext.iisExpand = iisExpand
                }
            }
            is MainAction.Dashboard.OnBlockedExpand -> {
                (portfolioState as? ClientPortfolioState.Show)?.run {
                    val blockedExpand = !blockedExpand
                    portfolioState = copy(blockedExpand = blockedExpand)
                    userContext.blockedExpand = blockedExpand
                }
            }
            is MainAction.Dashboard.OnChipsCalendarClicked -> {
                (portfolioState as? ClientPortfolioState.Show)?.run {
                    // The calendar opens with the filter of the currently shown dashboard; in any
                    // other state the click does nothing.
                    mainScreenFlow.afMainChipsCustomClick()
                    post(MainEvent.ShowCalendar(filter = filter))
                }
            }
            is MainAction.Dashboard.OnIIsClicked -> showProductDetails(SpecProductId.contract(ContractId(action.id)))
            is MainAction.Dashboard.OnReplenishClicked -> {
                mainScreenFlow.afMainReplenishClick()
                // The else-if condition is always true when reached, so every click without
                // replenish scope shows the scope-blocked sheet.
                if (action.replenishScopeAvailable) {
                    navigateReplenish()
                } else if (!action.replenishScopeAvailable) {
                    post(MainEvent.ShowScopeBlockedBottom)
                }
            }
            is MainAction.Dashboard.OnDividendCalendarClicked -> {
                mainScreenFlow.afMainDividendCalendarClick()
                navigateDividendCalendar()
            }

            is MainAction.Dashboard.OnAnalyticsClicked -> {
                mainScreenFlow.afMainAnalyticsClick()
                navigateAnalytics()
            }

            is MainAction.Dashboard.OnProfileClick -> {
                mainScreenFlow.afMainProfileClick()
                post(MainEvent.ShowSettings)
            }

            is MainAction.Dashboard.OnNotificationClick -> {
                mainScreenFlow.afMainNotificationsClick()
                post(MainEvent.ShowNotifications)
            }

            is MainAction.Dashboard.OnHideRecommendation -> {
                // Reloads without setting Loading first, so the current Show state stays visible
                // until the new dashboard arrives.
                recommendProductsRepository.hideRecommendProducts()
                loadPortfolio()
            }
            is MainAction.Dashboard.ShowAllIis -> post(MainEvent.ShowAllIIS(ShowcaseAllProductsArgs.ByType(AdsFilterProductType.IIS)))
            is MainAction.Dashboard.OnRecommendationClick -> {
                post(MainEvent.ShowRecommendedProduct(args = RecommendedProductArgs(action.productId)))
            }

            is MainAction.Dashboard.OnReferralGiftClicked -> {
                post(MainEvent.ShowReferralGiftBottom)
            }

            is MainAction.Dashboard.OnReferralBottomAction -> {
                // Only stores an internal deeplink in the repository; this action posts no event.
                putDeeplinkRepository.putDeeplink(
                    DeeplinkAction.Settings.Referral("ru.zensabex.lk://referralProgram"),
                    DeeplinkSource.Internal
                )
            }
        }
    }

    private fun navigateReplenish() {
        // openProducts is read from whatever state is current; for example, 0 open products sends
        // the user to the showcase instead of the replenish list.
        if (portfolioState.openProducts > 0) {
            post(MainEvent.ShowProductsToReplenish)
        } else post(MainEvent.ShowShowcase)
    }

    private fun navigateAnalytics() {
        post(MainEvent.ShowAnalytics())
    }

    private fun navigateDividendCalendar() {
        post(MainEvent.ShowDividendCalendar)
    }

    private fun refresh(force: Boolean) {
        // The indicator turns on only for a forced refresh after data has been loaded; with force
        // true while still Loading it stays false, and the dashboard is reloaded in every case.
        swipeRefresh = force && portfolioState !is ClientPortfolioState.Loading
        loadAll()
    }

    /**
     * On success posts ShowReplenish with the product's short info and purchase request; on a
     * non-cancellation failure posts an AnotherReplenishError that keeps productId for retry.
     */
    private fun loadReplenish(productId: SpecProductId) = launchIO(true) {
        val info = runCatching {
            getProductInfoInteractor(productId)
        }
        viewModelScope.launch(Dispatchers.Main) {
            info.onSuccess { info ->
                post(MainEvent.ShowReplenish(info.shortProduct, info.purchaseRequest))
            }
        }
        info.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                info.onFailure { addErrorAction(DashboardNewError.AnotherReplenishError(productId)) }
            }
        }
    }

    /**
     * Contracts with a positive net asset value open details; otherwise only PAYMENT_WAITING does
     * something. For example, a contract with amount 0.0 and status OPEN is ignored.
     */
    private fun showProductDetails(product: PortfolioProductV2) {
        mainScreenFlow.afMainProductClick(product)
        when (product) {
            is PortfolioProductV2.PortfolioContractV2 -> {
                if (product.indicators.netAssetValue.amount > 0.0) {
                    showProductDetails(product.specProductId)
                } else when (product.status) {
                    PortfolioProductStatusV2.PAYMENT_WAITING -> {
                        showAdsOrReplenish(product)
                    }
                    else -> Unit
                }
            }
            is PortfolioProductV2.PortfolioFundV2 -> {
                if (product.isCompositeFund) {
                    // If the state is not Show, the composite sheet defaults to showing closed
                    // products.
                    val showExpired = (portfolioState as? ClientPortfolioState.Show)?.showClosedProducts ?: true
                    post(
                        MainEvent.ShowCompositeBottom(
                            fund = product,
                            showClosedProducts = showExpired,
                        )
                    )
                } else when (product.status) {
                    PortfolioProductStatusV2.OPEN -> showProductDetails(product.specProductId)
                    PortfolioProductStatusV2.PAYMENT_WAITING -> {
                        showAdsOrReplenish(product)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Tries to show the ad screen for the product's showcase entry; if that lookup fails, it falls
     * back to showProductDetailsPending.
     */
    private fun showAdsOrReplenish(product: PortfolioProductV2) {
        launchIO(true) {
            val showcaseProduct = runCatching {
                adsRepository.getShortProduct(product.productId)
            }
            viewModelScope.launch(Dispatchers.Main) {
                // Inside this lambda product is the loaded showcase product, which shadows the
                // method parameter.
                showcaseProduct.onSuccess { product ->
                    ProductDetailsArgs.ProductReplenish(product.identifier)
                        .run(MainEvent::ShowAds)
                        .run { post(this) }
                }
            }
            showcaseProduct.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    // Outside the success lambda, product is again the parameter, so its
                    // specProductId is used for the fallback.
                    showcaseProduct
                        .onFailure { showProductDetailsPending(product.specProductId) }
                }
            }
        }
    }

    internal fun showProductDetailsPending(specProductId: SpecProductId) {
        // Funds are ignored; any other product id goes on to load replenish info.
        if (!specProductId.isFund) loadReplenish(specProductId)
    }

    private fun showCurrencyPicker() {
        // The current currency is read from filterRepository, not from the state; analytics fires
        // in any state, but the picker is posted only while the state is Show.
        val current = filterRepository.getFilter().currency
        mainScreenFlow.afMainCurrencyChangeTap()
        (portfolioState as? ClientPortfolioState.Show)?.run {
            post(MainEvent.ShowPickCurrency(current, dashboard.currencies))
        }
    }

    private fun nextCurrency() {
        // The repository switches currency first, so processCurrencyChanged logs and reloads with
        // the new currency before SetNextCurrency is posted.
        val nextCurrency = filterRepository.setNextCurrency()
        processCurrencyChanged()
        MainEvent.SetNextCurrency(currency = nextCurrency)
            .run(::post)
    }

    private fun showDisclaimer() {
        post(MainEvent.ShowDisclaimer(DisclaimerId.MainScreenV2))
    }

    private fun loadAll() {
        // Loading is set before the fetch so the UI drops old data while the new dashboard loads.
        setAllToLoading()
        loadPortfolio()
    }

    private fun setAllToLoading() {
        portfolioState = ClientPortfolioState.Loading
    }

    private fun processCurrencyChanged() {
        val currency = filterRepository.getFilter().currency
        mainScreenFlow.afMainCurrencyChanged(currency.code)
        loadAll()
    }

    private fun processPeriodChanged() {
        // A period change only triggers a full reload with the Loading state.
        loadAll()
    }

    /**
     * This overload takes an id directly and is used both for opened contracts and funds and for
     * IIS clicks.
     */
    private fun showProductDetails(id: SpecProductId) {
        post(MainEvent.ShowProductDetails(ClientProductDetailArgs(id = id)))
    }
}
