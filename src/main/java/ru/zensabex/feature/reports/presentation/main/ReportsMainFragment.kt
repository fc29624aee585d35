/*
 * Hosts the reports main screen. View model state is drawn by ReportsMainView, and its clicks go
 * back to the view model. The view model's one-off events come back to process, which navigates or
 * requests push permission. Events are observed against the view lifecycle.
 */
package ru.zensabex.feature.reports.presentation.main

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

import ru.zensabex.lk.navigation.JoinGraphDirections
import ru.zensabex.lk.navigation.args.ReportsListArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel

internal class ReportsMainFragment : BaseComposeFragment() {

    private val viewModel by alfaViewModel { ReportsMainViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, including on return from the reports list or NDFL
        // screen, so the data is reloaded.
        viewModel.refresh()
    }

    @Composable
    override fun FragmentContent() {
        // The value is null until the first state arrives, and nothing is drawn until then.
        viewModel.viewState.observeAsState().value?.let {
            ReportsMainView(
                viewState = it,
                onTypeClicked = viewModel::onReportTypeClick,
                onBackPressed = ::onBack,
                onNdflClicked = viewModel::onNdflClick
            )
        }
    }

    private fun process(viewEvent: ReportsMainViewEvent) = when (viewEvent) {
        is ReportsMainViewEvent.NavigateReportsList -> {
            // Only the type's code is passed to the reports list, not the whole ReportType.
            val params = ReportsListArgs(code = viewEvent.type.code)
            JoinGraphDirections.toReportsList(params).nav()
        }
        is ReportsMainViewEvent.RequestPushPermission ->
            requestPermissionForPush(viewModel::setPushEnable)
        is ReportsMainViewEvent.NavigateToNdfl ->
            ReportsMainFragmentDirections.toNdlf().nav()
    }
}
