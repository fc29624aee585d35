/*
 * Shows a list of reports as a Compose screen backed by ReportsListViewModel, which is built from
 * this fragment's arguments. State flows from the view model's viewState into FragmentContent, and
 * taps go back to view-model handlers. The view model answers with one-off viewEvents that process
 * turns into a details bottom sheet, a PDF viewer, navigation to the create screen or an error
 * dialog. Results from the create screen come back to the view model through
 * subscribeToCreateReportResult, registered when the view is created.
 */
package ru.zensabex.feature.reports.presentation.reports_list

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.feature.reports.R
import ru.zensabex.feature.reports.presentation.create_report.CreateReportArgs
import ru.zensabex.feature.reports.presentation.create_report.CreateReportFragment
import ru.zensabex.feature.reports.presentation.details.ReportDetailsBottomSheet
import ru.zensabex.lk.navigation.args.ReportsListArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.pdfViewer
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.alfaViewModel

class ReportsListFragment : BaseComposeFragment() {

    private val args: ReportsListArgs by FragmentArgumentsDelegate()

    /**
     * The factory lambda hands the parsed ReportsListArgs to the view model, so the list it loads
     * depends on what the caller put in the arguments.
     */
    private val viewModel: ReportsListViewModel by alfaViewModel {
        ReportsListViewModel(args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel = viewModel)
        // Events are observed with viewLifecycleOwner, so dialogs and navigation are only
        // triggered while the view exists and the observer is dropped when it is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
        // The subscription function is called in the scope of CreateReportFragment's companion,
        // and a created report is passed on to onReportCreated.
        with(CreateReportFragment) { subscribeToCreateReportResult(viewModel::onReportCreated) }
    }

    @Composable
    override fun FragmentContent() {
        // Until the first state arrives, observeAsState yields null and nothing is drawn.
        val state = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) lets the scrollable container take all height left over in the Column,
            // which keeps the optional button block pinned at the bottom.
            NavBarContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                onBackClick = this@ReportsListFragment::onBack,
                specialHeader = { ReportsTitle(state.title, state.subtitle) },
                content = { ReportsListView(state, viewModel::onReportClick, viewModel::onRightStatusClick) }
            )
            // The create button appears only when the state allows a new report to be generated.
            if (state.isGenerateNewReport) {
                VerticalButtonBlock(
                    button = ButtonParams(
                        type = ButtonType.RED_WHITE,
                        text = stringResource(R.string.reports_list_create_new)
                    ),
                    onButtonClick = viewModel::onGenerateNewClick
                )
            }
        }
    }

    @Composable
    private fun ReportsTitle(title: String, subtitle: String) {
        ScreenTitle(
            title = title,
            subtitle = subtitle,
            textAlign = TextAlign.Start
        )
    }

    /**
     * The error case shows a dialog whose positive action closes this screen through onBack
     * instead of leaving the user on the list.
     */
    private fun process(event: ReportsListViewEvent) {
        when (event) {
            is ReportsListViewEvent.ShowDetails -> showDialog(ReportDetailsBottomSheet.newInstance(event.args) {
                // The sheet's bottom button reports the shown report back to the view model, which
                // decides what happens next.
                viewModel.onBottomButtonClicked(event.args.report)
            })
            is ReportsListViewEvent.OpenReport -> pdfViewer.showPdf(
                context = requireContext(),
                uri = event.uri.toString()
            )
            is ReportsListViewEvent.CreateReport -> {
                // The report type of this list is passed on to the create screen.
                val createArgs = CreateReportArgs(code = args.code)
                // The generated navigation direction carries the report code of this list to the
                // create screen.
                nav(ReportsListFragmentDirections.toCreateReport(createArgs))
            }
            is ReportsListViewEvent.ReportCreationError -> AlfaDialogFragment.show(
                activity?.supportFragmentManager,
                getString(R.string.reports_error_title),
                getString(R.string.reports_error_subtitle),
                getString(R.string.reports_error_i_see),
                onPositiveAction = ::onBack
            )
        }
    }
}
