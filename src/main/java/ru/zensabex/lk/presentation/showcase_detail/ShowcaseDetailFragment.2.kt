package ru.zensabex.lk.presentation.showcase_detail

import ru.zensabex.lk.presentation.showcase_detail.views.ShowcaseHeaderView
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.feature.settings.presentation.sub.profile.hook.RiskProfileNavigatorImpl
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.domain.promo.showPromo
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.exchange.DuExchangeConfirmationArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeConfirmationArgs
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.chart.full_chart.FullChartArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartComposeFragment
import ru.zensabex.lk.presentation.details.bottom.conditions.ConditionsBottomSheetV3
import ru.zensabex.lk.presentation.details.bottom.conditions.ConditionsV3Args
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerFragment
import ru.zensabex.lk.presentation.product_manager.ProductManagerArgs
import ru.zensabex.lk.presentation.promo.extractPromoResult
import ru.zensabex.lk.presentation.qualification.qual_info.QualInfoArgs
import ru.zensabex.lk.presentation.showcase_detail.bottom.faq.ShowcaseFaqArgs
import ru.zensabex.lk.presentation.showcase_detail.bottom.management.FundManagementOperationsBottomSheet
import ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc.ShowcaseCalcArgs
import ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc.YieldCalculatorFragment
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ActionState
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.ConditionsFieldState
import ru.zensabex.lk.presentation.showcase_news.ShowcaseNewsArgs
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.common.bottom.OfferStructureBottomSheet
import ru.zensabex.presentation.utils.navController
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainerV2
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.toggleStatusBar

class ShowcaseDetailFragment : BaseComposeFragment() {

    private var blockJob: Job? = null

    private val riskProfileNavigator = RiskProfileNavigatorImpl()

    private val args by navArgs<ShowcaseDetailFragmentArgs>()

    internal val viewModel: ShowcaseDetailViewModel by alfaViewModel {
        ShowcaseDetailViewModel(args.args)
    }

    /**
     * Back presses go through the view model, which answers with a GoBack event handled in
     * processEvent.
     */
    override val onBackPressed = fun() {
        viewModel.onBack()
    }

