/*
 * Shows one position's chart and its groups list on a single Compose screen, backed by a
 * PositionChartFundViewModel built from the navigation arguments. Taps in the chart become
 * PositionDetailsViewAction objects that are sent to the view model. The view model replies with
 * PositionDetailsViewEvent.Chart events, which this fragment turns into bottom-sheet dialogs, back
 * navigation or a full-chart activity. Everything drawn comes from the view model's viewState
 * LiveData, and onStart asks the view model to refresh each time the screen becomes visible again.
 */
package ru.zensabex.lk.position.presentation.position_structure_details

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.Observer
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionBottomV3
import ru.zensabex.lk.charts_common.presentation.views.RenderSmallChartLoading
import ru.zensabex.lk.position.di.ChartViewModelFactory
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.full_chart.FullChartArgs
import ru.zensabex.lk.position.presentation.position_du_details.full_chart.FullChartComposeFragment
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.ChartContentPosition
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.PositionChartState
import ru.zensabex.lk.position.presentation.position_du_details.views.indicators.GroupsList
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import org.koin.java.KoinJavaComponent

class PositionStructureDetailsFragment: BaseComposeFragment() {

    private val args: PositionStructureDetailsFragmentArgs by navArgs()

    /**
     * The creator takes ChartViewModelFactory from Koin and hands it args.args, so the view model
     * is built for the same position whose name is shown in the title.
     */
    private val viewModel: PositionChartFundViewModel by alfaViewModel(
        creator = { KoinJavaComponent.get<ChartViewModelFactory>(ChartViewModelFactory::class.java).getPositionViewModel(args.args) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so LiveData drops it when the view is
        // destroyed. A recreated view then registers a fresh observer instead of stacking a second
        // one.
        viewModel.viewEvents.observe(
            viewLifecycleOwner,
            Observer { processChartEvent(it) },
        )
    }

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, data reloads on the first show and again on every return
        // to the screen, for example after closing the full-chart activity.
        viewModel.refresh()
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBarContainer(
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = args.args.name,
                onBackClick = ::onBack,
            ) {
                RenderChart()
                RenderGroupsList()
            }
        }
    }

    @Composable
    private fun RenderGroupsList() {
        // A null state, a null positionInfo or null groups all fall back to an empty list, so
        // GroupsList always receives a non-null value while data is still loading.
        GroupsList(groups = viewModel.viewState.observeAsState().value?.positionInfo?.groups ?: listOf())
    }

    @Composable
    private fun RenderChart() {
        // Each callback only wraps its argument in an action for the view model. The fragment
        // keeps no chart state of its own.
        Chart(
            onPeriodChanged = {
                viewModel.action(PositionDetailsViewAction.OnChartPeriodChanged(it))
            },
            onSettingsClicked = {
                viewModel.action(PositionDetailsViewAction.OnSettingsClicked)
            },
            onCalendarClicked = {
                viewModel.action(PositionDetailsViewAction.OnCalendarClicked)
            },
            onChartClicked = {
                viewModel.action(PositionDetailsViewAction.OnChartClicked(it))
            },
            onFullChartClicked = {
                viewModel.action(PositionDetailsViewAction.OnShowFullChartClicked)
            },
            onSwitchChartCurrencyClicked = {
                viewModel.action(PositionDetailsViewAction.OnSwitchChartCurrencyClicked)
            }
        )
    }

    @Composable
    private fun Chart(
        onPeriodChanged: (NewDaysPeriod) -> Unit,
        onSettingsClicked: () -> Unit,
        onCalendarClicked: () -> Unit,
        onChartClicked: (ChartOutputData) -> Unit,
        onFullChartClicked: () -> Unit,
        onSwitchChartCurrencyClicked: () -> Unit,
    ) {
        val viewState = viewModel.viewState.observeAsState().value
        val scrollState = rememberScrollState()

        // The order of the checks matters because a null viewState has to be caught before its
        // fields are read. If a state is loaded, is not loading and has empty chartData, no branch
        // matches and the chart area is left blank.
        when {
            viewState == null -> RenderSmallChartLoading()
            viewState.showChartLoading -> RenderSmallChartLoading()
            viewState.chartData.isNotEmpty() -> ChartContentPosition(
                false,
                state = viewState,
                chipsScrollState = scrollState,
                onPeriodChanged = onPeriodChanged,
                onSettingsClicked = onSettingsClicked,
                onCalendarClicked = onCalendarClicked,
                onChartClicked = onChartClicked,
                onSwitchCurrencyClicked = onSwitchChartCurrencyClicked,
                onHideChartClicked = onFullChartClicked,
            )
        }
    }

    private fun processChartEvent(event: PositionDetailsViewEvent.Chart) {
        when (event) {
            is PositionDetailsViewEvent.Chart.ShowChartSettings -> {
                // The settings sheet returns its result to the view model as
                // OnChartSettingsResult. Dismissing the sheet sends nothing, so the chart settings
                // stay unchanged.
                showDialog(
                    ChartSettingsPositionBottomV3.new(
                        args = event.args,
                        fixMaxWidth = false,
                        onDoneClicked = { result ->
                            viewModel.action(PositionDetailsViewAction.OnChartSettingsResult(result))
                        },
                        onDismiss = { }
                    )
                )
            }
            is PositionDetailsViewEvent.Chart.NavigateBack -> onBack()
            is PositionDetailsViewEvent.Chart.OnHideFullChart -> Unit
            is PositionDetailsViewEvent.Chart.ShowFullChart -> showFullChart()
            is PositionDetailsViewEvent.Chart.ShowPickCalendar -> showPickCalendar(event)
        }
    }

    private fun showPickCalendar(event: PositionDetailsViewEvent.Chart.ShowPickCalendar) {
        // The with block takes availablePeriod, onlinePositionDate and selectedPeriod from the
        // event itself. The picker therefore opens with the limits and the selection the view
        // model chose when it sent the event.
        with (event) {
            showDialog(
                CalendarBottomSheet.datePeriodSelect(
                    validPeriod = availablePeriod,
                    onlinePositionDate = onlinePositionDate,
                    selectedPeriod = selectedPeriod,
                    onDatePicked = {
                        viewModel.action(PositionDetailsViewAction.OnPeriodPicked(it))
                    },
                )
            )
        }
    }

    private fun showFullChart() {
        // The full chart opens as a separate activity through an Intent. The same position
        // arguments are wrapped as FullChartArgs.FundPositionStructure, so that screen can load
        // the same position.
        startActivity(
            FullChartComposeFragment.getIntent(
                requireContext(),
                FullChartArgs.FundPositionStructure(args.args)
            )
        )
    }
}
