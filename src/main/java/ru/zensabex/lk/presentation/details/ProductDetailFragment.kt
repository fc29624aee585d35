/*
 * Shows one client product as a Compose screen: a collapsing header with image, title and news
 * banner, a tab row, a pager with the details, about and history pages, and a fixed row of bottom
 * buttons. Each composable reads its own LiveData slice from ClientProductDetailViewModelV3 and
 * sends every tap back as a ClientProductDetailViewActionV3. The view model answers through
 * viewEvents, and processEvent routes each event group to a handler that opens a dialog, a bottom
 * sheet, a PDF or another destination. A sell-warning result is subscribed in onCreate and feeds
 * back into the view model. A SilentRefresh is sent on every onStart.
 */
package ru.zensabex.lk.presentation.details

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.news.TextContent.Plain
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductBottomV3
import ru.zensabex.lk.charts_common.presentation.views.RenderSmallChartLoading
import ru.zensabex.lk.domain.config.ProductDetailsBtns
import ru.zensabex.lk.domain.model.OperationType
import ru.zensabex.lk.domain.model.ShortNews
import ru.zensabex.lk.domain.model.deduction.DeductionRequestInfo
import ru.zensabex.lk.domain.model.product.ProductTabTypeV3
import ru.zensabex.lk.domain.promo.showPromo
import ru.zensabex.lk.history.presentation.common.HistoryFieldView
import ru.zensabex.lk.history.presentation.common.HistoryStackBottomSheet
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsArgs
import ru.zensabex.lk.history.presentation.filter.HistoryFilterBottomSheet
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.FaqAnswerArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartComposeFragment
import ru.zensabex.lk.presentation.deduction.DeductionPickYearArgs
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.AboutAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.AboutAction.OnConditionsClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.AboutAction.OnDuCommissionsClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.AboutAction.OnFaqClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.AboutAction.OnInfoListClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.AboutAction.OnManagerClicked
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
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.Deduction.OnDeductionBannerClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.Deduction.OnDeductionRequestClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.OnBlockedExpandClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.OnBlockedMoreExpandClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.OnChipsDuClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.OnExpandClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.OnExpandDuClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.OnExpandHeaderClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.OnPositionDuClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.DetailsAction.PositionStructureClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.HistoryAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.HistoryAction.OnDatePicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.HistoryAction.OnPaginate
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.OtherAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.SilentRefresh
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ToolbarAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ToolbarAction.OnNewsBannerClicked
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.ToolbarAction.OnNewsBannerClosed
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.AboutEvent
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.ChartEvent
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.Deduction.OpenNalogRu
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.Deduction.ReapplyDeduction
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.Deduction.ShowDeductionNews
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.Deduction.ShowDeductionRequestDetail
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.Deduction.ShowPickDeductionYear
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.DetailsEvent
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.HistoryEvent
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3.OtherEvents
import ru.zensabex.lk.presentation.details.bottom.AntiMotivationSellBottomSheet
import ru.zensabex.lk.presentation.details.bottom.CashFlowOperationsInfoBottomSheetV3
import ru.zensabex.lk.presentation.details.bottom.FullBlockWarningBottomSheet
import ru.zensabex.lk.presentation.details.bottom.conditions.ConditionsBottomSheetV3
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.presentation.details.views.about.ClientProductAbout
import ru.zensabex.lk.presentation.details.views.details.ClientProductChartContent
import ru.zensabex.lk.presentation.details.views.details.ClientProductDetails
import ru.zensabex.lk.presentation.details.views.details.TaxDeductionFieldView
import ru.zensabex.lk.presentation.details.views.history.ClientProductHistoryFilterRow
import ru.zensabex.lk.presentation.details.views.other.ClientProductBottomButtons
import ru.zensabex.lk.presentation.details.views.other.ClientProductHeader
import ru.zensabex.lk.presentation.details.views.other.ClientProductImage
import ru.zensabex.lk.presentation.details.views.other.ClientProductTabs
import ru.zensabex.lk.presentation.details.views.other.CashFlowOperations
import ru.zensabex.lk.presentation.iis_documents.bottom.IisInfoBottomSheet
import ru.zensabex.lk.presentation.iis_documents.bottom.IisInfoBottomSheetArgs
import ru.zensabex.lk.presentation.iis_documents.other.IisNewsArgs
import ru.zensabex.lk.presentation.iis_requisites.SelectIisRequisiteArgs
import ru.zensabex.lk.presentation.product_manager.ProductManagerArgs
import ru.zensabex.lk.presentation.registration.requisites.InfoRequisitesArgs
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningArgs
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningDuFragment
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningResult
import ru.zensabex.manager.domain.openContact
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.PdfViewer
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.base.pdfViewer
import ru.zensabex.presentation.base.bottom.BubbleBottomSheet
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.common.bottom.SimpleTextContentBottomSheet
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.openBrowser

