/*
 * Renders the main dashboard in Compose from the LiveData fields of MainViewModel and sends every
 * gesture back to it as a MainAction through the dispatch helpers at the end of the class. The
 * view model answers on two channels: viewEvents of MainEvent, handled by onEvent, and a
 * deeplinkEvents flow, handled by processDeeplinks. Both end in navigation, bottom sheets or
 * activity launches. PopupMessageViewModel is chained with the promo flow through NoMorePromos and
 * the callbacks in initObservers. Results return through onActivityResult, keyed by the request
 * codes below, and through the OTP launcher and the survey and AB account subscriptions.
 */
package ru.zensabex.lk.presentation.main

import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.abaccount.presentation.navigation.subscribeToABAccountResult
import ru.zensabex.abaccount.presentation.view.ABAccountField
import ru.zensabex.alfa_wealth.presentation.banner.AlfaWealthField
import ru.zensabex.blocked_user.ScopeBlockedBottomSheet
import ru.zensabex.core.domain.model.PositionType
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthEntryPoint
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.utils.TapsCounter
import ru.zensabex.iad_requisites.presentation.main.IadRequisitesMainBanner
import ru.zensabex.lk.R
import ru.zensabex.lk.appScope
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.data.usecase.deeplinks.client.MainDeeplink
import ru.zensabex.lk.dfa.presentation.main.DfaField
import ru.zensabex.lk.domain.interactor.main_screen.NewMainClient
import ru.zensabex.lk.domain.interactor.main_screen.isNewClient
import ru.zensabex.lk.domain.model.PopupMessageScreenCode
import ru.zensabex.lk.domain.promo.showPromo
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.AlfaWealthDetailArgs
import ru.zensabex.lk.navigation.args.AlfaWealthGroupArgs
import ru.zensabex.lk.navigation.args.AlfaWealthMainArgs
import ru.zensabex.lk.navigation.args.DfaProductsArgs
import ru.zensabex.lk.navigation.args.DividendCalendarArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.PromotionDetailArgs
import ru.zensabex.lk.navigation.args.ReportsListArgs
import ru.zensabex.lk.navigation.args.SettingsMainArgs
import ru.zensabex.lk.navigation.args.exchange.FundExchangeDestinationArgs
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.lk.presentation.chart.full_chart.FullChartArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartComposeFragment
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.main.bottom.CompositeFragmentBottomSheet
import ru.zensabex.lk.presentation.main.bottom.ReferralGiftBottomSheet
import ru.zensabex.lk.presentation.main.bottom.RepeatRiskProfileBottomSheet
import ru.zensabex.lk.presentation.main.view.MainButtons
import ru.zensabex.lk.presentation.main.view.MainDisclaimer
import ru.zensabex.lk.presentation.main.view.MainDocumentsBanner
import ru.zensabex.lk.presentation.main.view.T2BannerView
import ru.zensabex.lk.presentation.main.view.chart.MainChart
import ru.zensabex.lk.presentation.main.view.chart.MainChartBalance
import ru.zensabex.lk.presentation.main.view.chart.MainChartChips
import ru.zensabex.lk.presentation.main.view.header.MainHeader
import ru.zensabex.lk.presentation.main.view.header.MainHeaderShimmer
import ru.zensabex.lk.presentation.main.view.header.RenderMainPortfolioBalance
import ru.zensabex.lk.presentation.main.view.ideas.MainIdeasField
import ru.zensabex.lk.presentation.main.view.motivation.BannersRow
import ru.zensabex.lk.presentation.main.view.motivation.MotivationFieldState
import ru.zensabex.lk.presentation.main.view.product.MainProducts
import ru.zensabex.lk.presentation.main.view.product.NewClientMainProduct
import ru.zensabex.lk.presentation.main.view.states.ChartFieldState
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationFragment
import ru.zensabex.lk.presentation.motivation.info_message.MotivationInfoMessageFragment
import ru.zensabex.lk.presentation.offer.ClientOfferDetailArgs
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.popup_message.PopupMessageViewAction
import ru.zensabex.lk.presentation.popup_message.PopupMessageViewEvent
import ru.zensabex.lk.presentation.popup_message.PopupMessageViewModel
import ru.zensabex.lk.presentation.popup_message.processPopupMessageEvent
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsArgs
import ru.zensabex.lk.presentation.promo.extractPromoResult
import ru.zensabex.manager.presentation.estimate.ManagerEstimateArgs
import ru.zensabex.manager.presentation.estimate.ManagerEstimateBottomSheet
import ru.zensabex.manager.presentation.util.managerShareText
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.common.bottom.PickCurrencyBottomSheet
import ru.zensabex.presentation.utils.nonNullLauncher
import ru.zensabex.promotion.presentation.views.PromotionDetailBanner
import ru.zensabex.rebalance.presentation.banner.RebalanceField
import ru.zensabex.rebalance.presentation.hide_rebalance.HideRebalanceBottomSheet
import ru.zensabex.survey.presentation.survey_final.subscribeToSurveyResult
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.pull_refresh.PullRefreshIndicator
import ru.zensabex.ui.compose.components.pull_refresh.pullRefresh
import ru.zensabex.ui.compose.components.pull_refresh.rememberPullRefreshState
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.navigateToGoogleStore
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setThemedSystemBarsColor

/**
 * Request codes for onActivityResult. The three must stay distinct because that method picks its
 * handler by code alone. This one is passed by showFullMotivation.
 */
private const val MOTIVATION_REQUEST_CODE = 5554

/**
 * Passed by onEvent for MainEvent.ShowInitialPromo.
 */
private const val INITIAL_PROMO_REQUEST_CODE = 9988

/**
 * Passed by processDeeplinks for MainDeeplink.ShowPromo.
 */
private const val PROMO_REQUEST_CODE = 9998

