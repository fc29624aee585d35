/*
 * Shows the details of one position as a Compose screen with a navigation bar, a tab row and a
 * horizontal pager whose pages are the info, indicators, structural note indicators and purchases
 * views. All screen state comes from PositionDetailsViewModel as LiveData observed during
 * composition, and every user gesture goes back to it as a PositionDetailsViewAction. Results flow
 * the other way as PositionDetailsViewEvent values, which processEvent turns into bottom sheets,
 * full-screen chart activities or back navigation. The active tab lives in the view model and is
 * mirrored both ways with the pager, so tab clicks and swipes end in the same state. A refresh is
 * requested on every onStart.
 */
package ru.zensabex.lk.position.presentation.position_du_details

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.ui.utils.copyToClipboard
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.news.BottomSheetInfo
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionBottomV3
import ru.zensabex.lk.charts_common.presentation.views.RenderSmallChartLoading
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.presentation.common.PositionDetailsTab
import ru.zensabex.lk.position.presentation.common.PositionTabs
import ru.zensabex.lk.position.presentation.position_du_details.full_chart.FullChartArgs
import ru.zensabex.lk.position.presentation.position_du_details.full_chart.FullChartComposeFragment
import ru.zensabex.lk.position.presentation.position_du_details.full_note_chart.FullNoteChartFragment
import ru.zensabex.lk.position.presentation.position_du_details.submodels.IndicatorsState
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.ChartContentPosition
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.PositionChartState
import ru.zensabex.lk.position.presentation.position_du_details.views.indicators.GroupsList
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartState
import ru.zensabex.lk.position.presentation.position_du_details.views.note_chart.NoteChartVerticalContent
import ru.zensabex.lk.position.presentation.position_du_details.views.portfolio.DuPositionInfo
import ru.zensabex.lk.position.presentation.position_du_details.views.purchases.RenderDuPositionDeals
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.BarrierDescription
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.StructuralNoteInfoFieldContent
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.StructuralNoteInfoState
import ru.zensabex.lk.position.presentation.purchase.PurchaseBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.BubbleBottomSheet
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.common.bottom.OfferStructureBottomSheet
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.views.product.Issuers

/**
 * The view model is created from the navigation arguments, and the same args.args value is passed
 * to both full chart screens, so all of them describe one position.
 */
class PositionDuDetailsFragment : BaseComposeFragment() {

    private val args by navArgs<PositionDuDetailsFragmentArgs>()
    private val viewModel by alfaViewModel { PositionDetailsViewModel(args.args) }

    /**
     * Holds the last toast shown so the next one can cancel it; it stays null until the first
     * copy.
     */
    @SuppressLint("ShowToast")
    private var toast: Toast? = null

    /**
     * Copies the tapped text with an empty clip label and confirms it with a toast whose message
     * includes the copied text; the info page receives this as onTextClicked.
     */
    private fun copyToClipboard(text: String) {
        requireContext().copyToClipboard(
            "",
            text,
        )
        showToast(getString(R.string.debug_info_text_was_copied, text))
    }

    private fun showToast(text: String) {
        // Cancelling the previous toast first keeps quick repeated taps from queueing several
        // messages one after another.
        toast?.cancel()
        toast = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).also { it.show() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are observed with viewLifecycleOwner, so the observer is dropped when the view is
        // destroyed and is not registered twice when the view is recreated.
        viewModel.viewEvents
            .observe(viewLifecycleOwner) { event -> processEvent(event) }
    }

    override fun onStart() {
        super.onStart()
        activity?.setThemedSystemBarsColor()
        // Runs on every start, including a return from the full chart activities, so the data is
        // reloaded each time the screen becomes visible again.
        viewModel.action(PositionDetailsViewAction.Refresh)
    }

