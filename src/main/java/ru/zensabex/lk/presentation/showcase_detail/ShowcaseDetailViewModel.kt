/*
 * Backs the showcase product detail screen by composing four sub-view-models (content, header,
 * action and chart) and forwarding UI events either to the one that owns them or straight to
 * analytics. Construction registers the sub-view-models, starts a one-shot load of the short
 * product for analytics and view tracking, and subscribes to chart state so the action part learns
 * the period shown on the chart. Screen state is exposed as header state, action state and one
 * combined content-plus-chart LiveData. When the view model is cleared, the chart view model for
 * this product is dropped from FullChartViewModelStore.
 */
package ru.zensabex.lk.presentation.showcase_detail

import ru.zensabex.core.domain.model.news.NewsId
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.collections.immutable.ImmutableList
import org.joda.time.LocalDate
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdBlockDescription
import ru.zensabex.core.domain.model.product.detail.AdsDetailFaq
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.showcase.ViewProductsInteractor
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartViewModelStore
import ru.zensabex.lk.presentation.promo.PromoResult
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ActionState
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ChartViewModel
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.SDActionViewModel
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailContentViewModel
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailHeaderState
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailHeaderViewModel
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.ConditionsFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel

/**
 * Each dependency left unset is built from args or resolved through Koin. The content view model
 * gets the same analytics instance as this class, so both log through one flow. The chart view
 * model is taken from FullChartViewModelStore by args rather than created here, and onCleared
 * releases that entry.
 */