    override fun onStart() {
        super.onStart()
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
        // Registered on every start, so calculator results delivered while the fragment is visible
        // reach the view model.
        with(YieldCalculatorFragment) {
            subscribeYieldCalculatorResult { viewModel.onCalculatorResult(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel = viewModel)
        // Observed with the view lifecycle, so a recreated view gets a fresh observer instead of
        // stacking a second one.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(event = it) }
    }

    @Suppress("LongMethod")
    @Composable
    override fun FragmentContent() {
        val viewAction by viewModel.actionViewState.observeAsState()
        val viewHeader by viewModel.headerViewState.observeAsState()
        val data by viewModel.state.observeAsState()

        // Nothing is rendered until the first state arrives; a null state exits composition early.
        val (blocks, chartState) = data ?: return

        // true means scrolling is enabled; chart touches flip it to false through tryBlockScroll.
        var scrollState = remember {
            mutableStateOf(true)
        }
        val scrollScope = rememberCoroutineScope()

        val headerExpanded = remember {
            mutableStateOf(false)
        }
        // derivedStateOf limits recomposition to changes of the expanded flag itself.
        val headerExpandedState: Boolean by remember { derivedStateOf { headerExpanded.value } }

        // Stays 0 until the footer box has been laid out at least once.
        val footerHeight = remember {
            mutableStateOf(0f)
        }

        // While the header is expanded the container uses the theme background; collapsed, it uses
        // black.
        val navBarTextColor: Color = if (headerExpandedState) CC.background.primary else Color.Black

        Box(
            modifier = Modifier.fillMaxSize().navigationBarsPadding(), contentAlignment = Alignment.BottomCenter
        ) {
            val name = viewHeader?.ads?.displayName
            val displayName = name ?: ""

            NavBarContainerV2(
                initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrolledState = ScrollStateNavBar.SCROLLED,
                title = displayName,
                iconRight = if (viewHeader?.hasProductInPortfolio == true) R.drawable.ic_portfolio_24 else null,
                onLeftIconClicked = { onBack() },
                onRightIconClicked = {},
                specialHeader = {
                    ShowcaseHeaderView(
                        state = viewHeader,
                        onHeaderPercentsClicked = viewModel::onHeaderPercentsClicked,
                        onHeaderMinSumClicked = viewModel::onHeaderMinSumClicked,
                    )
                },
                modifier = Modifier.background(navBarTextColor),
                isExpandedListener = { isExpanded: Boolean ->
                    activity?.toggleStatusBar(isExpanded)
                    headerExpanded.value = isExpanded
                },
                enableScroll = scrollState.value,
            ) {
                ShowcaseDetailColumnContent(
                    blocks = blocks,
                    chart = chartState,
                    fragment = this@ShowcaseDetailFragment,
                    actionState = viewAction,
                    buttonsBlockHeight = footerHeight,
                    coroutineScope = scrollScope,
                    isEnableScroll = scrollState,
                ).invoke(this)
            }

            if (viewAction != null) {
                // The measured footer height, in pixels, feeds ShowcaseDetailColumnContent through
                // footerHeight. viewAction is a delegated property and cannot be smart-cast, so
                // the null check is repeated with !! inside.
                Box(modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                    val height = layoutCoordinates.size.height.toFloat()
                    footerHeight.value = height
                }) { RenderButton(view = viewAction!!) }
            }
        }
    }

    // Disables scrolling while blocking is requested and enables it again once released.
    private fun tryBlockScroll(
        tryToBlock: Boolean,
        coroutineScope: CoroutineScope,
        stateControl: MutableState<Boolean>,
    ) {
        if (tryToBlock) {
            // Only the first touch-down launches a job; further "true" calls while a job is
            // recorded do nothing, so one release always re-enables scrolling.
            if (blockJob == null) {
                blockJob = coroutineScope.launch { stateControl.value = false }
            }
        } else {
            // Cancelling first matters when the press is released before the launched block has
            // run: otherwise the pending job could still set the flag to false after it was
            // restored to true below, leaving scrolling disabled.
            blockJob?.cancel()
            blockJob = null
            stateControl.value = true
        }
    }

    @Composable
    private fun RenderButton(view: ActionState.View) {
        if (view.isVertical) {
            // Vertical layout always puts the primary action first; the secondary button appears
            // only when secondaryButton is non-null.
            val action = ButtonParams(
                ButtonType.RED_WHITE,
                view.actionText.getString(),
                view.isActionEnabled
            )
            val secondButton =
                view.secondaryButton?.let { ButtonParams(ButtonType.SURFACE_PRIMARY, it.getString()) }

            VerticalButtonBlock(
                button = action,
                onButtonClick = { viewModel.onActionClick() },
                secondButton,
                { viewModel.onAdditionalActionClick() },
                backgroundColor = Color.Transparent,
            )

        } else {
            val secondary = view.secondaryButton?.let {
                Pair(
                    ButtonParams(ButtonType.SURFACE_PRIMARY, it.getString()),
                    { viewModel.onAdditionalActionClick() }
                )
            }

            val primary = Pair(
                ButtonParams(ButtonType.RED_WHITE, view.actionText.getString(), view.isActionEnabled),
                { viewModel.onActionClick() }
            )
            // Order is secondary, then primary. With a secondary button, it takes the actionButton
            // slot and the primary takes the second slot. Without one, the list holds only the
            // primary, which then fills actionButton and leaves the second slot null.
            val buttons = listOfNotNull(secondary, primary)

            HorizontalButtonBlock(
                button = buttons.first().first,
                onButtonClick = buttons.first().second,
                secondaryButton = buttons.getOrNull(1)?.first,
                buttons.getOrNull(1)?.second,
                backgroundColor = Color.Transparent,
            )
        }
    }

    private fun showCalendar(selected: DatePeriod?, full: DatePeriod) {
        showDialog(CalendarBottomSheet.datePeriodSelect(
            validPeriod = full,
            selectedPeriod = selected,
            onDatePicked = {
                val calendarRange = NewDaysPeriod.Calendar(full, it)
                viewModel.onCalendarRangeSelected(calendarRange)
            },
        ))
    }

    private fun processEvent(event: ShowcaseDetailViewEvent) {
        when (event) {
            is ShowcaseDetailViewEvent.ShowAllIssuers -> showFullStructure(event)

            is ShowcaseDetailViewEvent.GoBack -> {
                // Final step of the back flow started in onBackPressed.
                onBack()
            }
            is ShowcaseDetailViewEvent.CallOrder -> {
                val direction = ShowcaseDetailFragmentDirections.toCallOrder()
                nav(direction)
            }
            is ShowcaseDetailViewEvent.ShowFullChart -> {
                showFullScreenChart(event.args)
            }

            is ShowcaseDetailViewEvent.EditProfile -> {
                jNav(NavigationScreen.SettingsProfile)
            }

            is ShowcaseDetailViewEvent.ShowCalculatorScreen -> {
                process(event)
            }

            is ShowcaseDetailViewEvent.ShowPurchase -> {
                process(event)
            }

            is ShowcaseDetailViewEvent.ShowPersonalManager -> {
                showPersonalManager(event.manager)
            }

            is ShowcaseDetailViewEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.id))
            is ShowcaseDetailViewEvent.ShowQualityDetail -> showQualDetail(event)
            is ShowcaseDetailViewEvent.ShowPdf -> showPdf(event.uri)
            is ShowcaseDetailViewEvent.ShowNewsScreen -> showShowcaseNews(event.id, event.type)
            is ShowcaseDetailViewEvent.ShowFaqScreen -> showShowcaseFaq(event.args)
            is ShowcaseDetailViewEvent.ShowShowcaseNews -> showShowcaseNews(NewsId(event.id))
            is ShowcaseDetailViewEvent.ShowTitleContentBottomSheet -> showSimpleBottomSheet(event)
            is ShowcaseDetailViewEvent.ShowDuExchangeConfirmation -> process(event)
            is ShowcaseDetailViewEvent.ShowFundExchangeConfirmation -> showExchangeConfirmation(event.args)
            is ShowcaseDetailViewEvent.AdsOperation -> process(event)
            is ShowcaseDetailViewEvent.ShowFullFundManagementOperations -> process(event)
            is ShowcaseDetailViewEvent.ShowPromo -> showPromo(event.promo, 8888)
            is ShowcaseDetailViewEvent.ShowCollectionsPurchaseOffer -> showCollectionsPurchaseOffer(event)
            is ShowcaseDetailViewEvent.ShowIisInfo -> jNav(NavigationScreen.AboutIisInfo(event.showButton))
            is ShowcaseDetailViewEvent.ShowCalendar -> showCalendar(event.selected, event.full)
            is ShowcaseDetailViewEvent.ShowClientRiskProfileBottom -> process(event)
            is ShowcaseDetailViewEvent.ShowCondition -> showConditionDetail(event.state)
            is ShowcaseDetailViewEvent.ShowManager -> showManager(event.id)
            is ShowcaseDetailViewEvent.ShowDetail -> showDetail(event)
        }
    }

    private fun showManager(id: ProductId) {
        val args = ProductManagerArgs.AdsProduct(productId = id)
        val direction = ShowcaseDetailFragmentDirections.toProductManagerFragment(args)
        nav(direction)
    }

    private fun process(
        event: ShowcaseDetailViewEvent.AdsOperation,
    ) {
        // Amount is passed along with the operation so the payment screen can start prefilled.
        jNav(NavigationScreen.Payment.ByOperation(event.operation, event.source, amount = event.amount))
    }

    private fun process(event: ShowcaseDetailViewEvent.ShowCalculatorScreen) {
        val direction = ShowcaseDetailFragmentDirections.toShowcaseCalcFragment(ShowcaseCalcArgs(event.id))
        nav(direction)
    }

    private fun process(event: ShowcaseDetailViewEvent.ShowFullFundManagementOperations) {
        showDialog(
            dialog = FundManagementOperationsBottomSheet.new(fundId = FundId(event.fundId), from = event.from, type = event.type)
        )
    }

    private fun process(event: ShowcaseDetailViewEvent.ShowClientRiskProfileBottom) {
        jNav(
            NavigationScreen.RiskProfile(
                riskProfileNavigator.getShowcaseDirection(
                    profile = event.profile,
                    strategyId = event.strategyId
                )
            )
        )
    }

    private fun process(event: ShowcaseDetailViewEvent.ShowPurchase) {
        jNav(
            NavigationScreen.Payment.Buy(
                product = event.product,
                fundPassportRequired = event.passportRequired,
                additionalPurchase = event.additionalPurchase
            )
        )
    }

    private fun showDetail(event: ShowcaseDetailViewEvent.ShowDetail) {
        // Pops the whole parent graph of the current destination, inclusive, so the detail screen
        // replaces this flow rather than stacking on it. Falls back to -1 when there is no current
        // destination or parent.
        val toPop = navController.currentDestination?.parent?.id ?: -1
        navController.navigate(
            ShowcaseDetailFragmentDirections.toDetail(event.args),
            navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(toPop, true)
                .build(),
        )
    }

    private fun showShowcaseNews(itemId: NewsId) {
        jNav(NavigationScreen.NewsDetails(NewsDetailsArgs(newsId = itemId.id)))
    }

    private fun showShowcaseFaq(args: ShowcaseFaqArgs) {
        val direction = ShowcaseDetailFragmentDirections.toShowcaseFaqFragment(args)
        nav(direction)
    }

    private fun showShowcaseNews(id: ProductId, type: EnlargedType) {
        val args = ShowcaseNewsArgs(id, type)
        val direction = ShowcaseDetailFragmentDirections.toShowcaseNewsFragment(args)
        nav(direction)
    }

    private fun showQualDetail(event: ShowcaseDetailViewEvent.ShowQualityDetail) {
        val args = QualInfoArgs(event.product)
        val direction = ShowcaseDetailFragmentDirections.toQualInfo(args)
        nav(direction)
    }

    private fun showPersonalManager(manager: InvestManager) {
        showDialog(
            InvestManagerContactsBottomSheet.newInstance(
                investManager = manager,
                showExpertAdvicebuttons = true,
                reason = EventSource.SHOWCASE_DETAIL,
            ),
        )
    }

    private fun process(event: ShowcaseDetailViewEvent.ShowDuExchangeConfirmation) {
        val args = DuExchangeConfirmationArgs(event.source, event.product)
        jNav(NavigationScreen.Exchange.DuConfirmation(args))
    }

    private fun showExchangeConfirmation(args: FundExchangeConfirmationArgs) {
        jNav(NavigationScreen.Exchange.FundConfirmation(args))
    }

    private fun showSimpleBottomSheet(event: ShowcaseDetailViewEvent.ShowTitleContentBottomSheet) {
        val params = SimpleBottomSheetParams(
            title = event.title,
            content = TextContent.Plain(event.description)
        )
        showDialog(
            dialog = SimpleBottomSheet.new(params = params)
        )
    }

    private fun showFullScreenChart(args: FullChartArgs.Showcase) {
        startActivity(
            FullChartComposeFragment.getIntent(requireContext(), args)
        )
    }

    private fun showCollectionsPurchaseOffer(event: ShowcaseDetailViewEvent.ShowCollectionsPurchaseOffer) {
        // The collection name replaces the "%news_name%" placeholder in the localized title.
        val params = SimpleBottomSheetParams(
            title = LL.showcase_detail_collections_title.replace("%news_name%", event.collection.name),
            content = TextContent.Plain(LL.showcase_detail_collections_message),
            redButton = LL.showcase_detail_collections_to_all,
            whiteButton = LL.showcase_detail_collections_to_single,
        )
        showDialog(
            dialog = SimpleBottomSheet.new(
                params = params,
                onPositiveClicked = {
                    setInvestToCollection(this)
                    getJoinNavigator().navigateUp()
                },
                onNegativeClicked = {
                    viewModel.onInvestToSingleProduct()
                }
            )
        )
    }

    private fun showPdf(uri: String) {
        startActivity(PdfViewerFragment.getIntent(requireContext(), uri))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Must match the request code passed to showPromo in processEvent, or promo results are
        // never forwarded to the view model.
        if (requestCode == 8888) {
            data.extractPromoResult()?.let { result ->
                viewModel.onPromoResult(result)
            }
        }
    }

    private fun showFullStructure(event: ShowcaseDetailViewEvent.ShowAllIssuers) {
        showDialog(
            OfferStructureBottomSheet.new(
                type = StructureType.ISSUER,
                items = event.items,
                title = event.title,
                news = event.news,
                onShowNews = { viewModel.onNewsClickFromContent(it) },
            ),
        )
    }

    private fun showConditionDetail(state: ConditionsFieldState) {
        val args = ConditionsV3Args(null, productId = state.identifier)
        showDialog(ConditionsBottomSheetV3.new(args = args))
    }

    companion object {

        /**
         * The listener ignores the key and bundle; any result set under "showcase_detail_request"
         * triggers onOfferInvest. It must be registered on the same FragmentManager this fragment
         * uses to set the result.
         */
        fun onResult(fragment: Fragment, onOfferInvest: () -> Unit) {
            fragment.setFragmentResultListener("showcase_detail_request") { _, _ ->
                onOfferInvest()
            }
        }

        private fun setInvestToCollection(fragment: Fragment) {
            // Only the request key is read by onResult's listener; the "showcase_detail_args"
            // value is not inspected there.
            fragment.setFragmentResult("showcase_detail_request", bundleOf("showcase_detail_args" to true))
        }
    }
}