    //region Content
    @Composable
    override fun FragmentContent() {
        // tabState is a delegated property, so Kotlin cannot smart-cast it after the null check
        // below, which is why each use there needs !!.
        val tabState by viewModel.tabsState.observeAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(cc.background.primary)
                .systemBarsPadding(),
        ) {
            // Title and subtitle fall back to empty strings while the tabs state has not arrived
            // yet.
            NavBar(
                title = tabState?.title.orEmpty(),
                subtitle = tabState?.subtitle.orEmpty(),
                onBackClick = { onBack() },
            )

            // The tab row is left out entirely until the tabs state is known.
            if (tabState != null) {
                PositionTabs(
                    tabs = tabState!!.tabs,
                    activeTab = tabState!!.activeTab,
                    onTabClicked = {
                        viewModel.action(PositionDetailsViewAction.OnSwitchTab(it))
                    },
                )
            }

            RenderPagerTabs()
        }
    }

    @Composable
    @SuppressLint("CoroutineCreationDuringComposition")
    private fun RenderPagerTabs() {
        // Nothing is drawn until the tabs state exists. indexOf gives -1 when activeTab is not in
        // the list.
        val tabsState = viewModel.tabsState.observeAsState().value ?: return
        val tabs = tabsState.tabs
        val activeTab = tabsState.activeTab
        val tabIndex = tabs.indexOf(activeTab)

        // initialPage is clamped to 0, so a missing active tab starts on the first page; pageCount
        // is a lambda, so the pager reads the current list size.
        val pagerState = rememberPagerState(initialPage = tabIndex.coerceAtLeast(0), pageCount = { tabs.size })
        PagerTabsContent(
            pagerState = pagerState,
            tabs = tabs,
        )

        // Moves the pager whenever the view model changes the active tab. For example, with tabs
        // [INFO, INDICATORS, PURCHASES], a click on PURCHASES gives tabIndex 2 and the pager
        // animates to page 2.
        LaunchedEffect(activeTab) {
            pagerState.animateScrollToPage(tabIndex)
        }

        // When the user swipes to another page, the settled page is reported back as the active tab.
        LaunchedEffect(pagerState.settledPage) {
            // The comparison stops the two effects from feeding each other. Swiping from page 0 to
            // 1 settles on 1 while tabIndex is still 0, so OnSwitchTab(tabs[1]) is sent. The new
            // activeTab then gives tabIndex 1, the first effect scrolls to the page already shown,
            // and the settled page now equals tabIndex, so nothing is sent again.
            if (pagerState.settledPage != tabIndex) {
                viewModel.action(PositionDetailsViewAction.OnSwitchTab(tabs[pagerState.settledPage]))
            }
        }
    }

    @SuppressLint("ComposeUnstableReceiver")
    @Composable
    private fun PagerTabsContent(
        pagerState: PagerState,
        tabs: List<PositionDetailsTab>,
    ) {
        // Each page observes only the LiveData it needs for its own tab.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .background(cc.background.primary),
        ) { page ->
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Any tab not matched below gets an empty page.
                when (tabs[page]) {
                    // Icon taps open a hint with a null third argument, and currency tabs send
                    // only the currency code.
                    PositionDetailsTab.INFO -> DuPositionInfo(
                        state = viewModel.infoViewState.observeAsState().value,
                        onIconClicked = { title, hintTarget ->
                            showHint(hintTarget, title.orEmpty(), null)
                        },
                        onTabClicked = {
                            viewModel.action(
                                PositionDetailsViewAction.InfoCurrencyChanged(it.code)
                            )
                        },
                        onTextClicked = ::copyToClipboard,
                        onBubbleClicked = {
                            viewModel.action(PositionDetailsViewAction.OnBubbleClicked)
                        },
                    )

                    PositionDetailsTab.INDICATORS -> RenderIndicators(
                        indicatorsState = viewModel.indicatorsViewState.observeAsState().value,
                        chartState = viewModel.chartViewState.observeAsState().value,
                    )

                    PositionDetailsTab.STRUCTURAL_NOTE_INDICATORS -> RenderStructureNoteIndicators(
                        structuralNoteIndicatorsState = viewModel.structuralNoteInfoViewState.observeAsState().value,
                        noteChartState = viewModel.noteChartViewState.observeAsState().value,
                    )

                    PositionDetailsTab.PURCHASES -> RenderDuPositionDeals(
                        position = viewModel.purchasesViewState.observeAsState().value,
                        onPositionPartClicked = { viewModel.action(PositionDetailsViewAction.OnPurchaseClicked(it)) },
                    )

                    else -> {}
                }
            }
        }
    }

    @Composable
    fun RenderIndicators(
        indicatorsState: IndicatorsState?,
        chartState: PositionChartState?,
    ) {
        // This state belongs to the period chips inside the chart; the column below keeps a
        // separate scroll state of its own.
        val scrollState = rememberScrollState()
        // Shared with blockScrolling through onChartClicked. It starts true, so the page scrolls
        // until the chart reports a selection.
        val canVerticalScroll = remember { mutableStateOf(true) }

        Column(modifier = Modifier.verticalScroll(rememberScrollState(), enabled = canVerticalScroll.value)) {
            // A null state and a loading flag both show the small loading placeholder. Loaded but
            // empty chart data draws nothing, while the indicator groups below still render.
            when (chartState) {
                null -> {  RenderSmallChartLoading() }

                else -> if (chartState.showChartLoading) {
                    RenderSmallChartLoading()
                } else if (chartState.chartData.isEmpty()) {
                } else {
                    // onChartClicked updates canVerticalScroll before forwarding the output to the
                    // view model. A non-empty selection stops the column from scrolling while the
                    // chart is in use, and a ChartOutputData.Empty result lets it scroll again.
                    ChartContentPosition(
                        isFullChart = false,
                        state = chartState,
                        chipsScrollState = scrollState,
                        onPeriodChanged = { viewModel.action(PositionDetailsViewAction.OnChartPeriodChanged(it)) },
                        onSettingsClicked = { viewModel.action(PositionDetailsViewAction.OnSettingsClicked) },
                        onCalendarClicked = { viewModel.action(PositionDetailsViewAction.OnCalendarClicked) },
                        onChartClicked = {
                            blockScrolling(it, canVerticalScroll)
                            viewModel.action(PositionDetailsViewAction.OnChartClicked(it))
                        },
                        onHideChartClicked = { viewModel.action(PositionDetailsViewAction.OnShowFullChartClicked) },
                        onSwitchCurrencyClicked = { viewModel.action(PositionDetailsViewAction.OnSwitchChartCurrencyClicked) },
                    )
                }
            }

            // Groups fall back to an empty list when the indicators info is null. Issuers get an
            // empty map and a no-op last callback; only the more button reaches the view model, as
            // OnMoreClicked.
            if (indicatorsState != null) {
                GroupsList(
                    groups = indicatorsState.info?.groups ?: emptyList(),
                )

                Issuers(
                    indicatorsState.top5Issuers,
                    emptyMap(),
                    indicatorsState.hasMore,
                    { viewModel.action(PositionDetailsViewAction.OnMoreClicked) },
                    { },
                )
            }
        }
    }

    @Composable
    fun RenderStructureNoteIndicators(
        structuralNoteIndicatorsState: StructuralNoteInfoState?,
        noteChartState: NoteChartState?,
    ) {
         // Unlike the indicators page, this column has no flag that turns scrolling off.
         Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
             // The note chart appears only when its state exists and charts are available; the
             // info fields below do not depend on it.
             if (noteChartState != null && noteChartState.chartsAvailable) {
                 NoteChartVerticalContent(
                     state = noteChartState,
                     onLineChipClicked = { viewModel.action(PositionDetailsViewAction.OnNoteChartChangeLine(it)) },
                     onDateChipClicked = { viewModel.action(PositionDetailsViewAction.OnNoteChartChangePeriod(it)) },
                     onZoomChanged = { viewModel.action(PositionDetailsViewAction.OnZoomChanged(it)) },
                     onDateClicked = { viewModel.action(PositionDetailsViewAction.OnDateClicked) },
                     onFullChartClicked = { viewModel.action(PositionDetailsViewAction.OnShowFullNoteChartClicked) },
                 )
             }

             // Barrier info taps go to the view model, which answers with
             // ShowBarrierDetailsBottomSheet.
             if (structuralNoteIndicatorsState != null) {
                 StructuralNoteInfoFieldContent(
                     equities = structuralNoteIndicatorsState.equities,
                     barrierDate = structuralNoteIndicatorsState.barrierDate,
                     maxDate = structuralNoteIndicatorsState.maxDate,
                     onBarrierInfoClicked = { viewModel.action(PositionDetailsViewAction.OnBarrierInfoClicked) }
                 )
             }
         }
    }
    //endregion

    // Vertical scrolling stays enabled only while the chart output is empty
    private fun blockScrolling(
        it: ChartOutputData,
        canVerticalScroll: MutableState<Boolean>
    ) {
        canVerticalScroll.value = it is ChartOutputData.Empty
    }

    //region Events
    private fun processEvent(event: PositionDetailsViewEvent) {
        // Routes each view model event to a handler. HideFullChartClicked is a no-op here.
        // NoteChartEvent.NavigateBack and Chart.NavigateBack both end in onBack.
        when (event) {
            is PositionDetailsViewEvent.Chart -> processEventIndicators(event)
            PositionDetailsViewEvent.NoteChartEvent.HideFullChartClicked -> {}
            is PositionDetailsViewEvent.NoteChartEvent.ShowPickDatesBottom -> showDatesPicker(event)
            PositionDetailsViewEvent.NoteChartEvent.ShowFullNoteChart -> showFullNoteChart()
            is PositionDetailsViewEvent.Info.OpenBanner -> showInfoFromBanner(event.info)
            is PositionDetailsViewEvent.Info.OpenPurchaseBottomSheet -> showPurchaseBottomSheet(event)
            is PositionDetailsViewEvent.StructuralNoteEvent.ShowBarrierDetailsBottomSheet -> showBarrierDetailsBottomSheet(event.descriptions)
            PositionDetailsViewEvent.NoteChartEvent.NavigateBack -> onBack()
            is PositionDetailsViewEvent.Indicators -> processIndicators(event)
        }
    }

    private fun processIndicators(event: PositionDetailsViewEvent.Indicators) {
        when (event) {
            is PositionDetailsViewEvent.Indicators.ShowMoreStructure -> {
                val title = getString(R.string.product_details_info_issuer_title)
                // The sheet title comes from this module's resources, while the type and items
                // come from the event.
                showDialog(OfferStructureBottomSheet.new(event.type, event.items, title))
            }
        }
    }

    private fun showDatesPicker(event: PositionDetailsViewEvent.NoteChartEvent.ShowPickDatesBottom) {
        // Unlike showPickCalendar, this picker receives only the valid period, with null for the
        // online date and the preselected period. The chosen value returns as OnDateSelected.
        showDialog(CalendarBottomSheet.datePeriodSelect(event.validPeriod, null, null) {
            viewModel.action(PositionDetailsViewAction.OnDateSelected(it))
        })
    }

    private fun showFullNoteChart() {
        // The full note chart opens as a separate activity built from the same arguments as this
        // screen.
        val intent = FullNoteChartFragment.getIntent(requireContext(), args.args)
        startActivity(intent)
    }

    private fun processEventIndicators(event: PositionDetailsViewEvent.Chart) {
        // OnHideFullChart is a no-op. The settings sheet opens with fixMaxWidth false and an empty
        // dismiss handler, so only the done result reaches the view model, as
        // OnChartSettingsResult.
        when (event) {
            is PositionDetailsViewEvent.Chart.ShowPickCalendar -> showPickCalendar(event)
            PositionDetailsViewEvent.Chart.NavigateBack -> onBack()
            PositionDetailsViewEvent.Chart.ShowFullChart -> showFullChart()
            PositionDetailsViewEvent.Chart.OnHideFullChart -> {}
            is PositionDetailsViewEvent.Chart.ShowChartSettings -> showDialog(
                ChartSettingsPositionBottomV3.new(
                    args = event.args,
                    fixMaxWidth = false,
                    onDoneClicked = { viewModel.action(PositionDetailsViewAction.OnChartSettingsResult(it)) },
                    onDismiss = { },
                )
            )
        }
    }

    private fun showFullChart() {
        // The screen arguments are wrapped as FullChartArgs.Position and opened as their own
        // activity; onStart refreshes this screen when the user returns.
        val intent = FullChartComposeFragment.getIntent(requireContext(), FullChartArgs.Position(args.args))
        startActivity(intent)
    }

    private fun showPickCalendar(event: PositionDetailsViewEvent.Chart.ShowPickCalendar) {
        // The picker receives the available period, the online position date and the current
        // selection from the event. The chosen period returns as OnPeriodPicked.
        showDialog(CalendarBottomSheet.datePeriodSelect(event.availablePeriod,event.onlinePositionDate,event.selectedPeriod) {
            viewModel.action(PositionDetailsViewAction.OnPeriodPicked(it))
        })
    }

    private fun showInfoFromBanner(info: BottomSheetInfo) {
        // The banner info from the event is passed to the bubble sheet unchanged.
        showDialog(BubbleBottomSheet.new(info))
    }

    private fun showPurchaseBottomSheet(event: PositionDetailsViewEvent.Info.OpenPurchaseBottomSheet) {
        // The event's currency value is wrapped in Currency before the sheet is created, together
        // with the tapped purchase part.
        showDialog(PurchaseBottomSheet.newInstance(event.part, Currency(event.currency)))
    }

    private fun showBarrierDetailsBottomSheet(descriptions: List<BarrierDescription>) {
        // Shows the barrier descriptions carried by the event in their own bottom sheet.
        showDialog(BarrierDescriptionBottomSheet.newInstance(descriptions))
    }
    //endregion
}