class MainFragment: BaseComposeFragment() {
    /**
     * Drives the whole screen: each Render function observes one of its LiveData fields, and all
     * gestures reach it through action.
     */
    private val viewModel: MainViewModel by alfaViewModel { MainViewModel() }
    /**
     * Scoped to PopupMessageScreenCode.MAIN. Its events are handled in initObservers, and onEvent
     * asks it for non-priority messages once promos run out.
     */
    private val popupMessageViewModel: PopupMessageViewModel by alfaViewModel { PopupMessageViewModel(PopupMessageScreenCode.MAIN) }

    /**
     * Kept so the previous exit toast can be cancelled before a new one is shown, and again when
     * the activity is finished on logout.
     */
    private var toast: Toast? = null
    /**
     * Non-null while scroll blocking requested by the chart is in effect. tryBlockScroll uses it
     * to avoid launching a second blocking coroutine and to cancel the pending one.
     */
    private var blockJob: Job? = null

    /**
     * OTP launcher, started from MainEvent.Otp and from the SignZensaBexAgreement deeplink.
     * Whatever comes back is forwarded unchanged as ABAccount.OnOtpResult.
     */
    private val otp = nonNullLauncher(OtpFragment.Contract()) {
        viewModel.action(MainAction.ABAccount.OnOtpResult(it))
    }
    /**
     * counter is declared at the end of the class, but the lambda reads it only when a back press
     * arrives, long after construction. When click() returns true the view model gets Logout;
     * otherwise the exit toast is shown.
     */
    override val onBackPressed: () -> Unit = {
        if (counter.click()) {
            viewModel.action(MainAction.Logout)
        } else {
            showExitToast()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result subscriptions are set up in onCreate, once per fragment instance, not per view.
        // The survey result is unwrapped through value before it reaches the view model.
        subscribeToSurveyResult {
            viewModel.action(MainAction.PromoAction.SurveyFinish(it.value))
        }
        // An AB account status result is forwarded whole as StatusUpdated.
        subscribeToABAccountResult { viewModel.action(MainAction.ABAccount.StatusUpdated(it)) }
    }

    /**
     * Runs on every view creation, including a return from the back stack. Each new view therefore
     * re-attaches the observers and requests a silent refresh.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        viewModel.action(MainAction.SilentRefresh)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on view creation, so the additional checks, AB accounts
        // and the wealth block reload each time the fragment starts again.
        viewModel.action(MainAction.Additional.OnStart)
        viewModel.action(MainAction.ABAccount.SilentRefresh)
        viewModel.action(MainAction.AlfaWealth.Refresh)
        (activity as? AuthActivity)?.showMain()
        activity?.setThemedSystemBarsColor()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK result is dropped before anything else, so it does not trigger the refresh
        // below.
        if (resultCode != Activity.RESULT_OK) return
        // Any OK result refreshes silently first, even for a request code that no branch knows. A
        // result whose payload cannot be extracted still gets this refresh before its branch
        // returns early.
        viewModel.action(MainAction.SilentRefresh)
        when (requestCode) {
            MOTIVATION_REQUEST_CODE -> {
                // A null from FullMotivationFragment.getResult ends handling here; the motivation
                // update is sent only with a real result.
                val result = FullMotivationFragment.getResult(data) ?: return
                viewModel.action(MainAction.PromoAction.MotivationUpdate(result))
            }

            // The request code used for MainEvent.ShowInitialPromo. Its result goes to
            // Additional.OnPromoResult, not to the PromoAction handler used for PROMO_REQUEST_CODE.
            INITIAL_PROMO_REQUEST_CODE -> {
                val result = data.extractPromoResult() ?: return
                viewModel.action(MainAction.Additional.OnPromoResult(result))
            }

            // The request code used for the MainDeeplink.ShowPromo path.
            PROMO_REQUEST_CODE -> {
                val result = data.extractPromoResult() ?: return
                viewModel.action(MainAction.PromoAction.PromoResultReceived(result))
            }
        }
    }

    @Composable
    override fun FragmentContent() {
        // Until userRefreshState has a value, the indicator counts as not refreshing.
        val refreshing = viewModel.userRefreshState.observeAsState().value ?: false
        // A pull dispatches MainAction.Refresh, the user-driven refresh, as opposed to the
        // SilentRefresh sent from lifecycle callbacks and activity results.
        val pullRefreshState = rememberPullRefreshState(refreshing, dispatchAction(MainAction.Refresh))
        // The Box layers its children: the scrolling column first, then the pull indicator and the
        // T2 banner drawn over it.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
        ) {
            Column(modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .pullRefresh(pullRefreshState)
            ) {
                // The header sits outside the scrolling column, so it stays in place while the
                // dashboard scrolls.
                RenderHeader()
                val scrollState = rememberScrollState()
                // Scroll switch owned by this composition; only tryBlockScroll, called from the
                // chart callback, changes it.
                val scrollEnabled = remember { mutableStateOf(true) }
                val coroutineScope = rememberCoroutineScope()
                Column(modifier = Modifier.verticalScroll(state = scrollState, enabled = scrollEnabled.value)) {
                    // Blocks appear top to bottom in this order. Most Render functions here draw
                    // nothing while their state is missing, so the column fills in as data
                    // arrives.
                    RenderMainAppUpdate()
                    RenderBalance()
                    RenderRebalance()
                    // Each pressed chart point goes to the view model and also toggles scrolling.
                    // Any data other than ChartOutputData.Empty blocks vertical scroll, so
                    // dragging across the chart does not scroll the page; Empty re-enables it.
                    RenderChart {
                        viewModel.action(MainAction.ChartAction.OnChartPressed(it))
                        tryBlockScroll(it !is ChartOutputData.Empty, coroutineScope, scrollEnabled)
                    }
                    RenderChartChips()
                    RenderMainButtons()
                    RenderDocuments()
                    RenderIadRequisitesBanner()
                    RenderPromotion()
                    RenderMotivationsBanners()
                    RenderMainProducts()
                    RenderAbAccounts()
                    RenderDfa()
                    RenderMainIdeas()
                    RenderAlfaWealth()
                    RenderDisclaimer()
                }
            }
            // Drawn after the column so it overlays the content, centred at the top and pushed 50
            // dp down.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 50.dp)
            )
            // Last child of the Box, so the T2 banner is drawn above everything else.
            RenderT2Banner()
        }
    }

    /**
     * Called from onViewCreated because the LiveData observations here are tied to
     * viewLifecycleOwner, which exists only once a view does.
     */
    private fun initObservers() {
        observeBase(viewModel)
        // Bound to viewLifecycleOwner, so onEvent runs only while the view lifecycle is active.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
        // Deeplinks are collected on the fragment's own lifecycle, not the view's.
        // repeatOnLifecycle cancels the collection when the fragment stops and restarts it on the
        // next start.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.deeplinkEvents.collect { processDeeplinks(it) }
            }
        }
        // Popup and promo display are chained. The popup handler gets CheckRiskProfile to send
        // when neither popups nor promos remain, and CheckPromos to ask for promos. NoMorePromos
        // in onEvent then sends the popup view model back to non-priority messages.
        popupMessageViewModel.viewEvents.observe(
            viewLifecycleOwner,
            { event: PopupMessageViewEvent -> processPopupMessageEvent(
                    event = event,
                    popupMessageViewModel = popupMessageViewModel,
                    noMorePopupsAndPromos = dispatchAction(MainAction.Additional.CheckRiskProfile),
                    checkPromos = dispatchAction(MainAction.Additional.CheckPromos)
                ) },
        )
    }

    @Composable
    fun RenderHeader() {
        with(viewModel.profileState.observeAsState().value) {
            // A null profile means it has not loaded yet, and a shimmer placeholder is shown
            // instead.
            if (this == null) MainHeaderShimmer()
            else {
                // The header chip opens the wealth section with entry point CHIP; the widget lower
                // down uses WIDGET.
                MainHeader(
                    title = userName,
                    notificationsCount = notificationsCount,
                    hasAlfaWealthPremium = hasAlfaWealthPremium,
                    offersAlfaWealthCount = offersAlfaWealthCount,
                    onTitleClick = dispatchAction(MainAction.Dashboard.OnProfileClick),
                    onNotificationClick = dispatchAction(MainAction.Dashboard.OnNotificationClick),
                    onAlfaWealthClick = dispatchAction(MainAction.AlfaWealth.OnBannerClicked(AlfaWealthEntryPoint.CHIP)),
                )
            }
        }
    }

    /**
     * The observed state is passed through even while it is null.
     */
    @Composable
    fun RenderT2Banner() = T2BannerView(
        details = viewModel.t2BannerViewState.observeAsState().value,
        onClose = dispatchAction(MainAction.Additional.OnT2BannerClose)
    )

    @Composable
    private fun RenderMainAppUpdate() {
        with(viewModel.profileState.observeAsState().value) {
            // Shown only once the profile is loaded and it sets showAppUpdateBanner.
            if (this != null && showAppUpdateBanner) {
                // The card body and its chevron dispatch the same OnSelfUpdateClicked action.
                CellCard(
                    left = Left.Illustration(source = ImageSource.Res(R.drawable.ic_starship)),
                    middle = Middle.TitleParagraph(
                        title = stringResource(R.string.update_app_title),
                        subtitle = stringResource(R.string.update_app_message)
                    ),
                    right = Right.Action(R.drawable.ic_chevron_right_16),
                    onClick = { viewModel.action(MainAction.Additional.OnSelfUpdateClicked) },
                    onRightIconClick = { viewModel.action(MainAction.Additional.OnSelfUpdateClicked) }
                )
            }
        }
    }

    @Composable
    private fun RenderRebalance() {
        // Unlike most blocks in the column, this one is composed with a null state too.
        RebalanceField(
            main = viewModel.rebalanceViewState.observeAsState().value,
            onBannerHide = dispatchAction(MainAction.Rebalance.OnBannerHide),
            onBannerClicked = dispatchAction(MainAction.Rebalance.OnBannerClicked)
        )
    }

    @Composable
    fun RenderBalance() {
        val portfolioBalance = viewModel.userPortfolioState.observeAsState().value
        val balanceState = viewModel.chartPressedState.observeAsState().value
        val fieldState = viewModel.chartViewState.observeAsState().value
        // Any chart state other than Show leaves legendState null, which rules out the
        // pressed-point balance.
        val legendState = fieldState?.chartFieldState as? ChartFieldState.Show
        // Chooses between two balance views. While chartPressedState is Empty and the portfolio is
        // loaded, the portfolio total with its currency switches is shown. Otherwise, when pressed
        // data exists and the chart state is Show, MainChartBalance shows the values at the
        // pressed point. Example: a press emits non-Empty data, so the second branch replaces the
        // total until Empty comes back. With no pressed state at all, nothing is drawn.
        if (balanceState == ChartOutputData.Empty && portfolioBalance != null) RenderMainPortfolioBalance(
            state = portfolioBalance,
            onNextCurrencyClicked = dispatchAction(MainAction.Dashboard.OnNextCurrencyFilterClicked),
            onSwitchCurrencyClicked = dispatchAction(MainAction.Dashboard.OnCurrencyFilterClicked)
        )
        else if (balanceState != null && legendState != null) MainChartBalance(
            data = balanceState,
            state = legendState,
            onShowCurrencyClicked = dispatchAction(MainAction.Dashboard.OnCurrencyFilterClicked)
        )
    }

    @Composable
    private fun RenderChart(onChartPressed: (ChartOutputData) -> Unit) {
        // Nothing is drawn until the chart state arrives.
        val fieldState = viewModel.chartViewState.observeAsState().value ?: return
        // A missing new-client state compares as not new, so the chart can appear before that
        // state loads; clients marked new never see it.
        val isNewClient = viewModel.newClientViewState.observeAsState().value?.isNewClient == true
        if (isNewClient) return

        MainChart(fieldState, onChartPressed)
    }

    @Composable
    fun RenderChartChips() {
        val payload = viewModel.userPortfolioState.observeAsState().value ?: return
        // Same gating as RenderChart, but it waits on the portfolio state instead of the chart
        // state.
        val isNewClient = viewModel.newClientViewState.observeAsState().value?.isNewClient == true
        if (isNewClient) return

        // Each period choice builds a fresh OnPeriodChanged from the chosen value.
        MainChartChips(
            state = payload,
            onPeriodChanged = dispatchValueAction(MainAction::OnPeriodChanged),
            onCalendarClicked = dispatchAction(MainAction.Dashboard.OnChipsCalendarClicked),
            onFullChartClick = dispatchAction(MainAction.ChartAction.ShowFullChart)
        )
    }

    @Composable
    private fun RenderMainButtons() {
        val portfolioState = viewModel.profileState.observeAsState().value ?: return
        // Unlike the chart and chips, the buttons wait until the new-client state is loaded, so
        // they never appear for a client who then turns out to be new.
        val newClientState = viewModel.newClientViewState.observeAsState().value ?: return
        val isNewClient = newClientState.isNewClient
        if (isNewClient) return

        // OnReplenishClicked is built once per composition with the flag read here. dispatchAction
        // sends that same instance on each click, so the flag is only as fresh as the last
        // recomposition.
        MainButtons(
            replenishBtnAvailable = portfolioState.replenishBtnAvailable,
            reportsBtnAvailable = portfolioState.reportsBtnAvailable,
            onAnalyticsClick = dispatchAction(MainAction.Dashboard.OnAnalyticsClicked),
            onReplenishClick = dispatchAction(MainAction.Dashboard.OnReplenishClicked(portfolioState.replenishBtnAvailable)),
            onReportsClick = dispatchAction(MainAction.Additional.OnReportsClick)
        )
    }

    @Composable
    private fun RenderDocuments() {
        val portfolio = viewModel.userPortfolioState.observeAsState().value ?: return
        // Hidden unless the portfolio sets showDocuments; documentsCount is passed as is.
        if (!portfolio.showDocuments) return

        MainDocumentsBanner(
            count = portfolio.documentsCount,
            onClick = dispatchAction(MainAction.OnDocumentsClicked)
        )
    }

    @Composable
    private fun RenderMotivationsBanners() {
        val dispatcher = viewModel.motivationsViewState.observeAsState().value
        // Only the ShinningBanners state draws anything; any other motivation state leaves this
        // slot empty.
        if (dispatcher is MotivationFieldState.ShinningBanners) {
            BannersRow(
                banners = dispatcher.items,
                onClick = dispatchValueAction(MainAction.PromoAction::CurrentBannerClick),
                onBannerShow = dispatchValueAction(MainAction.PromoAction::CurrentBannerShow)
            )
        }
    }

    @Composable
    fun RenderMainProducts() {
        val portfolio = viewModel.userPortfolioState.observeAsState().value
        val newClientState = viewModel.newClientViewState.observeAsState().value
        // A new client with a product sees that product in place of the whole product list.
        if (newClientState is NewMainClient.NewClientProduct) {
            // A null id from the new-client card is ignored; a present one is sent as
            // OnProductReplenishAnother.
            NewClientMainProduct(newClientState, { it?.let { id -> viewModel.action(MainAction.Dashboard.OnProductReplenishAnother(id)) } })
        } else {
            // The list is composed even while the portfolio is still null.
            MainProducts(
                state = portfolio,
                onFundsExpandClick = dispatchAction(MainAction.Dashboard.OnFundExpand),
                onContractsExpandClick = dispatchAction(MainAction.Dashboard.OnContractExpand),
                onIisExpandClick = dispatchAction(MainAction.Dashboard.OnIisExpand),
                onBlockedClicked = dispatchAction(MainAction.Dashboard.OnBlockedExpand),
                onProductClicked = dispatchValueAction(MainAction.Dashboard::OnProductClicked),
                onDividendBannerClicked = dispatchAction(MainAction.Dashboard.OnDividendCalendarClicked),
                onIIsClicked = { viewModel.action(MainAction.Dashboard.OnIIsClicked(it.value)) },
                onReferralGiftClicked = dispatchAction(MainAction.Dashboard.OnReferralGiftClicked),
                onRecommendationClicked = dispatchValueAction(MainAction.Dashboard::OnRecommendationClick),
                onHideRecommendation = dispatchAction(MainAction.Dashboard.OnHideRecommendation),
                onIisHeaderClicked = dispatchAction(MainAction.Dashboard.ShowAllIis)
            )
        }
    }

    @Composable
    fun RenderPromotion() {
        with(viewModel.promotionState.observeAsState().value) {
            // Shown only when a promotion is present; a click sends just its id.
            this?.let { promotion ->
                PromotionDetailBanner(
                    bigBanner = false,
                    promotion = promotion,
                    onBannerClick = { viewModel.action(MainAction.PromotionAction.OnPromotionClick(it.id)) }
                )
            }
        }
    }

    @Composable
    private fun RenderIadRequisitesBanner() {
        // Nothing is drawn until the view model provides the requisites state.
        val bannerState = viewModel.iadRequisitesState.observeAsState().value ?: return

        IadRequisitesMainBanner(
            state = bannerState,
            onBannerClick = { viewModel.action(MainAction.IadRequisitesAction.OnBannerClick) }
        )
    }

    @Composable
    private fun RenderDfa() {
        val state = viewModel.dfaState.observeAsState().value ?: return
        // Both the DFA state and the expanded flag must have values before anything is drawn.
        val expanded = viewModel.dfaExpanded.observeAsState().value ?: return

        DfaField(
            state = state,
            onBannerClick = { viewModel.action(MainAction.DfaAction.OnBannerClick(it)) },
            isExpanded = expanded,
            onClick = { viewModel.action(MainAction.DfaAction.OnExpandClick) },
            onProductClick = dispatchValueAction(MainAction.DfaAction::OnProductClick)
        )
    }

    @Composable
    private fun RenderAbAccounts() {
        val state = viewModel.abAccountState.observeAsState().value ?: return

        // A retry after an error sends ErrorReload, while account and registration clicks pass the
        // clicked item through.
        ABAccountField(
            state = state,
            onAccountClick = { viewModel.action(MainAction.ABAccount.ABAccountClick(it)) },
            onRegistrationClick = { viewModel.action(MainAction.ABAccount.ABRegistrationClick(it)) },
            onConnectClick = dispatchAction(MainAction.ABAccount.ABConnectClick),
            onRetry = dispatchAction(MainAction.ABAccount.ErrorReload)
        )
    }

    @Composable
    private fun RenderAlfaWealth() {
        val state = viewModel.alfaWealthState.observeAsState().value ?: return

        // Offer ids are unwrapped to their raw id before going into the actions, and the banner
        // uses entry point WIDGET.
        AlfaWealthField(
            state = state,
            onOfferShow = { id, name -> viewModel.action(MainAction.AlfaWealth.OnOfferShow(id.id, name)) },
            onOfferClicked = { viewModel.action(MainAction.AlfaWealth.OnOfferClicked(it.id)) },
            onBannerClicked = dispatchAction(MainAction.AlfaWealth.OnBannerClicked(AlfaWealthEntryPoint.WIDGET))
        )
    }

    @Composable
    private fun RenderMainIdeas() {
        val ideasData = viewModel.ideasViewState.observeAsState().value ?: return

        // An idea click sends the unwrapped idea id with its item number and ignores the third
        // callback argument. Impressions go through dispatchPairAction.
        MainIdeasField(
            state = ideasData,
            onIdeaListener = { idea, itemNumber, _ ->
                viewModel.action(MainAction.IdeasAction.OnIdeaClicked(idea.id.id, itemNumber))
            },
            onIdeaShownListener = dispatchPairAction(MainAction.IdeasAction::OnIdeaShown)
        )
    }

    /**
     * Always drawn last in the column, with no state of its own.
     */
    @Composable
    private fun RenderDisclaimer() = MainDisclaimer(dispatchAction(MainAction.Dashboard.OnDisclaimerClicked))

    /**
     * Turns chart presses into the scroll switch. Blocking sets the flag from a launched coroutine
     * and records that coroutine in blockJob, so further block requests while one is active do
     * nothing. Unblocking cancels the job, clears blockJob and sets the flag back to true. A job
     * cancelled before it has run never disables scroll. Example: press (block, job launched),
     * drag (block, job already set, skipped), Empty (unblock, scroll on).
     */
    private fun tryBlockScroll(
        tryToBlock: Boolean,
        coroutineScope: CoroutineScope,
        state: MutableState<Boolean>
    ) {
        if (tryToBlock) {
            if (blockJob == null) blockJob = coroutineScope.launch {
                state.value = false
            }
        } else {
            blockJob?.cancel()
            blockJob = null
            state.value = true
        }
    }

    /**
     * Maps each deeplink from the view model's flow to a screen, a dialog or a host-activity tab.
     * Most cases make one jNav call with a NavigationScreen; the wealth and reports cases, which
     * may need several screens, go through the process overloads.
     */
    internal fun processDeeplinks(action: MainDeeplink) {
        // Tab.Main does nothing here; the other tabs are switched on the host activity.
        when (action) {
            is MainDeeplink.AccountPayment -> jNav(NavigationScreen.ABAccountShowcase(action.account))
            is MainDeeplink.ShowAccountRegistration -> jNav(NavigationScreen.ABAccountRegistration(action.url))
            is MainDeeplink.SignZensaBexAgreement -> otp.launch(ABAgreementSecureAction)
            is MainDeeplink.ShowAds -> jNav(NavigationScreen.ShowcaseDetails(action.args))
            is MainDeeplink.ShowAnalytics -> showAnalytics()
            is MainDeeplink.ShowFullMotivation -> showFullMotivation(action.proposalId)
            is MainDeeplink.ShowFundExchange -> showFundExchange(action.fundId)
            is MainDeeplink.ShowProductDetails -> jNav(NavigationScreen.ClientProductDetails(action.args))
            is MainDeeplink.ShowProductsToReplenish -> showProductsToReplenish()
            is MainDeeplink.ShowReplenish -> jNav(NavigationScreen.Payment.Replenish(action.shortClientProduct, action.request))
            is MainDeeplink.ShowPurchase -> jNav(NavigationScreen.Payment.Buy(action.product, action.passportRequired))
            is MainDeeplink.ShowShowcase -> (activity as? AuthActivity)?.showShowcase()
            is MainDeeplink.ShowSurveyDetail -> jNav(NavigationScreen.Survey(action.surveyId))
            is MainDeeplink.NavigateOnNotificationsScreen -> jNav(NavigationScreen.Notifications)
            is MainDeeplink.NavigateMainTab -> when (action.tab) {
                is DeeplinkAction.Tab.Main -> Unit
                is DeeplinkAction.Tab.Chat -> (activity as AuthActivity).showSupport()
                is DeeplinkAction.Tab.News -> (activity as AuthActivity).showNews()
                is DeeplinkAction.Tab.Showcase -> (activity as AuthActivity).showShowcase()
            }
            is MainDeeplink.ShowPromo -> showPromo(action.promo, PROMO_REQUEST_CODE)
            is MainDeeplink.ShowGoogleStore -> requireContext().navigateToGoogleStore()
            is MainDeeplink.ShowRateApp -> nav(MainFragmentDirections.toRateApp())
            is MainDeeplink.ShowRateManager -> showRateManager(action.manager)
            is MainDeeplink.ShowSettings -> showSettings(action.deeplink)
            is MainDeeplink.NavigateDividendCalendar -> navigateDividendCalendar()
            is MainDeeplink.NavigateResearch -> navigateResearch()
            is MainDeeplink.ShowAlfaWealth -> process(action)
            is MainDeeplink.NavigateReports -> process(action)
            is MainDeeplink.NavigateRebalance -> jNav(NavigationScreen.Rebalance)
            is MainDeeplink.ShowPromotionDetail -> jNav(NavigationScreen.PromotionDetails(PromotionDetailArgs(action.promotionId)))
            is MainDeeplink.ABCreatingAccountInProgress -> showInfoDialog(R.string.abaccount_pending_deeplink_title, R.string.abaccount_pending_deeplink_text)
            is MainDeeplink.ABLoadingError -> showInfoDialog(R.string.abaccount_error_deeplink_title, R.string.abaccount_error_deeplink_text)
            is MainDeeplink.ShowSupportTab -> (activity as AuthActivity).showSupport()
            is MainDeeplink.ShowChat -> appScope.launch(Dispatchers.Main) {
                (activity as AuthActivity).showSupport()
                // The support tab is shown first and the chat screen is pushed 200 ms later, so
                // the tab switch can finish before navigating.
                delay(200)
                jNav(NavigationScreen.Chat)
            }
            is MainDeeplink.ShowNewIisInfo -> jNav(NavigationScreen.AboutIisInfo(action.showButton))
            is MainDeeplink.CapitalGuide -> jNav(NavigationScreen.CapitalGuide)
            is MainDeeplink.ShowNewsDetails -> jNav(NavigationScreen.NewsDetails(action.args))
            is MainDeeplink.ShowNewsIpoDetails -> jNav(NavigationScreen.IpoDetail(action.args))
            is MainDeeplink.IadRequisites -> jNav(NavigationScreen.IadRequisites)
            is MainDeeplink.ProNoticeBenefits -> jNav(NavigationScreen.ProNotice.Benefits)
        }
    }

    /**
     * Resolves both string resources at call time and shows them as plain text in a simple bottom
     * sheet; used for the two AB account deeplink notices.
     */
    private fun showInfoDialog(@StringRes title: Int, @StringRes text: Int) = showDialog(
        SimpleBottomSheet.new(
            params = SimpleBottomSheetParams(
                title = getString(title),
                content = TextContent.Plain(getString(text))
            )
        )
    )

    /**
     * A missing avatar URL becomes an empty string; the share text comes from managerShareText.
     */
    private fun showRateManager(manager: InvestManager) {
        showDialog(
            ManagerEstimateBottomSheet.newInstance(
                ManagerEstimateArgs(
                    managerId = manager.id,
                    name = manager.firstLastName,
                    avatarUrl = manager.avatarUrl.orEmpty(),
                    shareText = manager.managerShareText
                )
            )
        )
    }

    /**
     * LiveData delivers each event here on the main thread. As an expression-bodied when over a
     * sealed class, it must cover every MainEvent subtype.
     */
    private fun onEvent(event: MainEvent) = when (event) {
        is MainEvent.ShowPickCurrency -> showCurrencyPicker(event)
        is MainEvent.SetNextCurrency -> viewModel.action(MainAction.OnCurrencyChanged(event.currency))
        is MainEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.id))
        is MainEvent.ShowAnalytics -> showAnalytics()
        is MainEvent.ShowProductDetails -> jNav(NavigationScreen.ClientProductDetails(event.args))
        is MainEvent.ShowCalendar -> showCalendar(event)
        is MainEvent.ShowEditProfile -> showProfileEditor()
        is MainEvent.ShowSettings -> showSettings(null)
        is MainEvent.ShowLogout -> logout()
        is MainEvent.ShowReplenish -> showReplenish(event)
        is MainEvent.ShowInitialPromo -> showPromo(event.promo, INITIAL_PROMO_REQUEST_CODE, dispatchAction(MainAction.Additional.CheckPromos))
        is MainEvent.NoMorePromos -> popupMessageViewModel.action(PopupMessageViewAction.CheckNotPriorityPopupMessages)
        is MainEvent.ShowFullMotivation -> showFullMotivation(event.proposalId)
        is MainEvent.ShowProductsToReplenish -> showProductsToReplenish()
        is MainEvent.ShowShowcase -> showShowcase()
        is MainEvent.ShowNewsDetail -> showNewsDetails(event)
        is MainEvent.ShowSurveyDetail -> jNav(NavigationScreen.Survey(event.surveyId))
        is MainEvent.ShowClientOffer -> showClientOffer(event)
        is MainEvent.ShowUrl -> showUrl(event.url, event.externalBrowser)
        is MainEvent.ShowInfoMessage -> showInfoMessage(event.proposalId)
        is MainEvent.ShowFullChart -> showFullScreenChart()
        is MainEvent.ShowReports -> jNav(NavigationScreen.Reports.Main)
        is MainEvent.ShowRepeatRiskProfile -> showRepeatRiskProfile(event)
        is MainEvent.ShowAbAccountSuccess -> jNav(NavigationScreen.ABAccountSuccess(event.accounts))
        is MainEvent.ShowAds -> jNav(NavigationScreen.ShowcaseDetails(event.args))
        is MainEvent.AccountPayment -> jNav(NavigationScreen.ABAccountShowcase(event.account))
        is MainEvent.Otp -> otp.launch(event.action)
        is MainEvent.ShowAccountRegistration -> jNav(NavigationScreen.ABAccountRegistration(event.url))
        is MainEvent.ShowDividendCalendar -> navigateDividendCalendar()
        is MainEvent.ShowAlfaWealth -> navigateToAlfaWealth(event)
        is MainEvent.ShowAlfaWealthOffer -> navigateToAlfaWealthOffer(event)
        is MainEvent.ShowNotifications -> jNav(NavigationScreen.Notifications)
        is MainEvent.ShowRecommendedProduct -> nav(MainFragmentDirections.toRecommendedProduct(event.args))
        is MainEvent.ShowScopeBlockedBottom -> showDialog(ScopeBlockedBottomSheet())
        is MainEvent.ShowReferralGiftBottom -> showDialog(ReferralGiftBottomSheet.newInstance {
            // The referral sheet's action is reported back as OnReferralBottomAction.
            viewModel.action(MainAction.Dashboard.OnReferralBottomAction)
        })
        is MainEvent.ShowPromotionDetail -> jNav(NavigationScreen.PromotionDetails(PromotionDetailArgs(event.promotionId)))
        is MainEvent.Rebalance -> navigateToRebalance(event)
        is MainEvent.ShowAllIIS -> jNav(NavigationScreen.ShowcaseAllProducts(event.args))
        is MainEvent.NavigateSelfUpdate -> nav(MainFragmentDirections.toSelfUpdate())
        is MainEvent.ShowCompositeBottom -> showCompositeBottom(event.fund, event.showClosedProducts)
        is MainEvent.ShowDfaError -> jNav(NavigationScreen.DfaError)
        is MainEvent.ShowDfaAgreement -> jNav(NavigationScreen.DfaAgreement)
        is MainEvent.ShowDfaDetail -> jNav(NavigationScreen.DfaDetail(DfaProductsArgs.ByFull(event.dfaProduct)))
        is MainEvent.IadRequisites.ShowIadRequisites -> jNav(NavigationScreen.IadRequisites)
    }

    private fun showCompositeBottom(fund: PortfolioProductV2.PortfolioFundV2, showClosedProducts: Boolean) {
        // A product clicked inside the sheet goes back as OnProductClicked, the same action as a
        // click in the main list.
        CompositeFragmentBottomSheet.new(showClosedProducts, fund) {
            viewModel.action(MainAction.Dashboard.OnProductClicked(it))
        }.let {
            showDialog(it)
        }
    }

    /**
     * Opens the calendar with default arguments, both for the event and for the deeplink.
     */
    private fun navigateDividendCalendar() = jNav(NavigationScreen.DividendCalendar(DividendCalendarArgs()))

    private fun navigateResearch() = jNav(NavigationScreen.Research)

    /**
     * Analytics opens with default PortfolioAnalyticsArgs, both for the event and for the
     * deeplink.
     */
    private fun showAnalytics() = nav(
        MainFragmentDirections.toPortfolioAnalyticsFragment(
            PortfolioAnalyticsArgs()
        )
    )

    /**
     * Wraps the raw deeplink id in FundId for the exchange destination.
     */
    private fun showFundExchange(fundId: Long) {
        val args = FundExchangeDestinationArgs(FundId(fundId))

        jNav(NavigationScreen.Exchange.FundDestination(args))
    }

    /**
     * News opened from here is tagged with PositionType.MAIN.
     */
    private fun showNewsDetails(event: MainEvent.ShowNewsDetail) {
        val args = NewsDetailsArgs(
            event.newsId,
            PositionType.MAIN
        )
        jNav(NavigationScreen.NewsDetails(args))
    }

    /**
     * Offers opened from here are tagged with the MAIN_SCREEN_BANNER source.
     */
    private fun showClientOffer(event: MainEvent.ShowClientOffer) {
        MainFragmentDirections.toClientOfferDetail(
            ClientOfferDetailArgs(
                clientOfferId = event.id,
                source = ClientOfferDetailSource.MAIN_SCREEN_BANNER
            )
        ).apply { nav(this) }
    }

    private fun showCurrencyPicker(event: MainEvent.ShowPickCurrency) {
        // The picked currency is sent as OnCurrencyChanged, the same action that SetNextCurrency
        // leads to.
        PickCurrencyBottomSheet.new(event.selected, event.values) {
            viewModel.action(MainAction.OnCurrencyChanged(it))
        }.let {
            showDialog(it)
        }
    }

    private fun showUrl(url: String, externalBrowser: Boolean) {
        // When externalBrowser is true the url goes to openBrowser; otherwise it opens in the
        // app's BrowserFragment activity.
        if (externalBrowser) openBrowser(url)
        else startActivity(BrowserFragment.getIntent(requireContext(), url))
    }

    /**
     * Started without a request code, so no result comes back to onActivityResult.
     */
    private fun showInfoMessage(id: String) {
        startActivity(MotivationInfoMessageFragment.getIntent(requireContext(), ProposalId(id)))
    }

    private fun logout() {
        // The pending exit toast is cancelled before finishing so it does not outlive the
        // activity.
        toast?.cancel()
        activity?.finish()
    }

    /**
     * Does nothing when the host is not an AuthActivity.
     */
    private fun showShowcase() = (activity as? AuthActivity)?.showShowcase()

    private fun showReplenish(event: MainEvent.ShowReplenish) {
        // The optional purchase request travels with the product into the replenish screen.
        val args = NavigationScreen.Payment.Replenish(event.shortClientProduct, event.request)
        jNav(args)
    }

    private fun showProductsToReplenish() {
        MainFragmentDirections.toProductSelect(false).apply { nav(this) }
    }

    /**
     * The user's choice comes back as a custom period filter; event.customPeriod is passed as the
     * period shown selected.
     */
    private fun showCalendar(event: MainEvent.ShowCalendar) {
        showDialog(
            CalendarBottomSheet.datePeriodSelect(
                validPeriod = event.period,
                onlinePositionDate = event.onlinePosition,
                selectedPeriod = event.customPeriod,
            ) { newDate ->
                viewModel.action(MainAction.OnFilterCustomPeriodChanged(PeriodFilter.CustomPeriod(newDate)))
            }
        )
    }

    private fun showProfileEditor() {
        jNav(NavigationScreen.SettingsProfile)
    }

    /**
     * A null action, as sent for MainEvent.ShowSettings, is passed into SettingsMainArgs
     * unchanged.
     */
    private fun showSettings(deeplinkAction: DeeplinkAction.Settings?) {
        jNav(NavigationScreen.Settings(SettingsMainArgs(deeplinkAction)))
    }

    private fun showFullMotivation(proposalId: String) {
        activity?.let {
            val intent = FullMotivationFragment.getIntent(it, ProposalId(proposalId))
            // The request code must match the branch in onActivityResult, or the motivation
            // result is dropped. If the fragment is detached, nothing is started.
            it.startActivityFromFragment(this, intent, MOTIVATION_REQUEST_CODE)
        }
    }

    private fun showExitToast() {
        // Cancelling the previous toast keeps repeated back presses from queuing several toasts.
        toast?.cancel()
        toast = Toast.makeText(requireContext(), getString(R.string.press_again_for_exit), Toast.LENGTH_LONG)
        toast?.show()
    }

    private fun showFullScreenChart() {
        startActivity(FullChartComposeFragment.getIntent(requireContext(), FullChartArgs.Analytics))
    }

    /**
     * The keep and repeat buttons map to KeepRiskProfile and RepeatRiskProfile.
     */
    private fun showRepeatRiskProfile(event: MainEvent.ShowRepeatRiskProfile) {
        showDialog(
            RepeatRiskProfileBottomSheet.newInstance(
                currentProfile = event.currentProfile,
                onKeepClicked = dispatchAction(MainAction.Additional.KeepRiskProfile),
                onRepeatClicked = dispatchAction(MainAction.Additional.RepeatRiskProfile)
            )
        )
    }

    /**
     * Returns a callback that sends the same, already built action on every call; the action's
     * arguments are fixed when the callback is created.
     */
    private fun dispatchAction(action: MainAction): () -> Unit = { viewModel.action(action) }

    /**
     * Builds a new action from each value, typically from a constructor reference such as
     * MainAction::OnPeriodChanged.
     */
    private fun <T> dispatchValueAction(action: (T) -> MainAction): (T) -> Unit = { viewModel.action(action(it)) }

    /**
     * Two-argument form, used for idea impressions.
     */
    private fun <T, V> dispatchPairAction(action: (T, V) -> MainAction): (T, V) -> Unit =
        { item, position ->
            viewModel.action(action(item, position))
        }

    private fun navigateToAlfaWealth(event: MainEvent.ShowAlfaWealth) =
        jNav(
            NavigationScreen.AlfaWealth.Showcase(AlfaWealthMainArgs(entryPoint = event.entryPoint))
        )

    /**
     * Opens the showcase with entry point WIDGET and then the offer detail, in that list order, in
     * one navigateAll call.
     */
    private fun navigateToAlfaWealthOffer(event: MainEvent.ShowAlfaWealthOffer) =
        getJoinNavigator().navigateAll(
            listOf(
                NavigationScreen.AlfaWealth.Showcase(AlfaWealthMainArgs(entryPoint = AlfaWealthEntryPoint.WIDGET)),
                NavigationScreen.AlfaWealth.OfferDetail(AlfaWealthDetailArgs(offerId = AlfaWealthOfferId(event.id), position = AlfaWealthOfferPosition.WEALTH))
            )
        )

    private fun navigateToRebalance(event: MainEvent.Rebalance) = when (event) {
        // Confirming the hide sheet sends OnBannerHideApply.
        MainEvent.Rebalance.ShowChooseReasonHiding -> showDialog(HideRebalanceBottomSheet.new(dispatchAction(MainAction.Rebalance.OnBannerHideApply)))
        MainEvent.Rebalance.ShowRebalance -> jNav(NavigationScreen.Rebalance)
    }

    /**
     * Every wealth deeplink opens the showcase with entry point DEEPLINK first. Offer and group
     * deeplinks then add their detail screen, both with position WEALTH. Example: AWOfferDetail
     * with id 7 gives the showcase followed by the offer detail for AlfaWealthOfferId(7).
     */
    private fun process(action: MainDeeplink.ShowAlfaWealth) {
        val screens: List<NavigationScreen> = when (val deeplinkAction = action.action) {
            is DeeplinkAction.AlfaWealth.AWShowcase -> listOf(
                NavigationScreen.AlfaWealth.Showcase(AlfaWealthMainArgs(entryPoint = AlfaWealthEntryPoint.DEEPLINK)),
            )
            is DeeplinkAction.AlfaWealth.AWOfferDetail -> listOf(
                NavigationScreen.AlfaWealth.Showcase(AlfaWealthMainArgs(entryPoint = AlfaWealthEntryPoint.DEEPLINK)),
                NavigationScreen.AlfaWealth.OfferDetail(
                    AlfaWealthDetailArgs(
                        offerId = AlfaWealthOfferId(deeplinkAction.id),
                        position = AlfaWealthOfferPosition.WEALTH
                    )
                )
            )
            is DeeplinkAction.AlfaWealth.AWGroupDetail -> listOf(
                NavigationScreen.AlfaWealth.Showcase(AlfaWealthMainArgs(entryPoint = AlfaWealthEntryPoint.DEEPLINK)),
                NavigationScreen.AlfaWealth.GroupDetail(
                    AlfaWealthGroupArgs(
                        groupId = AWGroupId(deeplinkAction.id),
                        position = AlfaWealthOfferPosition.WEALTH
                    )
                )
            )
        }
        getJoinNavigator().navigateAll(screens)
    }

    /**
     * Reports deeplinks always start at the reports main screen. ReportsList adds the list for the
     * deeplink's reportType, wrapped in ReportTypeCode.
     */
    private fun process(action: MainDeeplink.NavigateReports) {
        val screens: List<NavigationScreen> = when (val deeplinkAction = action.action) {
            is DeeplinkAction.Reports.ReportsMain -> listOf(NavigationScreen.Reports.Main)
            is DeeplinkAction.Reports.ReportsList -> listOf(
                NavigationScreen.Reports.Main,
                NavigationScreen.Reports.ReportsList(
                    ReportsListArgs(code = ReportTypeCode(deeplinkAction.reportType))
                )
            )
        }
        getJoinNavigator().navigateAll(screens)
    }

    /**
     * Tap counter behind the back-press logout; only onBackPressed reads it.
     */
    private val counter = TapsCounter()
}