class ShowcaseDetailViewModel internal constructor(
    private val args: ProductDetailsArgs,
    private val analytics: ShowcaseDetailsAnalyticsFlowV2 = KoinJavaComponent.get(ShowcaseDetailsAnalyticsFlowV2::class.java),
    private val showcaseContentViewModel: ShowcaseDetailContentViewModel = ShowcaseDetailContentViewModel(
        args = args,
        analyticsV2 = analytics
    ),
    showcaseDetailHeaderViewModel: ShowcaseDetailHeaderViewModel = ShowcaseDetailHeaderViewModel(args),
    private val actionViewModel: SDActionViewModel = SDActionViewModel(args = args),
    private val chartViewModel: ChartViewModel = FullChartViewModelStore.getShowcaseViewModel(args),
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    private val analyticsDetail: ShowcaseDetailsAnalyticsFlow = KoinJavaComponent.get(ShowcaseDetailsAnalyticsFlow::class.java),
    private val viewProductsInteractor: ViewProductsInteractor = KoinJavaComponent.get(ViewProductsInteractor::class.java)
) : ComponentViewModel<ShowcaseDetailViewEvent>() {

    /**
     * Header state is passed through from the header sub-view-model unchanged; null values reach
     * observers as they are.
     */
    val headerViewState: LiveData<ShowcaseDetailHeaderState?> = showcaseDetailHeaderViewModel.state

    /**
     * Pairs the content blocks with the chart view state, so the screen can render the block list
     * and the chart from a single observed value.
     */
    val state: CombinedLiveData<ImmutableList<ShowcaseDetailBlockState>, AdsChartFieldState> =
        CombinedLiveData(showcaseContentViewModel.blocks, chartViewModel.viewState)

    val actionViewState: LiveData<ActionState.View?> = actionViewModel.viewState

    /**
     * All four sub-view-models are registered before onScreenOpen launches its work.
     * distinctUntilChanged means equal chart states in a row do not reach onChartStateChanged
     * again.
     */
    init {
        registerSubViewModel(showcaseContentViewModel)
        registerSubViewModel(chartViewModel)
        registerSubViewModel(actionViewModel)
        registerSubViewModel(showcaseDetailHeaderViewModel)
        onScreenOpen()
        // Keeps the action sub-view-model in sync with the period shown on the chart
        chartViewModel.viewState.distinctUntilChanged().observeForever { onChartStateChanged(it!!) }
    }

    /**
     * Removes the store entry keyed by args.id before the base cleanup runs; this pairs with
     * getShowcaseViewModel in the constructor.
     */
    override fun onCleared() {
        FullChartViewModelStore.clearShowcase(args.id)
        super.onCleared()
    }

    fun onNewsClickFromContent(id: NewsId) {
        showcaseContentViewModel.onNewsClickFromContent(id)
    }

    fun onLinkedProductClick(id: ProductId) {
        showcaseContentViewModel.onLinkedProductClick(id)
    }

    /**
     * A getter, so each access calls createErrorLogger again instead of reusing one instance.
     */
    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger()

    fun onBack() {
        showcaseContentViewModel.onBack()
    }

    fun onCalendarClicked() {
        chartViewModel.onCalendarClicked()
    }

    fun onFullChartClicked() {
        chartViewModel.onFullChartClicked()
    }

    fun onChartClicked(data: ChartOutputData) {
        chartViewModel.onChartClicked(data)
    }

    fun onPeriodChanged(period: NewDaysPeriod) {
        chartViewModel.onPeriodChanged(period)
    }

    fun onCalendarRangeSelected(period: NewDaysPeriod) {
        chartViewModel.onCalendarRangeSelected(period)
    }

    fun onInvestToSingleProduct() {
        actionViewModel.onInvestToSingleProduct()
    }

    fun onAdditionalActionClick() {
        actionViewModel.onAdditionalActionClick()
    }

    fun onActionClick() {
        actionViewModel.onActionClick()
    }

    fun onDisclaimerClick() {
        actionViewModel.onDisclaimerClick()
    }

    fun onRiskProfileClick() {
        actionViewModel.onRiskProfileClick()
    }

    fun onIisBannerClick() {
        actionViewModel.onIisBannerClick()
    }

    /**
     * This and the other visibility and scroll callbacks only log an analytics event; they change
     * no screen state.
     */
    fun onConditionItemsScrolledToEnd() {
        analytics.afNewproductcardTermsScroll()
    }

    fun onConditionBecomeVisible() {
        analytics.afNewproductcardTermsShow()
    }

    fun onManagerBecomeVisible() {
        analytics.afNewproductcardManagerShow()
    }

    fun onIssuersBecomeVisible() {
        analytics.afNewproductcardIssuerShow()
    }

    fun onAllFundControlsBecomeVisible() {
        analytics.afNewproductcardMoveShow()
    }

    fun onCategoriesBecomeVisible() {
        analytics.afNewproductcardCatShow()
    }

    fun onDisclaimerBecomeVisible() {
        analytics.afNewproductcardLawyerShow()
    }

    fun onAboutProductBecomeVisible() {
        analytics.afNewproductcardMaininfoShow()
    }

    fun onChartBecomeVisible() {
        analytics.onChartBecomeVisible()
    }

    fun onVideoBecameVisible() {
        analytics.afOnVideoShow()
    }

    fun onVideoStarted() {
        analytics.afOnVideoClicked()
    }

    fun onIndustriesItemsScrolledToEnd() {
        analytics.afNewproductcardCatScroll()
    }

    fun onPromoResult(result: PromoResult) {
        actionViewModel.onPromoResult(result)
    }

    /**
     * The three arguments are passed unchanged to the content view model's
     * onAllFundControlsClicked.
     */
    fun onAllProductOperationsClicked(fundId: Long, from: LocalDate, type: EnlargedType) {
        showcaseContentViewModel.onAllFundControlsClicked(fundId, from, type)
    }

    fun onManagerClick(id: ProductId) {
        showcaseContentViewModel.onManagerClick(id)
    }

    fun onAboutProductClick(
        title: String,
        text: String
    ) {
        showcaseContentViewModel.onAboutProductClick(title, text)
    }

    fun onAboutProductPointClick(
        item: AdsDetailAdBlockDescription,
        itemId: Int
    ) {
        showcaseContentViewModel.onAboutProductPointClick(item, itemId)
    }

    fun onAllIssuersClicked(title: String) {
        showcaseContentViewModel.onAllIssuersClicked(title)
    }

    /**
     * Only the EnlargedType is forwarded; the content view model decides what to open from it.
     */
    fun onNewsClicked(type: EnlargedType) {
        showcaseContentViewModel.onNewsClicked(type)
    }

    fun onPdfClick() {
        showcaseContentViewModel.onPdfClick()
    }

    /**
     * The replenish banner reuses the main action handler, so a tap on it acts exactly like
     * onActionClick.
     */
    fun onBannerReplenishClick() {
        actionViewModel.onActionClick()
    }

    fun onFaqClicked(faq: List<AdsDetailFaq>) {
        showcaseContentViewModel.onFaqClicked(faq)
    }

    fun onConditionClick(state: ConditionsFieldState) {
        showcaseContentViewModel.onConditionClick(state)
    }

    /**
     * The qualify banner is routed to the action view model's onQualInfoClick.
     */
    fun onQualifyBannerClick() {
        actionViewModel.onQualInfoClick()
    }

    /**
     * Taps on the two header boxes only log analytics; the first box maps to the 1box event and
     * the min-sum box to the 2box event.
     */
    fun onHeaderPercentsClicked() {
        analytics.afNewproductcard1boxClick()
    }

    fun onHeaderMinSumClicked() {
        analytics.afNewproductcard2boxClick()
    }

    /**
     * The calculator is opened through the content view model, but its result in
     * onCalculatorResult goes to the action view model.
     */
    fun onCalculatorClick() {
        showcaseContentViewModel.onCalculatorClick()
    }

    /**
     * toInvest is passed on as is; the action view model decides what a true or false result
     * triggers.
     */
    fun onCalculatorResult(toInvest: Boolean) {
        actionViewModel.onCalculatorResult(toInvest)
    }

    /**
     * Only a Show chart state whose history has a non-null period reaches the action view model.
     * Other states are ignored, so the action view model keeps the last period it got.
     */
    private fun onChartStateChanged(chartState: AdsChartFieldState) {
        (chartState as? AdsChartFieldState.Show)
            ?.history
            ?.period
            ?.let(actionViewModel::onPeriodUpdated)
    }

    /**
     * The launched work runs in order inside one coroutine and nothing waits on it: fetch the
     * short product, log the detail-view event, then record the product as viewed. If
     * getShortProduct throws, neither later step runs.
     */
    private fun onScreenOpen() = launchAndForget {
        val shortProduct = adsRepository.getShortProduct(args.id)
        analyticsDetail.onShowcaseProductDetail(shortProduct.analyticsProduct)
        // The interactor receives the raw value inside the product's id wrapper together with the
        // product identifier, both read from the fetched short product rather than from args.
        viewProductsInteractor.invoke(shortProduct.id.id, shortProduct.identifier)
    }
}
