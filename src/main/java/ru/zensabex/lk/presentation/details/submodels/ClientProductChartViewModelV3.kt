/*
 * Drives the chart block of a client product details screen: it loads header info first, then the
 * chart histories for the chosen currency and periods, and republishes each change as a new
 * ClientProductChartStateV3. UI actions enter through processAction, which mutates the state and
 * then sends analytics in postProcess. Period, calendar, currency and settings changes all end in
 * loadWithFilter, which keeps a single history request in flight through job and merges its result
 * into whatever state is current when it lands. Failures are logged and turned into retry error
 * actions that onRetryAction maps back to loadAll or loadWithFilter.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod.Calendar
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductArgs
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductResult
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.product.GetProductDetailsHeaderInfoInteractor
import ru.zensabex.lk.domain.interactor.product.GetProductDetailsInfoInteractor
import ru.zensabex.lk.domain.interactor.product.ProductDetailsHeaderInfo
import ru.zensabex.lk.navigation.args.ClientProductDetailArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartArgs
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnCalendarClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnChartClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnChartSettingsResult
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnPaysSwitched
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnPeriodChanged
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnPeriodPicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnShowChartSettingsClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.OnTypeSwitched
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.ShowFullScreen
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ChartAction.SwitchCurrencyClicked
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.ChartEvent
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.ChartEvent.ShowChartSettings
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.ChartEvent.ShowFullChart
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.ChartEvent.ShowPickCalendar
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3.Initial
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3.Show
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Each dependency after args defaults to a Koin lookup, so only args must be supplied and any
 * collaborator can be passed in directly instead.
 */