class ProductDetailFragment : BaseComposeFragment() {

    /**
     * Navigation arguments; the inner args value is passed to the view model factory below, so it
     * is only read when viewModel is first touched.
     */
    private val args: ProductDetailFragmentArgs by navArgs()

    /**
     * Created lazily through alfaViewModel with the product arguments, and shared by every
     * composable and event handler in this fragment.
     */
    private val viewModel by alfaViewModel { ClientProductDetailViewModelV3(args.args) }

    /**
     * Kept as a field so the same listener instance is handed to HistoryFieldView on every
     * recomposition; when the list nears its end it asks the view model for the next history page.
     */
    private val historyScrollListener = LazyPaginationScrollListener {
        viewModel.action(OnPaginate)
    }

    /**
     * Shared by tryBlockScroll across chart taps: non-null means the outer vertical scroll is
     * currently blocked, null means it is free.
     */
    private var blockJob: Job? = null

    /**
     * The sell-warning subscription is made here rather than in onViewCreated, so it is registered
     * once per fragment instance and is in place before the warning screen opened by
     * toSellWarningFragment returns its result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(SellWarningDuFragment) { subscribeToSellWarningResult { onResult ->
            processSellWarningResult(onResult)
        } }
    }

    /**
     * Status and navigation bar styling is applied on every view creation because the activity's
     * bars are shared with other screens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()

        // observeBase handles the view model's common state; view events are bound to
        // viewLifecycleOwner so they stop arriving once the view is destroyed and resume with the
        // new view.
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    /**
     * Runs each time the fragment becomes visible again, including after returning from any screen
     * opened by the handlers below, so the data shown is refreshed without a full reload.
     */
    override fun onStart() {
        super.onStart()
        viewModel.action(SilentRefresh)
    }

