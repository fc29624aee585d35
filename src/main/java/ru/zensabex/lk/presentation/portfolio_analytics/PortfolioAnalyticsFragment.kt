/*
 * Runs the portfolio analytics screen: one analytics field view renders chart, assets, structure
 * and ideas states that the view model publishes as separate LiveData streams. Taps inside the
 * field become view-model actions. The view model answers with view events, which open bottom
 * sheets, start the full-chart activity or navigate. Each chart state rebuilds the toolbar from
 * the indicators of the last chart entry. A scroll listener flips a shared expanded flag that the
 * Compose toolbar observes, so it expands or collapses without a rebuild.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.PositionType
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.PopupMessageScreenCode
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartComposeFragment
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.lk.presentation.popup_message.PopupMessageViewModel
import ru.zensabex.lk.presentation.popup_message.processPopupMessageEvent
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction.Chart
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction.IdeasAction
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction.Structure
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent.ChartDetail
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent.NavigateBack
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent.ShowNewsDetail
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent.StructureEvent
import ru.zensabex.lk.presentation.portfolio_analytics.bottom.InputOutputBottomSheet
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioAssetsFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioStructureFieldState
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.common.bottom.PickCurrencyBottomSheet
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.viewBinding
import ru.zensabex.ui.views.structure.StructureBottomSheet

class PortfolioAnalyticsFragment : BaseFragment(R.layout.fragment_portfolio_analytics) {

    private val args by navArgs<PortfolioAnalyticsFragmentArgs>()
    private val binding by viewBinding { FragmentPortfolioAnalyticsBinding(it) }
    /**
     * Created lazily on first access and scoped to this fragment through ViewModelProvider. The
     * factory lambda, which passes the navigation args, only runs when no instance is already
     * stored for this owner.
     */
    private val viewModel: PortfolioAnalyticsViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { PortfolioAnalyticsViewModel(args.args) })
            .get(PortfolioAnalyticsViewModel::class.java)
    }
    /**
     * Scoped the same way, with the screen code fixed to ANALYTICS so popup messages are tied to
     * this screen.
     */
    private val popupMessageViewModel: PopupMessageViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            PopupMessageViewModel(PopupMessageScreenCode.ANALYTICS)
        }).get(PopupMessageViewModel::class.java)
    }
    /**
     * Lazy because requireContext throws before the fragment is attached, so the value is first
     * computed on the first scroll event.
     */
    private val toolbarExpandOffset by lazy { 60.asDpToPxi(requireContext()) }
    /**
     * Slot 0 holds the latest vertical scroll of the analytics field; calculateToolbarExpand
     * checks every slot.
     */
    private val scrollState = mutableListOf(0, 0)
    /**
     * Starts collapsed; the Compose toolbar reads it through observeAsState.
     */
    private val toolbarExpanded = NotNullMutableLiveData(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarCompose.addTopInset()

        // Structure item clicks navigate directly without the view model and pass no position
        // type, unlike showNewsDetails, which passes MAIN.
        binding.analyticsField.setup(
            viewModel.chartListener, this,
            onIdeaListener = { news, position, name ->
                viewModel.action(IdeasAction.OnIdeaClicked(news.id, position, name))
            },
            onStructureMoreClickListener = { type, percent ->
                viewModel.action(Structure.OnMoreClicked(type, percent))
            },
            onCurrencyPickerClickedListener = {
                viewModel.action(Structure.OnPickCurrencyClicked)
            },
            onTabSwitched = {
                viewModel.action(Structure.OnTabSwitched(it))
            },
            onStructureTabSwitched = {
                viewModel.action(Structure.OnTypeSwitched(it))
            },
            onStructureItemClick = { newsId, _ ->
                jNav(NavigationScreen.NewsDetails(NewsDetailsArgs(newsId.id)))
            }
        )
        observeBase(viewModel)
        // All streams are observed with viewLifecycleOwner, so the observers stop when the view is
        // destroyed and no render touches a binding that no longer exists.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        viewModel.chartViewState.observe(viewLifecycleOwner) { renderChart(it) }
        viewModel.assetsViewState.observe(viewLifecycleOwner) { renderAssets(it) }
        viewModel.structureViewState.observe(viewLifecycleOwner) { renderStructure(it) }
        viewModel.ideasViewState.observe(viewLifecycleOwner) { renderIdeas(it) }
        observeScrolls()

        popupMessageViewModel.viewEvents.observe(viewLifecycleOwner) {
            processPopupMessageEvent(it, popupMessageViewModel) {}
        }
    }

    /**
     * Reapplied on every start, so the light bars return after another screen changed them.
     */
    override fun onStart() {
        super.onStart()

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun renderChart(state: PortfolioChartFieldState) {
        binding.analyticsField.renderChart(state)

        // Only a loaded state with a non-empty data list yields indicators. Loading, error or an
        // empty list give null, and the toolbar falls back to the plain NavBar.
        val indicators = state.asLoaded()?.data?.lastOrNull()?.indicators
        computeToolbar(indicators)
    }

    private fun renderAssets(state: PortfolioAssetsFieldState) {
        binding.analyticsField.renderAssets(state)
    }

    private fun renderStructure(state: PortfolioStructureFieldState) {
        binding.analyticsField.renderStructure(state)
    }

    private fun renderIdeas(state: IdeasFieldState) {
        binding.analyticsField.renderIdeas(state)
    }

    private fun computeToolbar(indicators: Indicators?) {
        // Content is replaced on every chart render, but the expanded flag is read inside it as
        // observed state, so scrolling recomposes the toolbar without calling this method again.
        binding.toolbarCompose.setThemedContent {
            val title = stringResource(id = R.string.main_screen_structure_action_text)
            val expanded by toolbarExpanded.observeAsState()

            if (indicators != null) {
                NavBarDenseAnimated(
                    title,
                    AlfaFormatter.money(indicators.netAssetValue),
                    indicators.gain,
                    indicators.yieldValue,
                    expanded ?: false,
                    leftIcon = R.drawable.ic_chevron_left_24,
                    onLeftIconClicked = { onBack() },
                    onRightIconClicked = null,
                )
            } else {
                NavBar(
                    title = title,
                    onBackClick = { onBack() },
                )
            }
        }
    }

    private fun observeScrolls() {
        // Only scrollY is used; horizontal offsets and the previous positions are ignored.
        binding.analyticsField.scroll.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            scrollState[0] = scrollY

            calculateToolbarExpand()
        }
    }

    // The toolbar expands once any tracked scroll position passes the offset.
    private fun calculateToolbarExpand() {
        // The comparison is strict. If the offset is 180, a scrollY of 200 expands the toolbar,
        // 180 keeps it collapsed, and scrolling back to 100 collapses it again.
        toolbarExpanded.value = scrollState.any { it > toolbarExpandOffset }
    }

    private fun processEvent(event: PortfolioAnalyticsViewEvent) {
        // Event types not listed here fall into the empty branch and are ignored.
        when (event) {
            is ChartDetail.ShowInputOutputs -> showInputOutputs(event)
            is ChartDetail.ShowPickCalendar -> showPickCalendar(event)
            is ChartDetail.ShowFullChart -> showFullScreenChart()
            is StructureEvent.ShowMoreStructure -> process(event)
            is StructureEvent.ShowPickCurrencyBottom -> process(event)
            is ShowNewsDetail -> showNewsDetails(event.newsId)
            is NavigateBack -> onBack()
            else -> {}
        }
    }

    private fun showInputOutputs(event: ChartDetail.ShowInputOutputs) {
        // The sheet is built from the args carried by the event and needs no callback back to the
        // view model.
        showDialog(InputOutputBottomSheet.new(event.args))
    }

    private fun process(event: StructureEvent.ShowPickCurrencyBottom) {
        // The sheet opens with the current selection and the choices from the event. A pick goes
        // back to the view model as OnCurrencyChanged, which drives the next structure state.
        showDialog(PickCurrencyBottomSheet.new(event.selected, event.values) { selected ->
            viewModel.action(Structure.OnCurrencyChanged(selected))
        })
    }

    private fun showPickCalendar(event: ChartDetail.ShowPickCalendar) {
        // The sheet gets the available period, the online position date and the current selection.
        // The chosen period returns as Chart.OnPeriodPicked, which leads to a new chart state and
        // toolbar.
        showDialog(
            CalendarBottomSheet.datePeriodSelect(
                event.availablePeriod,
                event.onlinePositionDate,
                event.selectedPeriod
            ) { period -> viewModel.action(Chart.OnPeriodPicked(period)) }
        )
    }

    private fun showFullScreenChart() {
        // The full chart opens as a separate activity through an intent from
        // FullChartComposeFragment.getIntent with the Analytics args, not through jNav.
        startActivity(FullChartComposeFragment.getIntent(requireContext(), FullChartArgs.Analytics))
    }

    private fun process(event: StructureEvent.ShowMoreStructure) {
        // showNewsDetails is passed as a function reference, so news taps inside the sheet take
        // the same navigation path as ShowNewsDetail events.
        showDialog(
            StructureBottomSheet.newInstance(
                event.type, event.items, event.news, event.inPercent, ::showNewsDetails
            )
        )
    }

    private fun showNewsDetails(newsId: NewsId) {
        // Navigates with PositionType.MAIN; the direct structure-item path above omits this
        // argument.
        jNav(NavigationScreen.NewsDetails(NewsDetailsArgs(newsId.id, PositionType.MAIN)))
    }
}