class ClientProductChartViewModelV3(
    private val args: ClientProductDetailArgs,
    private val getProductDetailsHeaderInfoInteractor: GetProductDetailsHeaderInfoInteractor =
        KoinJavaComponent.get(GetProductDetailsHeaderInfoInteractor::class.java),
    private val getProductDetailsInfoInteractor: GetProductDetailsInfoInteractor =
        KoinJavaComponent.get(GetProductDetailsInfoInteractor::class.java),
    private val specialConfigRepository: SpecialConfigRepository =
        KoinJavaComponent.get(SpecialConfigRepository::class.java),
    private val productDetailsAnalyticsFlow: ProductDetailsAnalyticsFlow =
        KoinJavaComponent.get(ProductDetailsAnalyticsFlow::class.java),
    private val mainFilterRepository: FilterRepository = KoinJavaComponent.get(FilterRepository::class.java),
) : BaseViewModel<ChartEvent>() {

    /**
     * Fixed from the navigation args; every interactor call in this class is keyed by this id.
     */
    private val specProductId: SpecProductId = args.id
    private val _viewState = MutableLiveData<ClientProductChartStateV3>(Initial)
    /**
     * Reads and writes of state go through the delegate backed by _viewState, so handlers read the
     * latest published value and replace it with copies.
     */
    private var state: ClientProductChartStateV3 by _viewState.delegate()
    val viewState: LiveData<ClientProductChartStateV3> = _viewState

    /**
     * The getter runs createErrorLogger on every read rather than caching a logger.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        loadAll()
    }

    /**
     * Each retry reruns the step that raised it: a header failure restarts from scratch, and a
     * history failure reloads only the chart data.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is HeaderErrorInitial -> loadAll()

            is HeaderErrorFilter -> loadWithFilter()
        }
    }

    fun processAction(action: ChartAction) {
        when (action) {
            is OnPeriodChanged -> onPeriodChanged(action.daysPeriod)

            is OnCalendarClicked -> onCalendarClicked()

            is OnPeriodPicked -> changePeriod(action)
            is OnChartClicked -> onChartClicked(action)

            is ShowFullScreen -> onFullChartClicked()
            is OnShowChartSettingsClicked -> onShowChartSettingsClicked()
            is SwitchCurrencyClicked -> onSwitchCurrencyClicked()
            is OnChartSettingsResult -> parseChartSettingsResult(action.result)

            // only analytics, handled in postProcess
            is OnPaysSwitched,
            is OnTypeSwitched,
            -> {}
        }
        // Runs after the handler, so analytics see the state the action produced, and it also
        // covers OnPaysSwitched and OnTypeSwitched, which have no handler of their own.
        postProcess(action)
    }

    /**
     * A null result means the settings screen closed without a choice, and nothing changes.
     */
    private fun parseChartSettingsResult(result: ChartSettingsProductResult?) {
        if (result == null) {
            return
        }

        // Before the first load finishes, asLoaded yields null and settings results are dropped.
        val state = state.asLoaded() ?: return
        this.state = state.copy(
            chartBtnIsYourMoney = result.moneyChartSelected,
            withShares = result.showPaysSelected,
        )

        launchAndForget {
            // The stored flag is the inverse of moneyChartSelected; it is written in the
            // background and its result is not awaited.
            specialConfigRepository.changeProductChartTab(!result.moneyChartSelected)
        }

        // The tab and shares flags are set above without a reload; a reload happens only if
        // changeCurrency sees a different currency.
        changeCurrency(result.selectedCurrency)
    }

    private fun onFullChartClicked() {
        post(ShowFullChart(FullChartArgs.ClientProduct(args)))
    }

    private fun onShowChartSettingsClicked() {
        val state = state.asLoaded() ?: return

        // setOf plus keeps insertion order and drops duplicates, so the product currency always
        // comes first: product RUB with display currencies [USD, RUB] gives [RUB, USD].
        val currencies = setOf(state.productCurrency) + mainFilterRepository.getDisplayCurrencies()
        val type = state.shortClientProduct.type
        // Tabs are offered only for histories that actually loaded; the product chart counts as
        // present if either the fund or the DU history exists.
        val hasYourMoneyChart = state.userMoneyHistory != null
        val hasProductChart = state.productFundHistory != null || state.productDuHistory != null
        val chartBtnIsYourMoney = state.chartBtnIsYourMoney
        val withShares = state.withShares

        post(
            ShowChartSettings(
                args = ChartSettingsProductArgs(
                    type,
                    hasYourMoneyChart,
                    hasProductChart,
                    chartBtnIsYourMoney,
                    withShares,
                    currencies.toList(),
                    state.currency,
                    false,
                    state.userMoneyHistory != null,
                    state.productCurrency,
                )
            ),
        )
    }

    private fun postProcess(action: ChartAction) {
        // A local copy lets the when below smart-cast the state to Show.
        val state = state

        val shortClientProduct: ShortClientProduct
        when (state) {
            is Initial -> return
            is Show -> shortClientProduct = state.shortClientProduct
        }

        when (action) {
            is OnTypeSwitched -> {
                productDetailsAnalyticsFlow.afCabinetProductBarSwitch(
                    graphicType = action.moneyChartSelected,
                    shortClientProduct.analyticsProduct
                )
            }

            is OnPaysSwitched -> {
                productDetailsAnalyticsFlow.onSharesToggleClicked(
                    shortClientProduct.analyticsProduct,
                    netAssetValue = state.netAssetValue,
                    showShares = action.showPays,
                )
            }

            is OnPeriodChanged -> {
                // Choosing the calendar chip only opens the picker, so no period event is sent
                // here; changePeriod sends it once dates are picked.
                if (action.daysPeriod is NewDaysPeriod.Calendar) return

                productDetailsAnalyticsFlow.afCabinetProductPeriodSet(
                    period = action.daysPeriod,
                    product = shortClientProduct.analyticsProduct,
                )
            }

            else -> {}
        }
    }

    /**
     * Stores the tapped point so the view can show its details; loadWithFilter replaces it when
     * new histories arrive.
     */
    private fun onChartClicked(action: OnChartClicked) {
        val state = state.asLoaded() ?: return

        this.state = state.copy(
            chartDataItem = action.data
        )
    }

    private fun onCalendarClicked() {
        val state = state.asLoaded() ?: return
        // Each guard returns silently, so without a filter or a Calendar entry among the visible
        // periods, tapping the calendar does nothing.
        val activeFilterState = state.activeFilterState ?: return
        val calendar = activeFilterState.visiblePeriods.firstOrNull { it is Calendar } as? Calendar
            ?: return

        val currentPeriod = mainFilterRepository.getFilter().userPeriod.onlinePosition

        // Если сейчас показан фонд, а тип периода НЕ юзерский
        // то не надо его продлять и переносить на сегодня
        val isFundPeriodSelected = state.chartBtnIsYourMoney || !state.isFund
        // When null, the picker receives no online position date.
        val currentPeriodFilter = if (isFundPeriodSelected) currentPeriod else null

        post(
            event = ShowPickCalendar(
                validPeriod = calendar.maxDatePeriod,
                selectedPeriod = calendar.selectedDatePeriod,
                onlinePositionDate = currentPeriodFilter,
            ),
        )
    }

    private fun onPeriodChanged(daysPeriod: NewDaysPeriod) {
        val state = state.asLoaded() ?: return
        val activeFilterState = state.activeFilterState ?: return

        // A calendar chip delegates to the picker, and the period changes later through
        // OnPeriodPicked.
        if (daysPeriod is NewDaysPeriod.Calendar) {
            onCalendarClicked()
            return
        }
        // Tapping the already selected period neither changes state nor triggers a reload.
        if (daysPeriod == activeFilterState.selectedPeriod) return

        val calendar = activeFilterState.visiblePeriods.filterIsInstance<Calendar>().firstOrNull()
        // If custom dates were picked earlier, the calendar entry is replaced by one with
        // selectedDatePeriod cleared, so the old range no longer shows as chosen while a preset
        // period is active.
        val newActiveFilterState = if (calendar?.selectedDatePeriod == null) {
            activeFilterState.copy(selectedPeriod = daysPeriod)
        } else {
            val list = activeFilterState.visiblePeriods.toMutableList().apply {
                remove(calendar)
                add(calendar.copy(selectedDatePeriod = null))
            }
            activeFilterState.copy(
                visiblePeriods = list,
                selectedPeriod = daysPeriod
            )
        }

        // The edited filter is written to the tab currently shown, leaving the other tab's filter
        // unchanged.
        this.state = if (state.chartBtnIsYourMoney) {
            state.copy(yourMoneyFilterState = newActiveFilterState)
        } else {
            state.copy(productFilterState = newActiveFilterState)
        }

        // рефреш данных
        loadWithFilter()
    }

    private fun changePeriod(action: OnPeriodPicked) {
        val state = state.asLoaded() ?: return
        val activeFilterState = state.activeFilterState ?: return

        val currentCalendar = activeFilterState.visiblePeriods.filterIsInstance<Calendar>().firstOrNull()
            ?: return
        // Picking the same range again returns before any state change, analytics event or reload.
        if (currentCalendar.selectedDatePeriod == action.period) return

        with(activeFilterState) {
            // The new Calendar keeps the old maxDatePeriod bound and is both placed in the visible
            // list and made the selected period.
            val newPeriod = Calendar(
                maxDatePeriod = currentCalendar.maxDatePeriod,
                selectedDatePeriod = action.period
            )
            val newVisiblePeriods = visiblePeriods
                .toMutableList()
                .apply {
                    remove(currentCalendar)
                    add(newPeriod)
                }

            // maxPeriod here is the activeFilterState member, resolved through with.
            val clientProductFilterState = NewHistoryDays(maxPeriod, newVisiblePeriods, newPeriod)

            // The outer receiver must be named, because inside with, a bare state would refer to
            // the local Show snapshot.
            this@ClientProductChartViewModelV3.state = state.setNewActiveFilterState(
                state = clientProductFilterState
            )

            productDetailsAnalyticsFlow.afCabinetProductPeriodSet(
                period = clientProductFilterState.selectedPeriod,
                product = state.shortClientProduct.analyticsProduct,
            )
        }

        loadWithFilter()
    }

    /** Loads first chart info for tabs */
    fun loadAll() {
        // Resetting to Initial makes every asLoaded guard return early until the header arrives,
        // so actions taken in between are ignored.
        state = Initial

        launchIO {
            // runCatching also traps coroutine cancellation, which is why the error branch below
            // filters it out.
            val outcome = runCatching { process(getProductDetailsHeaderInfoInteractor.invoke(specProductId)) }

            // State and analytics updates are moved back to the main dispatcher before they touch
            // LiveData-backed state.
            viewModelScope.launch(Dispatchers.Main) {
                outcome.onSuccess { result ->
                    state = result

                    productDetailsAnalyticsFlow.afCabinetProductScrn(
                        product = result.analyticsProduct,
                        netAssetValue = result.netAssetValue,
                        showShares = result.withShares,
                    )

                    // A banner impression is reported only when the header includes a banner.
                    result.newsBanner?.let {
                        productDetailsAnalyticsFlow.onNewsBannerShown(it.newsId.id)
                    }

                    // A fixed day count from the navigation params replaces the stored filter with
                    // a custom range ending at the end of the product's max period.
                    val fixedDays = args.params.showDaysInChart
                    if (fixedDays != null) {
                        loadFilterWithDays(result, fixedDays)
                    } else {
                        loadWithFilter(result)
                    }
                }
            }

            val error = outcome.exceptionOrNull()
            // Cancellation is neither logged nor shown to the user; any other failure both logs
            // and queues a retry action.
            if (error != null && error !is CancellationException) {
                logError(error)

                viewModelScope.launch(Dispatchers.Main) {
                    if (outcome.isFailure) {
                        addErrorAction(HeaderErrorInitial)
                    }
                }
            }
        }
    }

    private fun loadFilterWithDays(
        state: Show,
        showDaysInChart: Int
    ) {
        // Only the product tab's filter is used, and the resulting state forces
        // chartBtnIsYourMoney to false, so the product chart opens.
        val periodFilterState = state.productFilterState
        val maxPeriod = periodFilterState?.maxPeriod

        // Without a product filter or max period, the state loads unchanged with its default
        // periods.
        if (periodFilterState == null || maxPeriod == null) {
            loadWithFilter(state)
            return
        }
        // The requested count is capped at maxPeriod.daysBetween; for example, 30 days with
        // daysBetween 10 gives the range from to minus 10 days up to to.
        val daysToDisplay = min(showDaysInChart, maxPeriod.daysBetween)

        val daysPeriod = with(maxPeriod) {
            DatePeriod(
                to.minusDays(daysToDisplay),
                to
            )
        }
        val newActiveFilterState = Calendar(
            maxPeriod,
            daysPeriod,
        )

        return loadWithFilter(
            state.copy(
                chartBtnIsYourMoney = false,
                productFilterState = periodFilterState.copy(
                    selectedPeriod = newActiveFilterState,
                )
            ),
        )
    }

    /** Loads second chart info for single chart */
    private fun loadWithFilter() {
        // If the header has not loaded yet, a filter reload falls back to a full reload.
        when (val state = state) {
            is Initial -> loadAll()

            is Show -> loadWithFilter(state)
        }
    }

    /**
     * Loads second chart info for single chart
     *
     * @param state requires for filter instance
     */
    private fun loadWithFilter(state: Show) {
        // Loading is shown immediately, before the request starts.
        this.state = state.copy(
            loading = true,
        )

        // Starting a new load cancels the previous request, so rapid period or currency changes do
        // not leave several history requests running.
        job?.cancel()
        job = launchIO {
            // Only the histories and chartBtnIsYourMoney come from the response. When it lands,
            // they are merged into the current state, so changes made while the request runs are
            // kept.
            val outcome = runCatching {
                // The request uses the state snapshot passed in; its currency and periods are the
                // ones sent, even if the user changes them before the response arrives.
                getProductDetailsInfoInteractor(
                    specProductId,
                    state.currency.code,
                    state.yourMoneyPeriod,
                    state.productPeriod,
                ).let { result ->
                    Show(
                        loading = false,
                        productInfo = state.productInfo,
                        currency = state.currency,
                        productCurrency = state.productCurrency,
                        chartBtnIsYourMoney = result.chartBtnIsYourMoney,
                        yourMoneyFilterState = state.yourMoneyFilterState,
                        productFilterState = state.productFilterState,
                        userMoneyHistory = result.moneyHistory,
                        productFundHistory = result.quotationFundHistory,
                        productDuHistory = result.quotationDuHistory,
                        newsBanner = state.newsBanner,
                        withShares = state.withShares,
                        netAssetValue = state.netAssetValue,
                    )
                }
            }

            viewModelScope.launch(Dispatchers.Main) {
                outcome.onSuccess { result ->
                    val current = this@ClientProductChartViewModelV3.state.asLoaded() ?: return@onSuccess
                    this@ClientProductChartViewModelV3.state = current.copy(
                        loading = false,
                        chartBtnIsYourMoney = if (current.chartBtnIsYourMoney != state.chartBtnIsYourMoney) {
                            current.chartBtnIsYourMoney
                        } else {
                            result.chartBtnIsYourMoney
                        },
                        // A point picked on the old data does not fit the new histories, so it is
                        // cleared.
                        chartDataItem = result.chartDataItem,
                        userMoneyHistory = result.userMoneyHistory,
                        productFundHistory = result.productFundHistory,
                        productDuHistory = result.productDuHistory,
                    )
                }
            }

            val error = outcome.exceptionOrNull()
            // This follows the same rule as loadAll, except that the retry action is
            // HeaderErrorFilter, so a retry reloads only the histories.
            if (error != null && error !is CancellationException) {
                logError(error)

                viewModelScope.launch(Dispatchers.Main) {
                    // отпишемся, что не загружено
                    if (outcome.isFailure) {
                        addErrorAction(HeaderErrorFilter)
                    }
                }
            }
        }
    }

    /**
     * Holds the only in-flight history request, and every loadWithFilter call replaces it.
     */
    private var job: Job? = null

    /**
     * The early return makes a repeated choice of the current currency cost no reload.
     */
    private fun changeCurrency(newCurrency: Currency) {
        val state = state.asLoaded() ?: return
        if (state.currency == newCurrency) return

        this.state = state.copy(
            currency = newCurrency,
        )

        // The no-argument overload rereads state, so it picks up the currency just set.
        loadWithFilter()
    }

    private fun onSwitchCurrencyClicked() {
        val state = state.asLoaded() ?: return

        // The repository picks which currency follows the current one, and this class accepts
        // whatever it returns.
        val newCurrency = mainFilterRepository.getNextCurrency(state.currency)

        val newState = state.copy(
            currency = newCurrency,
        )
        this.state = newState

        // The new state is passed directly, so the request uses it without rereading state.
        loadWithFilter(newState)
    }

    /**
     * Turns header info into the first Show state: display currency and product currency both
     * start as the header's currency, and shares start hidden.
     */
    private fun process(result: ProductDetailsHeaderInfo): Show {
        return Show(
            productInfo = result.productInfo,
            currency = Currency(result.currency),
            productCurrency = Currency(result.currency),
            chartBtnIsYourMoney = when {
                // The preferred tab wins if its filter exists, then whichever filter exists, and
                // the money tab is used when neither does; for example, chartDefaultTabDynamic
                // true with only yourMoneyFilterState set falls through to the third branch and
                // gives true.
                !result.chartDefaultTabDynamic && result.yourMoneyFilterState != null -> true

                result.chartDefaultTabDynamic && result.productFilterState != null -> false

                result.yourMoneyFilterState != null -> true

                result.productFilterState != null -> false

                else -> true
            },
            yourMoneyFilterState = result.yourMoneyFilterState,
            productFilterState = result.productFilterState,
            newsBanner = result.newsBanner,
            withShares = false,
            netAssetValue = result.netAssetValue,
        )
    }
}