    /**
     * Root layout: the scaffold takes all height left over by the bottom buttons through
     * weight(1f), so the buttons stay pinned under the scrolling content.
     */
    @Composable
    override fun FragmentContent() {
        // One scaffold state is shared by the scaffold, the header and its scrollableInterop
        // modifiers, so drags on the header and scrolls in the pager move the same toolbar.
        val state = rememberCollapsingToolbarScaffoldState()
        // derivedStateOf means readers of isExpanded recompose only when the derived Boolean
        // flips, not on every pixel of toolbar offset.
        val isExpanded by remember { derivedStateOf(FragmentContentIsExpanded(state)) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                // ExitUntilCollapsed makes content scrolling collapse the toolbar first and only
                // then scroll the content itself.
                CollapsingToolbarScaffold(
                    modifier = Modifier.background(Color.Transparent),
                    state = state,
                    scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
                    toolbar = {
                        Header(isExpanded, state)
                    }
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Tabs sit inside the scaffold body, so they scroll up with the content
                        // and stop under the collapsed toolbar.
                        ClientProductTabs()
                        ClientProductPager()
                    }
                }
            }
            // Kept outside the scaffold so the buttons never collapse or scroll;
            // navigationBarsPadding keeps them above the system navigation bar.
            Column(
                modifier = Modifier
                    .background(CC.background.primary)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BottomButtons()
            }
        }
    }

    /**
     * Builds the toolbar from toolbarViewState. The image is drawn first as the backdrop. A column
     * pushed down by a 180 dp spacer then carries the product header with parallax ratio 1.0f. The
     * NavBar appears only once state is available and takes the primary background while
     * isExpanded is true. Both the header column and the NavBar box carry scrollableInterop, so
     * vertical drags that start on them still collapse or expand the scaffold. A news banner tap
     * in the header is forwarded as OnNewsBannerClicked.
     */
    @Composable
    internal fun CollapsingToolbarScope.Header(
        isExpanded: Boolean, collapsingScaffoldState: CollapsingToolbarScaffoldState
    ) {
        // Null until the view model publishes the first toolbar state; the image and header
        // receive that null, and the NavBar below is skipped.
        val toolbarViewState = viewModel.toolbarViewState.observeAsState().value

        ClientProductImage(
            product = toolbarViewState?.shortClientProduct
        )
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .scrollableInterop(collapsingScaffoldState)
                .parallax(ratio = 1.0f)
        ) {
            // Fixed offset that places the header text below the top of the product image.
            Spacer(modifier = Modifier.height(180.dp))
            ClientProductHeader(toolbarViewState) {
                viewModel.action(OnNewsBannerClicked(it))
            }
        }
        toolbarViewState?.let { viewState ->
            Box(
                modifier = Modifier
                    .modifyIf(isExpanded) { background(CC.background.primary) }
                    .statusBarsPadding()
                    .scrollableInterop(collapsingScaffoldState)
            ) {
                NavBar(
                    InitialStateNavBar.INITIAL_TRANSPARENT,
                    viewState.toolbarTitle,
                    viewState.toolbarSubtitle,
                    isExpanded = isExpanded,
                    onBackClick = onBackPressed
                )
            }
        }
        // Re-expand the toolbar whenever the counter changes
        LaunchedEffect(toolbarViewState?.counter, block = HeaderExpandToolbar(collapsingScaffoldState))
    }

    // Lets vertical drags on the header drive the collapsing toolbar
    @Composable
    private fun Modifier.scrollableInterop(
        collapsingScaffoldState: CollapsingToolbarScaffoldState
    ): Modifier = scrollable(
        orientation = Orientation.Vertical,
        state = rememberScrollableState(ScrollableInteropDispatch(collapsingScaffoldState))
    )

    /**
     * Maps each bottom button type to its own OtherAction; orEmpty renders no buttons while
     * otherViewState is still null.
     */
    @Composable
    private fun ColumnScope.BottomButtons() {
        val buttons = viewModel.otherViewState.observeAsState().value

        ClientProductBottomButtons(buttons?.buyButtons.orEmpty(),
            fundIntervalData = buttons?.fundIntervalData
        ) { button ->
            viewModel.action(
                when (button) {
                    ProductDetailsBtns.REQUISITES -> OtherAction.OnRequisitesClick
                    ProductDetailsBtns.EXCHANGE -> OtherAction.OnExchangeClick
                    ProductDetailsBtns.SALE -> OtherAction.OnSellClick
                    ProductDetailsBtns.PURCHASE -> OtherAction.OnReplenishClick
                }
            )
        }
    }

    /**
     * Wraps the imported ClientProductTabs composable of the same name; the two-argument call
     * below resolves to the imported one, not to this one. A tab tap goes to the view model as
     * TabClicked, and the pager follows only through the new activeTab it publishes.
     */
    @Composable
    private fun ClientProductTabs() {
        val toolbarViewState = viewModel.toolbarViewState.observeAsState().value
        ClientProductTabs(toolbarViewState) {
            viewModel.action(ToolbarAction.TabClicked(it))
        }
    }

    /**
     * Nothing is rendered until the toolbar state exists. The pager does not follow swipes.
     * Instead, the view model's activeTab is looked up in tabs and the pager is scrolled to that
     * index. For example, with tabs [DETAILS, ABOUT, HISTORY] and activeTab HISTORY, startPage is
     * 2.
     */
    @Composable
    private fun ClientProductPager() {
        val clientProductViewState = viewModel.toolbarViewState.observeAsState().value ?: return

        val tabs = clientProductViewState.tabs
        val currentTab = clientProductViewState.activeTab
        val startPage = tabs.indexOf(currentTab)
        // The page count lambda reads tabs.size, so the count follows the current tabs list
        // without recreating the pager state.
        val pagerState = rememberPagerState { tabs.size }

        ProductPagerContent(pagerState, tabs)

        // Keyed on currentTab, so the jump runs on first composition and again only when the
        // active tab changes, not on every recomposition.
        LaunchedEffect(currentTab) {
            pagerState.scrollToPage(startPage)
        }
    }

    /**
     * userScrollEnabled is false, so pages change only through ClientProductPager's scrollToPage
     * after a tab tap. Each index is mapped to its tab type; a tab type without a branch here
     * renders an empty page.
     */
    @Composable
    private fun ProductPagerContent(pagerState: PagerState, tabs: List<ProductTabTypeV3>) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .background(CC.background.primary),
            userScrollEnabled = false
        ) { index ->
            when (tabs[index]) {
                ProductTabTypeV3.DETAILS -> RenderDetailsFund()
                ProductTabTypeV3.ABOUT -> RenderAboutFund()
                // History is wrapped in a Column because RenderHistory is a ColumnScope extension
                // and needs that receiver.
                ProductTabTypeV3.HISTORY -> Column {
                    RenderHistory()
                }

                else -> Unit
            }
        }
    }

    /**
     * History page: the filter row's period chips and settings button, and the history list. Item
     * taps, chip taps and the filter button each become their own HistoryAction; paging goes
     * through the shared historyScrollListener field.
     */
    @Composable
    internal fun ColumnScope.RenderHistory() {
        val historyViewState = viewModel.historyViewState.observeAsState().value

        Space(16.dp)
        ClientProductHistoryFilterRow(
            state = historyViewState,
            onPeriodChanged = { viewModel.action(HistoryAction.OnChipsClicked(it)) },
            onHistorySettingsClicked = { viewModel.action(HistoryAction.OnFilterClicked) }
        )
        HistoryFieldView(
            state = historyViewState?.historyState,
            lazyScrollListener = historyScrollListener,
            onItemClicked = { viewModel.action(HistoryAction.OnHistoryClicked(it)) }
        )
    }

    /**
     * Details page. isEnabled is remembered here and handed to RenderNewChart, which switches it
     * off while the chart is being touched, so the page's vertical scroll does not fight the chart
     * gesture. Order inside the column is cash flow, chart, tax deduction block, then product
     * details.
     */
    @Composable
    internal fun RenderDetailsFund() {
        val detailState = viewModel.detailsViewState.observeAsState().value
        // Starts as true, so the page scrolls normally until a chart touch turns it off.
        val isEnabled = remember {
            mutableStateOf(true)
        }
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState(), isEnabled.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Space(16.dp)
            CashFlowOperations(
                flowInfo = detailState?.cashFlowInfo,
                onCashFlowClicked = { viewModel.action(DetailsAction.OnCashFlowClicked) }
            )
            RenderNewChart(isEnabled)
            RenderIIsInfo()
            // Every callback maps one-to-one onto a DetailsAction; expand and structure taps carry
            // the tapped item so the view model can tell which block to open.
            ClientProductDetails(
                state = detailState,
                onBalanceAndYieldClicked = { viewModel.action(DetailsAction.OnPositionClicked) },
                onDividendsClicked = { viewModel.action(DetailsAction.DividendsClicked) },
                onDisclaimerClicked = { viewModel.action(DetailsAction.OnDisclaimerClicked) },
                onStructureHeaderClicked = { viewModel.action(OnExpandHeaderClicked(it)) },
                onExpandClicked = { viewModel.action(OnExpandClicked(it)) },
                onPositionStructureClicked = { message, structure ->
                    viewModel.action(PositionStructureClicked(message, structure))
                },
                onExpandDuClicked = { viewModel.action(OnExpandDuClicked(it)) },
                onPositionDuClicked = { viewModel.action(OnPositionDuClicked(it)) },
                onBlockedExpandDuClicked = { viewModel.action(OnBlockedExpandClicked) },
                onBlockedMoreExpandDuClicked = { viewModel.action(OnBlockedMoreExpandClicked) },
                onChipsDuClicked = { viewModel.action(OnChipsDuClicked(it)) }
            )
        }

    }

    /**
     * Renders the tax deduction block only when detailsDeductionViewState has a deduction;
     * otherwise nothing is drawn and the details page skips straight to ClientProductDetails.
     */
    @Composable
    private fun RenderIIsInfo() {
        val iIsViewState = viewModel.detailsDeductionViewState.observeAsState().value
        val info = iIsViewState?.deduction
        // Inside this branch info is non-null, which also proves iIsViewState was non-null, so
        // iIsViewState.year needs no null check.
        if (info != null) {
            TaxDeductionFieldView(
                onInfoClicked = { viewModel.action(ClientProductDetailViewActionV3.Deduction.OnDeductionInfoClicked) },
                deductionsInfo = info.deductionRequests,
                onDeductionRequestClicked = { viewModel.action(OnDeductionRequestClicked(it)) },
                deductionYears = info.deductionYears,
                onBannerButtonClicked = { viewModel.action(OnDeductionBannerClicked) },
                currentYear = iIsViewState.year,
                currentYearTaxDeduction = info.taxDeductionValue,
                maxTaxDeductionPerYear = info.maxDeductionReturnPerYear,
                currentYearInputLeft = info.valueToMaxTaxDeduction,
                onIisFilesClicked = { viewModel.action(ClientProductDetailViewActionV3.Deduction.DocumentsDeductionPicked) }
            )
        }
    }

    /**
     * Chart block with four outcomes: loading placeholder for Initial and for null state, loading
     * placeholder with the pays variant while a Show state is still loading, and the full chart
     * content otherwise. Any other state type draws nothing.
     */
    @Composable
    private fun RenderNewChart(scrollEnabled: MutableState<Boolean>) {
        val viewState = viewModel.chartViewState.observeAsState().value
        // Remembered here and passed into the chart content, so its scroll position survives
        // recompositions of the chart while this block stays composed.
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()
        when (viewState) {
            is ClientProductChartStateV3.Initial -> {
                RenderSmallChartLoading()
            }

            is ClientProductChartStateV3.Show -> {
                if (viewState.loading) {
                    // withPays is true only when both withShares and chartBtnIsYourMoney are set,
                    // so the placeholder matches the chart that will replace it.
                    RenderSmallChartLoading(
                        withPays = viewState.withShares && viewState.chartBtnIsYourMoney
                    )
                } else {
                    ClientProductChartContent(
                        false,
                        viewState,
                        scrollState,
                        onPeriodChanged = { viewModel.action(OnPeriodChanged(it)) },
                        onSettingsClicked = { viewModel.action(OnShowChartSettingsClicked) },
                        onCalendarClicked = { viewModel.action(OnCalendarClicked) },
                        onChartClicked = {
                            blockScrolling(it, coroutineScope, scrollEnabled)
                            viewModel.action(OnChartClicked(it))
                        },
                        onHideChartClicked = { viewModel.action(ShowFullScreen) },
                        onSwitchCurrencyClicked = { viewModel.action(SwitchCurrencyClicked) }
                    )
                }
            }

            null -> {
                RenderSmallChartLoading()
            }

            else -> {}
        }
    }

    /**
     * Any chart output other than Empty is read as an active touch and blocks scrolling; Empty
     * releases it.
     */
    private fun blockScrolling(data: ChartOutputData, coroutineScope: CoroutineScope, scrollEnabled: MutableState<Boolean>) {
        tryBlockScroll(data !is ChartOutputData.Empty, coroutineScope, scrollEnabled)
    }

    // Disables the outer scroll while the chart is being touched and restores it afterwards
    private fun tryBlockScroll(tryToBlock: Boolean, coroutineScope: CoroutineScope, state: MutableState<Boolean>) {
        // Example: the first non-Empty output finds blockJob null and launches the coroutine that
        // sets state to false. Later non-Empty outputs see a non-null job and do nothing, even
        // after that job has finished. An Empty output cancels the job, clears it and sets state
        // back to true, so the next touch can block again.
        if (tryToBlock) {
            if (blockJob == null) {
                blockJob = coroutineScope.launch { state.value = false }
            }
        } else {
            blockJob?.cancel()
            blockJob = null
            state.value = true
        }
    }

    /**
     * About page: the about content inside its own vertical scroll, with a fresh scroll state
     * separate from the details page. The cash flow tap reuses DetailsAction.OnCashFlowClicked, so
     * it opens the same bottom sheet as on the details page.
     */
    @Composable
    internal fun RenderAboutFund() {
        val aboutState = viewModel.aboutViewState.observeAsState().value
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Space(16.dp)
            ClientProductAbout(
                state = aboutState,
                onManagerClicked = { viewModel.action(OnManagerClicked) },
                onFaqClicked = { viewModel.action(OnFaqClicked) },
                onConditionsClicked = { viewModel.action(OnConditionsClicked) },
                onInfoListClicked = { viewModel.action(OnInfoListClicked) },
                onDuCommissionsClicked = { viewModel.action(OnDuCommissionsClicked) },
                onInfoExpandClicked = { title, text -> viewModel.action(AboutAction.OnInfoExpandClicked(title, text)) },
                onCashFlowClicked = { viewModel.action(DetailsAction.OnCashFlowClicked) }
            )
        }
    }

    /**
     * Entry point for viewEvents. It dispatches on the event's group and hands each group to its
     * own handler. A null value can come from the LiveData and is ignored.
     */
    private fun processEvent(event: ProductDetailViewEventV3?) {
        when (event) {
            is ProductDetailViewEventV3.ChartEvent -> processChartEvent(event)
            is ProductDetailViewEventV3.OtherEvents -> processOtherEvent(event)
            is ProductDetailViewEventV3.HistoryEvent -> processHistoryEvents(event)
            is ProductDetailViewEventV3.AboutEvent -> processAboutEvent(event)
            is ProductDetailViewEventV3.DetailsEvent -> processDetailsEvent(event)
            is ProductDetailViewEventV3.Deduction -> processDeduction(event)
            null -> {
                //do nothing
            }
        }
    }

    /**
     * Tax deduction events: news and reapplication open new screens, a request opens a status
     * sheet, OpenNalogRu opens the browser with the address from a string resource, and the year
     * picker is a separate screen.
     */
    private fun processDeduction(event: ProductDetailViewEventV3.Deduction) {

        when (event) {
            is ShowDeductionNews -> showDeductionNews(event.news)
            is ShowDeductionRequestDetail -> showDeductionRequestDetails(request = event.request)
            is ReapplyDeduction -> reapplyDeduction(event.args)
            is OpenNalogRu -> openBrowser(getString(R.string.tax_deduction_nalog_ru))
            is ShowPickDeductionYear -> navigateToDeductionPickYear(event)
        }
    }

    /**
     * HideFullChart needs no work here, because the full chart runs as its own activity. For the
     * settings sheet, Done sends the chosen settings and dismiss sends null, so the view model can
     * tell a cancel from a confirm. Type and pays switches are sent at once while the sheet is
     * still open.
     */
    private fun processChartEvent(event: ChartEvent) {
        when (event) {
            is ChartEvent.ShowFullChart -> showFullScreenChart(event)
            is ChartEvent.HideFullChart -> {

            }
            is ChartEvent.ShowChartSettings -> showDialog(
                ChartSettingsProductBottomV3.new(
                    args = event.args,
                    fixMaxWidth = false,
                    onTypeSwitched = { isVisible ->
                        viewModel.action(OnTypeSwitched(isVisible))
                    },
                    onPaysSwitched = { isEnabled ->
                        viewModel.action(OnPaysSwitched(isEnabled))
                    },
                    onDoneClicked = {
                        viewModel.action(OnChartSettingsResult(it))
                    }, onDismiss = {
                        viewModel.action(OnChartSettingsResult(null))
                    }
                )
            )

            is ChartEvent.ShowPickCalendar -> showPickCalendar(event)
        }
    }

    private fun processDetailsEvent(event: DetailsEvent) {
        when (event) {
            is DetailsEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.id))
            is DetailsEvent.ShowPdf -> (activity as PdfViewer).showPdf(requireContext(), event.uri)
            is DetailsEvent.ShowFundPosition -> NavigationScreen.PositionFund(event.args).jNav()
            is DetailsEvent.ShowFundPositionStructure -> ProductDetailFragmentDirections.toFundStructure(event.args).nav()
            is DetailsEvent.ShowDividendsCalendar -> NavigationScreen.DividendCalendar(event.args).jNav()
            is DetailsEvent.ShowCashFlowBottom -> showDialog(CashFlowOperationsInfoBottomSheetV3.new(event.info))
            is DetailsEvent.ShowPositionDetails -> NavigationScreen.PositionDu(event.args).jNav()
        }
    }

    /**
     * About events: manager, FAQ and commissions open screens, conditions and expandable info open
     * bottom sheets, and PDFs go through pdfViewer.
     */
    private fun processAboutEvent(event: AboutEvent) {
        when (event) {
            is AboutEvent.ShowManager -> showManager(event.product)
            is AboutEvent.ShowFaq -> showFaq(event.productId)
            is AboutEvent.ShowConditions -> showDialog(ConditionsBottomSheetV3.new(event.args))
            is AboutEvent.ShowSimpleBottom -> showSimpleBottomSheet(event.title, event.text)
            is AboutEvent.ShowPdf -> pdfViewer.showPdf(requireContext(), event.pdfUrl)
            is AboutEvent.ShowDuCommissions -> {
                ProductDetailFragmentDirections.toCommissions(event.args).nav()
            }
        }
    }

    /**
     * Shows a plain title-and-text bottom sheet, used for the about page's expandable info blocks.
     */
    private fun showSimpleBottomSheet(title: String, description: String) {
        showDialog(SimpleTextContentBottomSheet.new(title, description))
    }

    /**
     * Both history item taps and filter changes arrive back here as events. Single operations open
     * a details screen, and grouped ones open a stack sheet whose rows loop back into
     * OnHistoryClicked.
     */
    private fun processHistoryEvents(event: HistoryEvent) {
        when (event) {
            is HistoryEvent.ShowFilter -> showDialog(HistoryFilterBottomSheet.new(event.args))
            is HistoryEvent.ShowHistoryDetails -> ProductDetailFragmentDirections.toPortfolioHistoryDetailsFragment(event.args).nav()
            is HistoryEvent.ShowHistoryStack -> showHistoryStackBottomSheet(event.args)
            is HistoryEvent.ShowCalendar -> showPickCalendar(event)
        }
    }

    /**
     * Handles the bottom buttons and everything reached from them: requisites, exchange,
     * replenish, sale flows with their warnings and confirmations, promo, profile and autopayment.
     * Most branches only navigate; the sheets opened from here send their answer back as an
     * OtherAction.
     */
    private fun processOtherEvent(event: OtherEvents) {
        when (event) {
            is OtherEvents.ShowBubbleBottom -> showInfoFromBanner(event.bubble)
            is OtherEvents.ShowRequisites -> nav(
                ProductDetailFragmentDirections.toInfoRequisitesFragment(
                    InfoRequisitesArgs(event.product.identifier, event.product.purchaseRequest, event.product.rubCurrencyOrFirst)
                )
            )

            is OtherEvents.ShowExchange -> showExchange(event)
            is OtherEvents.ShowReplenish -> showReplenish(event.product, event.request)
            is OtherEvents.ShowPromo -> showPromo(event.promo, 8888)
            is OtherEvents.ShowSaleContract -> NavigationScreen.SellDu(event.args).jNav()
            is OtherEvents.ShowSellWarning -> toSellWarningFragment(event)
            is OtherEvents.ShowFullBlockedWarning -> showFullBlockedWarning(event.isSell)
            is OtherEvents.ShowDuExchangeConfirmBottomSheet -> showDuExchangeConfirmBottom()
            is OtherEvents.ShowDuExchangeYearNotExpiredBottomSheet -> showDuExchangeYearNotExpiredBottom()
            is OtherEvents.ShowIIsTermBottomSheet -> showIIsTermBottom(event.days)
            is OtherEvents.ShowDuExchange -> NavigationScreen.Exchange.DuDestination(event.source).jNav()
            is OtherEvents.ShowAntimotivation -> showAntiMotivation(event)
            is OtherEvents.ShowCashFlowBottom -> showDialog(CashFlowOperationsInfoBottomSheetV3.new(event.info))
            is OtherEvents.EditProfile -> NavigationScreen.SettingsProfile.jNav()
            is OtherEvents.ShowAutopaymentBottomSheet -> NavigationScreen.FinalAutopaymentOffer(event.args, event.identifier).jNav()
            is OtherEvents.ShowPreSaleFlow -> ProductDetailFragmentDirections.toPreSaleFlow(event.args).nav()
        }
    }

    /**
     * Receives the result of the sell-warning screen. A null result does nothing. continueSell
     * wins over contactAction, so the sale resumes through OnSellContinue even when a contact
     * action is also set. The contact is opened only when the user did not continue.
     */
    private fun processSellWarningResult(onResult: SellWarningResult?) {
        if (onResult == null) return
        if (onResult.continueSell) {
            viewModel.action(OtherAction.OnSellContinue)
        } else if (onResult.contactAction != null) {
            openContact(onResult.contactAction, this)
        }
    }

    /**
     * The confirmed operation decides the follow-up: SALE leads to ShowFundSale and EXCHANGE to
     * ShowFundExchange. The action is chosen before the sheet opens, so the continue callback only
     * forwards it. Deny sends nothing to the view model.
     */
    private fun showAntiMotivation(event: OtherEvents.ShowAntimotivation) {
        val action = when (event.operationType) {
            OperationType.SALE -> OtherAction.ShowFundSale
            OperationType.EXCHANGE -> OtherAction.ShowFundExchange
        }
        showDialog(AntiMotivationSellBottomSheet.new(
            onContinueClicked = {
                viewModel.action(action)
            },
            onDenyClicked = {

            }
        ))
    }

    /**
     * Opens the fund exchange screen with the arguments prepared by the view model.
     */
    private fun showExchange(event: OtherEvents.ShowExchange) {
        NavigationScreen.Exchange.FundDestination(event.args).jNav()
    }

    /**
     * Opens replenishment for the product; a null request is passed on as is.
     */
    private fun showReplenish(
        product: ShortClientProduct,
        request: PurchaseRequest?
    ) {
        NavigationScreen.Payment.Replenish(product, request).jNav()
    }

    /**
     * The manager screen is keyed by the product's specProductId, not by its identifier.
     */
    private fun showManager(product: ShortClientProduct) {
        val manager = ProductManagerArgs.ClientProduct(product.specProductId)
        ProductDetailFragmentDirections.toProductManagerFragment(manager).nav()
    }

    /**
     * Opens the FAQ answers filtered by this product's id.
     */
    private fun showFaq(productId: ProductId) {
        NavigationScreen.Faq(FaqAnswerArgs.ByProductId(productId)).jNav()
    }

    /**
     * Packs the warning parameters, manager and specProductId into SellWarningArgs. The screen's
     * answer comes back through the subscription made in onCreate and is handled by
     * processSellWarningResult.
     */
    private fun toSellWarningFragment(warning: OtherEvents.ShowSellWarning) {
        val args = SellWarningArgs(
            warning.sellWarningParams,
            warning.investManager,
            warning.specProductId
        )
        ProductDetailFragmentDirections.toSellWarningFragment(args).nav()
    }

    /**
     * Calendar for the chart: the picked period goes back as OnPeriodPicked.
     */
    private fun showPickCalendar(args: ChartEvent.ShowPickCalendar) {
        showDialog(
            CalendarBottomSheet.datePeriodSelect(
                validPeriod = args.validPeriod,
                selectedPeriod = args.selectedPeriod,
                onDatePicked = {
                    viewModel.action(OnPeriodPicked(it))
                }
            )
        )
    }

    /**
     * Same calendar sheet as the chart overload, but for the history page: the picked period goes
     * back as OnDatePicked instead.
     */
    private fun showPickCalendar(args: HistoryEvent.ShowCalendar) {
        showDialog(
            CalendarBottomSheet.datePeriodSelect(
                validPeriod = args.validPeriod,
                selectedPeriod = args.selectedPeriod,
                onDatePicked = {
                    viewModel.action(OnDatePicked(it))
                }
            )
        )
    }

    /**
     * The continue callback passes the same isSell flag back, so the view model resumes the flow
     * that raised the warning, either sale or exchange.
     */
    private fun showFullBlockedWarning(isSell: Boolean) {
        showDialog(FullBlockWarningBottomSheet.newInstance(isSell) {
            viewModel.action(OtherAction.OnFullBlockWarningContinue(isSell))
        })
    }

    /**
     * The days value is formatted into the message string. The positive callback does nothing, so
     * that choice only closes the sheet. The negative callback sends SellContract and continues
     * the sale.
     */
    private fun showIIsTermBottom(days: Int) {
        val title = getString(R.string.iis_term_title)
        val description = getString(R.string.iis_term_message, days)

        showDialog(
            SimpleBottomSheet.new(
                SimpleBottomSheetParams(
                    title = title,
                    content = Plain(description),
                    redButton = getString(R.string.iis_term_stay),
                    whiteButton = getString(R.string.general_continue)
                ),
                onPositiveClicked = {
                    // ignored
                },
                onNegativeClicked = {
                    viewModel.action(OtherAction.SellContract)
                }
            )
        )
    }


    /**
     * Confirmation before a DU exchange: the positive callback sends DuExchangeConfirmSuccess and
     * the negative one sends DuExchangeConfirmDeclined. The button labels come from the ui
     * module's resources, not from this module's R.
     */
    private fun showDuExchangeConfirmBottom() {
        val title = getString(R.string.du_exchange_confirm_bottom_title)
        val description = getString(R.string.du_exchange_confirm_bottom_text)

        showDialog(
            SimpleBottomSheet.new(
                SimpleBottomSheetParams(
                    title = title,
                    content = Plain(description),
                    redButton = getString(ru.zensabex.ui.R.string.to_exchange),
                    whiteButton = getString(ru.zensabex.ui.R.string.understandably)
                ),
                onPositiveClicked = {
                    viewModel.action(OtherAction.DuExchangeConfirmSuccess)
                },
                onNegativeClicked = {
                    viewModel.action(OtherAction.DuExchangeConfirmDeclined)
                }
            )
        )
    }

    /**
     * Single-button sheet. Its positive callback sends DuExchangeConfirmDeclined, so this path
     * ends the same way as declining the confirmation sheet.
     */
    private fun showDuExchangeYearNotExpiredBottom() {
        val title = getString(R.string.du_exchange_year_not_expired_bottom_title)
        val description = getString(R.string.du_exchange_year_not_expired_bottom_text)

        showDialog(
            SimpleBottomSheet.new(
                SimpleBottomSheetParams(
                    title = title,
                    content = Plain(description),
                    redButton = getString(R.string.understandably)
                ),
                onPositiveClicked = {
                    viewModel.action(OtherAction.DuExchangeConfirmDeclined)
                }
            )
        )
    }

    /**
     * Starts a separate activity with an intent built by FullChartComposeFragment.getIntent; it
     * does not navigate inside this fragment's graph.
     */
    private fun showFullScreenChart(event: ChartEvent.ShowFullChart) {
        val context = requireContext()
        startActivity(FullChartComposeFragment.getIntent(context, event.args))
    }

    /**
     * Lists the sub-operations of one history entry under its date. Tapping a row sends the same
     * OnHistoryClicked as the main list, so the view model decides again between details and
     * another stack.
     */
    private fun showHistoryStackBottomSheet(args: PortfolioHistoryDetailsArgs) {
        showDialog(
            HistoryStackBottomSheet.newInstance(
                date = args.history.date,
                operations = args.history.subOperations,
                onItemClickListener = { historyElement ->
                    viewModel.action(HistoryAction.OnHistoryClicked(historyElement))
                }
            )
        )
    }

    /**
     * Banners without bottomSheetInfo open nothing and send no close action. For the others, both
     * a tap and a dismiss report OnNewsBannerClosed with the same banner.
     */
    private fun showInfoFromBanner(bubble: BubbleNewsBanner) {
        val infoBottomSheet = bubble.bottomSheetInfo ?: return

        showDialog(
            BubbleBottomSheet.new(
                data = infoBottomSheet,
                onClicked = {
                    viewModel.action(OnNewsBannerClosed(bubble))
                },
                onDismissed = {
                    viewModel.action(OnNewsBannerClosed(bubble))
                }
            )
        )
    }

    /**
     * Wraps the news list in IisNewsArgs and opens the news screen.
     */
    private fun showDeductionNews(news: List<ShortNews>) {
        ProductDetailFragmentDirections.toIisNewsFragment(IisNewsArgs(news)).nav()
    }

    /**
     * The sheet shows the request's status and uses its description as the rejection text. Apply
     * and close each send the same request back, so the view model knows which request was acted
     * on.
     */
    private fun showDeductionRequestDetails(request: DeductionRequestInfo) {
        showDialog(
            IisInfoBottomSheet.new(
                args = IisInfoBottomSheetArgs(
                    type = request.status,
                    rejectedText = request.description
                ),
                onApplyClicked = {
                    viewModel.action(ClientProductDetailViewActionV3.Deduction.OnDeductionRequestDetailApplyClicked(request))
                },
                onCloseClicked = {
                    viewModel.action(ClientProductDetailViewActionV3.Deduction.OnDeductionRequestDetailCloseClicked(request))
                }
            )
        )
    }

    /**
     * Copies the one-click flag, contract id and product name from the event into the year
     * picker's arguments.
     */
    private fun navigateToDeductionPickYear(event: ShowPickDeductionYear) {
        val args = DeductionPickYearArgs(
            isOneClick = event.isOneClick,
            contractId = event.contractId,
            productName = event.productName
        )
        ProductDetailFragmentDirections.toDeductionPickYearFragment(args).nav()
    }

    /**
     * Reapplying starts from picking IIS requisites, with arguments prepared by the view model.
     */
    private fun reapplyDeduction(args: SelectIisRequisiteArgs) {
        ProductDetailFragmentDirections.toSelectIisRequisiteFragment(args).nav()
    }


}
